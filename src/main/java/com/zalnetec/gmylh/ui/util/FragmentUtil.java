/*
 * Builds a new fragment for a tab position, with each of the six constants 0 to 5 mapped to one
 * fragment class and a fresh instance returned on every call.
 */
package com.zalnetec.gmylh.ui.util;

import com.zalnetec.gmylh.ui.fragment.BaseFragment;
import com.zalnetec.gmylh.ui.fragment.EntertainmentNewsFragment;
import com.zalnetec.gmylh.ui.fragment.HappyNewsFragment;
import com.zalnetec.gmylh.ui.fragment.MusicFragment;
import com.zalnetec.gmylh.ui.fragment.MyMusicFragment;
import com.zalnetec.gmylh.ui.fragment.SportsNewsFragment;
import com.zalnetec.gmylh.ui.fragment.VipFragment;

public class FragmentUtil {
  /**
   * These values are contiguous switch labels in getFrament, so adding a fragment needs both a new
   * constant and a new case.
   */
  public static final  int FRAGMENT_ENTERTAINMENT_TYPE = 0;
  public static final  int FRAGMENT_SPORT_TYPE = 1;
  public static final  int FRAGMENT_RUN_TYPE = 2;
  public static final  int FRAGMENT_mMUSIC_TYPE = 3;
  public static final  int FRAGMENT_MY_MUSIC_TYPE = 4;
  public static final  int FRAGMENT_VIP = 5;


  /**
   * Any position outside 0 to 5 leaves fragment null, so callers must check the result. For
   * example, position 3 yields a new MusicFragment, while position 6 yields null.
   */
  public static BaseFragment getFrament(int position){
    BaseFragment fragment = null;
    switch (position){

      case FRAGMENT_ENTERTAINMENT_TYPE:
        fragment = new EntertainmentNewsFragment();
        break;
      case FRAGMENT_SPORT_TYPE:
        fragment = new SportsNewsFragment();
        break;
      case FRAGMENT_RUN_TYPE:
        fragment = new HappyNewsFragment();
        break;
      case FRAGMENT_mMUSIC_TYPE:
        fragment = new MusicFragment();
        break;
      case FRAGMENT_MY_MUSIC_TYPE:
        fragment = new MyMusicFragment();
        break;
      case FRAGMENT_VIP:
        fragment = new VipFragment();
        break;
    }

    return fragment;
  }
}

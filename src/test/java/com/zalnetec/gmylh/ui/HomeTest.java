/*
 * Checks the launch state: the service MainActivity starts, the six section titles over six pager
 * pages, the first page's list filling, and the press-back-twice exit.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.AppStart;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.service.DownLoadMusicService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The start and the home screen. */
public class HomeTest extends AppHarness {

    @Test
    public void startShowsSixTitlesOverSixPagesAndLoadsTheFirst() {
        MainActivity app = startApp();
        // Only the next recorded started service is read, so DownLoadMusicService must be the
        // first one started.
        assertEquals(DownLoadMusicService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Arrays.asList("娱乐新闻", "体育新闻", "乐跑专区", "乐跑乐听", "我的音乐", "会员专区"),
                AppStart.texts(app.findViewById(R.id.scrollView)));
        ViewPager pager = (ViewPager) app.findViewById(R.id.mainViewPager);
        assertEquals(6, pager.getAdapter().getCount());
        ListView list = find(page(app, 0), ListView.class);
        // The list counts as loaded only once its adapter holds more than two items.
        waitFor("entertainment rows", () -> list.getAdapter().getCount() > 2);

        // The first back press only shows the toast and keeps the activity open; a second press
        // right after finishes it.
        app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isFinishing());
        app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(app.isFinishing());
    }
}

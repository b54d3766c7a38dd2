package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.VideoView;

import com.cmsc.cmmusic.common.BillingStandIn;
import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.AppStart;
import com.zalnetec.gmylh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** The TV list signs in, lists programmes, and plays one only with playback rights. */
public class TvListTest extends AppHarness {

    @Test
    public void programmesPlayOnlyWithPlaybackRights() {
        TVListActivity tv = Robolectric.buildActivity(TVListActivity.class).setup().get();
        ListView list = (ListView) tv.findViewById(R.id.listView);
        waitFor("programmes", () -> list.getAdapter().getCount() == 10);
        assertEquals("体育快报", AppStart.texts(list.getAdapter().getView(1, null, list)).get(0));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // idle runs the queued main-looper messages, so the refused auth answer (23) that
        // MvSdkJar.doAuth sends is handled before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(tv).getNextStartedActivity());

        BillingStandIn.setPaid(true);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerActivity player = opened(tv, PlayerActivity.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1:18360/tv/700002.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}

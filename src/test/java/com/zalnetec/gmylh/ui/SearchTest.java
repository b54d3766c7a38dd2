/*
 * Runs one search session in SearchMusicActivity, opened from the music page's search button. It
 * covers a paged search with load-more, a search by Enter, a blank key that the music SDK refuses,
 * and playing a result through the MusicDialog. The PlayUtil singleton is reset before the test
 * with MusicTest.dropPlayer. results() counts only the wrapped song rows, leaving out headers and
 * the load-more footer.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.AppStart;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.widget.HeaderGridView;
import com.zalnetec.gmylh.ui.widget.MusicDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Music search (pages, load-more, Enter, SDK error, the play/download dialog's play). */
public class SearchTest extends AppHarness {

    @Before
    public void freshPlayer() throws Exception {
        MusicTest.dropPlayer();
    }

    @Test
    public void searchPagesLoadsMoreAndPlaysAResult() throws Exception {
        SearchMusicActivity search = openSearch(startApp());
        ListView list = (ListView) search.findViewById(R.id.listView);
        EditText key = (EditText) search.findViewById(R.id.search_text);

        key.setText("的");
        search.findViewById(R.id.search).performClick();
        // A first page of 20 results shows the footer; tapping that last row loads the other 2 and
        // removes it.
        waitFor("first page", () -> results(list) == 20);
        assertEquals(1, list.getFooterViewsCount());
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor("second page", () -> results(list) == 22);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("明天的太阳", row(list, 21).get(0));

        key.setText("远行");
        // Enter alone starts a search, which gives two results.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("Enter search", () -> results(list) == 2);
        assertEquals(Arrays.asList("远行的路", "周乐然"), row(list, 1));

        // A key of one space brings the SDK's error toast and keeps the two earlier results.
        key.setText(" ");
        search.findViewById(R.id.search).performClick();
        waitFor("SDK error", () -> "请输入搜索关键字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, results(list));

        String url = "http://127.0.0.1:18360/music/listen/600003.mp3";
        // The 214 000 ms registered here is the 03:34 the time label must show.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(214000, 0));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MusicDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // try_music starts playback. Each check idles 300 ms, so preparation and the player's
        // posted work can run between checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.try_music).performClick();
        waitFor("playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return PlayUtil.getInstance(search).isPlaying;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(url, PlayUtil.getInstance(search).currentUrl);
        assertEquals("远行的路", ((TextView) search.findViewById(R.id.audio_name)).getText().toString());
        // Only the tens of seconds are fixed, as 00:0x, because the time spent waiting varies.
        assertTrue(((TextView) search.findViewById(R.id.time)).getText().toString().matches("00:0\\d  /  03:34"));

        // another row tapped while the played one's address is on its way leaves the played one in the player
        String other = "http://127.0.0.1:18360/music/listen/600024.mp3";
        // Registered so the other song can be prepared once its address comes back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(200000, 0));
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.try_music).performClick();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        waitFor("the other song", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return other.equals(PlayUtil.getInstance(search).currentUrl);
        });
        // The bottom bar's name follows the song that ended up playing.
        assertEquals("远行", ((TextView) search.findViewById(R.id.audio_name)).getText().toString());
    }

    static SearchMusicActivity openSearch(MainActivity app) {
        HeaderGridView grid = find(page(app, 3), HeaderGridView.class);
        // The search button sits in the grid's header view, built at adapter position 0.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.search_btn).performClick();
        return opened(app, SearchMusicActivity.class);
    }

    private static int results(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static List<String> row(ListView list, int position) {
        return AppStart.texts(list.getAdapter().getView(position, null, list));
    }
}

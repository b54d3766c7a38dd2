/*
 * Drives the music page (pager page 3) of MainActivity, the MusicListActivity that a channel
 * opens, and the PlayUtil singleton that plays songs. It checks the channel grid and banner, a
 * paged song list, and play, pause and resume against ShadowMediaPlayer. Before each test the
 * PlayUtil instance is cleared by reflection; SearchTest uses the same reset. Song addresses get
 * MediaInfo registered before playing, so the shadow can prepare them and report their length.
 * Time moves by idling the main looper for set durations, and that moves the playback position and
 * the progress label.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.AppStart;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.view.MusicBottomView;
import com.zalnetec.gmylh.ui.view.MusicHeadView;
import com.zalnetec.gmylh.ui.widget.HeaderGridView;
import com.zalnetec.gmylh.ui.widget.MainViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The online music tab, and a channel: songs, load-more, play, pause/resume, progress. */
public class MusicTest extends AppHarness {

    @Before
    public void freshPlayer() throws Exception {
        dropPlayer();
    }

    /** PlayUtil keeps the first context it is given, so each test starts it afresh. */
    static void dropPlayer() throws Exception {
        // ourInstance is the static field holding the player. Setting it with a null target clears
        // it, so no player from an earlier test is handed back.
        Field player = PlayUtil.class.getDeclaredField("ourInstance");
        player.setAccessible(true);
        player.set(null, null);
    }

    @Test
    public void musicTabShowsBannerAndGridAndOpensChannelsAndSearch() {
        MainActivity app = startApp();
        HeaderGridView grid = find(page(app, 3), HeaderGridView.class);
        // Grid row 0 is the banner header, so a count above one means channels have arrived.
        waitFor("channel grid", () -> grid.getAdapter().getCount() > 1);
        // rows() from position 1 skips the header and collects every text in each channel cell.
        assertEquals(Arrays.asList("华语金曲", "运动节拍", "轻松午后", "民谣时光"), rows(grid.getAdapter(), 1, grid));
        MusicHeadView head = (MusicHeadView) grid.getAdapter().getView(0, null, grid);
        assertEquals(4, ((MainViewPager) head.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The banner is a whole row of its own: as wide as the grid, and the first channel below it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Both widths must be positive as well as equal; zero would mean no layout pass had run.
        assertTrue(head.getWidth() > 0 && head.getWidth() == grid.getWidth());
        assertTrue(grid.getChildAt(1).getTop() >= head.getBottom());
        ((MainViewPager) head.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Turning the banner to page 2 gives the header the bottom_bg_change background colour.
        assertEquals(app.getResources().getColor(R.color.bottom_bg_change),
                ((ColorDrawable) head.findViewById(R.id.relayout).getBackground()).getColor());

        // Position 1, the first channel, sends its MusicItemModel with isCp true.
        click(grid, 1);
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("华语金曲", ((MusicItemModel) first.getSerializableExtra("model")).getTitle());
        assertTrue(first.getBooleanExtra("isCp", false));
        click(grid, 4);
        // Position 4 must send isCp false; the default of true makes the check fail if the extra
        // is missing.
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra("isCp", true));

        head.findViewById(R.id.search_btn).performClick();
        assertEquals(SearchMusicActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelListsLoadsMoreOncePlaysPausesAndResumes() {
        for (int id = 600011; id <= 600015; id++) {
            // A duration of 180 000 ms (03:00 in the time label) and no preparation delay, so
            // preparing ends on the next idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18360/music/listen/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        MainActivity app = startApp();
        HeaderGridView grid = find(page(app, 3), HeaderGridView.class);
        waitFor("channel grid", () -> grid.getAdapter().getCount() > 1);
        click(grid, 1);
        MusicListActivity channel = opened(app, MusicListActivity.class);

        ListView list = (ListView) channel.findViewById(R.id.listView);
        // songs() reads only the wrapped-adapter rows, so headers and the load-more footer are not
        // counted.
        waitFor("songs", () -> songs(list).size() == 3);
        assertEquals(Arrays.asList("山间的溪流", "清晨的阳光", "追梦的人"), songs(list));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The last adapter row is the load-more footer. After two idle seconds the list holds five
        // songs and the footer is gone, so it loads once.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("more songs", () -> songs(list).size() == 5);
        assertEquals(0, list.getFooterViewsCount());

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // The toast is the music SDK's answer for the tapped song; playback starts after it.
        waitFor("music SDK answer", () -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView name = (TextView) channel.findViewById(R.id.audio_name);
        TextView time = (TextView) channel.findViewById(R.id.time);
        assertTrue(PlayUtil.getInstance(channel).isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("山间的溪流", name.getText().toString());
        // One more idle second moves the label to 00:01 of the 03:00 registered above.
        assertEquals("00:01  /  03:00", time.getText().toString());

        ImageView play = (ImageView) channel.findViewById(R.id.play_btn);
        // A tap while playing pauses and shows the play drawable; the next tap resumes and shows
        // play_pause.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayUtil.getInstance(channel).isPlaying);
        assertEquals(R.drawable.boradcasting_paly_btn, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PlayUtil.getInstance(channel).isPlaying);
        assertEquals(R.drawable.play_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The address stays that of 600011 through pause and resume.
        assertEquals("http://127.0.0.1:18360/music/listen/600011.mp3", PlayUtil.getInstance(channel).currentUrl);

        // paused, then back on the screen (onResume): one tap resumes
        play.performClick();
        ((MusicBottomView) channel.findViewById(R.id.music_view)).changePlayState();
        // This single tap after changePlayState must resume; the check below fails if it paused
        // instead.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PlayUtil.getInstance(channel).isPlaying);
    }

    @Test
    public void stoppingOrDestroyingWhileATrackPreparesReleasesItsPlayer() throws Exception {
        String url = "http://127.0.0.1:18360/music/listen/600011.mp3";
        // A 1000 ms preparation delay keeps the player preparing when stopPlay and onDestroy run.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 1000));
        PlayUtil play = PlayUtil.getInstance(RuntimeEnvironment.getApplication());
        // mPlayer is read by reflection just after play, to hold the very player that is still
        // preparing.
        Field player = PlayUtil.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        play.play(url, "山间的溪流", 1, 0);
        MediaPlayer preparing = (MediaPlayer) player.get(play);
        play.stopPlay();
        // END is the shadow's state after release, so stopping during preparation must release
        // that player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        play.play(url, "山间的溪流", 1, 0);
        preparing = (MediaPlayer) player.get(play);
        play.onDestroy();
        // onDestroy is checked the same way on a second player that is still preparing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
    }

    private static void click(HeaderGridView grid, int position) {
        // The position also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static List<String> songs(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            // Adds the header count, so index i reads the i-th wrapped song row, and keeps its
            // first text.
            names.add(AppStart.texts(adapter.getView(i + adapter.getHeadersCount(), null, list)).get(0));
        }
        return names;
    }

    private static List<String> rows(ListAdapter adapter, int from, ViewGroup parent) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < adapter.getCount(); i++) {
            // Every text of each row from from to the end, in order, flattened into one list.
            out.addAll(AppStart.texts(adapter.getView(i, null, parent)));
        }
        return out;
    }
}

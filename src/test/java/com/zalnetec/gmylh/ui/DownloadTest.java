/*
 * Drives the download, my-music and local-music screens end to end under Robolectric, checking
 * both what the lists show and what ends up under the music path. Downloads are queued in one of
 * two ways: through the search result's dialog, or by posting AsyncModel objects on the default
 * EventBus after startAppWithService has created DownLoadMusicService. Progress is watched through
 * UpLoadPostPoolUtil's poolList. The helpers at the end open screens through the my-music page at
 * pager index 4, read list rows past header views, and fetch expected bytes over HTTP so saved
 * files can be compared byte for byte.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.BillingStandIn;
import com.sun.net.httpserver.HttpServer;
import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.AppStart;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.service.DownLoadMusicService;
import com.zalnetec.gmylh.ui.util.FileUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.widget.DeleteTipDialog;
import com.zalnetec.gmylh.ui.widget.MyDownloadSetDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import netlib.net.AsyncModel;
import netlib.net.UpLoadPostPoolUtil;
import netlib.util.LibIOUtil;

/** Download, my music, local music, and the download pool's progress and files. */
public class DownloadTest extends AppHarness {

    /**
     * Runs before every test in this class, so each one starts after MusicTest.dropPlayer rather
     * than with a player kept from an earlier test.
     */
    @Before
    public void freshPlayer() throws Exception {
        MusicTest.dropPlayer();
    }

    @Test
    public void unpaidDownloadIsRefused() {
        MainActivity app = startAppWithService();
        SearchMusicActivity search = SearchTest.openSearch(app);
        // Clears recorded toasts so the wait below can only be satisfied by a toast this download
        // raises.
        ShadowToast.reset();
        download(search, "夏天的风");
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        // Without payment the toast must be the failure text, nothing may sit in the pool, and no
        // file may be written.
        assertTrue(UpLoadPostPoolUtil.getInstance(app).poolList.isEmpty());
        assertFalse(new File(LibIOUtil.getMusicPath(app) + "夏天的风.mp3").exists());
    }

    @Test
    public void paidDownloadIsSavedAndListedUnderMyMusic() throws Exception {
        // Billing is marked paid before the app starts, so the flow goes past the purchase step
        // into the download.
        BillingStandIn.setPaid(true);
        MainActivity app = startAppWithService();
        download(SearchTest.openSearch(app), "夏天的风");
        waitFor("bought", () -> "购买成功，自动下载".equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(LibIOUtil.getMusicPath(app) + "夏天的风.mp3");
        // Both conditions are needed: an empty pool alone also holds before the task is queued,
        // and the file can exist while bytes are still being written.
        waitFor("downloaded", () -> UpLoadPostPoolUtil.getInstance(app).poolList.isEmpty() && file.exists());
        // The saved file must equal, byte for byte, what the same URL serves when fetched
        // directly.
        assertArrayEquals(fetch("http://127.0.0.1:18360/music/download/600001.mp3"), Files.readAllBytes(file.toPath()));

        // On my-music page 4, row 2 reads 正在下载 (the downloading entry) and row 3 reads 已下载 (the
        // downloaded entry).
        ListView mine = (ListView) page(app, 4).findViewById(R.id.listView);
        assertEquals(Collections.singletonList("正在下载"), row(mine, 2));
        assertEquals(Collections.singletonList("已下载"), row(mine, 3));
        // Row 3 opens LocMusicActivity, which must list the file just saved.
        mine.performItemClick(mine.getAdapter().getView(3, null, mine), 3, 1);
        LocMusicActivity local = opened(app, LocMusicActivity.class);
        assertEquals(Collections.singletonList("夏天的风.mp3"), rows((ListView) local.findViewById(R.id.listView)));
        // Row 2 opens DownLoadActivity, whose list is empty because the pool drained before it
        // opened.
        mine.performItemClick(mine.getAdapter().getView(2, null, mine), 2, 0);
        DownLoadActivity downloading = opened(app, DownLoadActivity.class);
        assertTrue(AppStart.texts(downloading.findViewById(R.id.headTitleView)).contains("正在下载"));
        assertEquals(Collections.emptyList(), rows((ListView) downloading.findViewById(R.id.listView)));

        // A separately built DownLoadActivity checks its private refresh handler. After setup a
        // message with what 0 is pending, and destroy must remove it so no refresh is left queued
        // for a dead screen.
        ActivityController<DownLoadActivity> closed = Robolectric.buildActivity(DownLoadActivity.class).setup();
        Field handler = DownLoadActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        Handler refresh = (Handler) handler.get(closed.get());
        assertTrue(refresh.hasMessages(0));
        closed.destroy();
        assertFalse(refresh.hasMessages(0));
    }

    @Test
    public void downloadShowsProgressWhileRunningAndLeavesOnlyWholeFiles() throws Exception {
        // A 1000-byte body lets progress be read exactly: after the first 500 bytes the expected
        // figure is 500 / 1000 = 50%.
        byte[] song = new byte[1000];
        Arrays.fill(song, (byte) 7);
        // The latch holds back the second half of /slow.mp3 until the test has seen 50%.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 asks the system for a free loopback port; it is read back through getAddress when
        // the URLs are built.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Announces the full 1000 bytes, sends 500, and flushes them so the client sees them, then
        // blocks until release counts down.
        slow.createContext("/slow.mp3", exchange -> {
            exchange.sendResponseHeaders(200, song.length);
            OutputStream out = exchange.getResponseBody();
            out.write(song, 0, 500);
            out.flush();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            out.write(song, 500, 500);
            out.close();
        });
        // Announces 1000 bytes but closes after 500, giving a truncated reply.
        slow.createContext("/cut.mp3", exchange -> {
            exchange.sendResponseHeaders(200, song.length);
            exchange.getResponseBody().write(song, 0, 500);
            exchange.close();
        });
        // A cached pool gives each exchange its own thread, so the blocked /slow.mp3 handler does
        // not stop /cut.mp3 from being served.
        ExecutorService threads = Executors.newCachedThreadPool();
        slow.setExecutor(threads);
        slow.start();
        try {
            MainActivity app = startAppWithService();
            AsyncModel model = task("慢歌.mp3", "http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp3");
            // This task points at a URL the test expects never to produce a file; the next one
            // points at the truncated reply.
            task("没有.mp3", "http://127.0.0.1:18360/music/download/999999.mp3");
            task("断了.mp3", "http://127.0.0.1:" + slow.getAddress().getPort() + "/cut.mp3");
            List<AsyncModel> pool = UpLoadPostPoolUtil.getInstance(app).poolList;
            ListView mine = (ListView) page(app, 4).findViewById(R.id.listView);
            mine.performItemClick(mine.getAdapter().getView(2, null, mine), 2, 0);
            ListView list = (ListView) opened(app, DownLoadActivity.class).findViewById(R.id.listView);
            // Each poll advances the main looper by one second so DownLoadActivity's handler can
            // refresh the list. The rows must then hold only the slow task's title and 50%.
            waitFor("half downloaded", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return rows(list).equals(Arrays.asList("慢歌.mp3", "50%"));
            });
            // Only the slow task remains pooled, and neither the missing nor the truncated
            // download left a file, so partial files never stay in the music directory.
            assertEquals(Collections.singletonList(model), pool);
            assertFalse(new File(LibIOUtil.getMusicPath(app) + "没有.mp3").exists());
            assertFalse(new File(LibIOUtil.getMusicPath(app) + "断了.mp3").exists());

            release.countDown();
            waitFor("finished", pool::isEmpty);
            assertEquals(100, model.getProgress());
            assertArrayEquals(song, Files.readAllBytes(new File(LibIOUtil.getMusicPath(app) + "慢歌.mp3").toPath()));
            // One more second on the main looper lets the list refresh drop the finished task.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Collections.emptyList(), rows(list));
        } finally {
            // Counting down again keeps the handler thread from waiting forever if an assertion
            // failed before the earlier countDown; on a latch already at zero it has no effect.
            release.countDown();
            slow.stop(0);
            threads.shutdownNow();
        }
    }

    @Test
    public void localMusicPlaysAndDeletesAfterAsking() throws Exception {
        // No service is needed here, since the song is written straight to disk instead of
        // downloaded.
        MainActivity app = startApp();
        String path = saved(app);
        // Gives ShadowMediaPlayer media info for the saved path, with a duration of 60000 ms, so
        // the shadow player has something to prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        LocMusicActivity local = openLocal(app);
        ListView list = (ListView) local.findViewById(R.id.listView);
        assertEquals(Collections.singletonList("一路有你.mp3"), rows(list));

        // Position 1 is clicked as the first song row; one second of main-looper time lets
        // playback and the name label update.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(path, PlayUtil.getInstance(local).currentUrl);
        assertTrue(PlayUtil.getInstance(local).isPlaying);
        assertEquals("一路有你.mp3", ((TextView) local.findViewById(R.id.audio_name)).getText().toString());

        // The long-press menu's delete asks first, and only the dialog's yes removes both the file
        // and the row.
        longPress(list).findViewById(R.id.delete_music).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DeleteTipDialog && ask.isShowing());
        ask.findViewById(R.id.yes).performClick();
        assertFalse(new File(path).exists());
        assertEquals(Collections.emptyList(), rows(list));
    }

    @Test
    public void localMusicSetsThePhoneRingtone() throws Exception {
        MainActivity app = startApp();
        saved(app);
        ListView list = (ListView) openLocal(app).findViewById(R.id.listView);
        // Registers MediaStoreOfTheDevice under the media authority so the app's MediaStore calls
        // reach it. Its insert returns row 1, which is why every expected ringtone URI ends in 1.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreOfTheDevice());
        longPress(list).findViewById(R.id.phone_ring).performClick();
        assertEquals("设置来电铃声成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        // Calls FileUtil.setRingtone directly with the value 3; the loop then expects both the
        // notification and the alarm defaults to point at row 1.
        FileUtil.setRingtone(app, 3, new File(LibIOUtil.getMusicPath(app) + "一路有你.mp3"));
        for (int type : new int[] {RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM}) {
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1),
                    RingtoneManager.getActualDefaultRingtoneUri(app, type));
        }
    }

    /** The device's media store, which the host doesn't have: it knows no file and files each insert as row 1. */
    public static class MediaStoreOfTheDevice extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns an empty cursor with only the _ID column, so any lookup for an existing entry
         * finds nothing.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
        }
        /**
         * Every insert answers with id 1 appended to the given URI, whatever the values.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    /**
     * Writes the bytes served for 600030.mp3 under the music path as 一路有你.mp3 and returns that
     * path, giving local music exactly one song.
     */
    private static String saved(MainActivity app) throws Exception {
        String path = LibIOUtil.getMusicPath(app) + "一路有你.mp3";
        Files.write(new File(path).toPath(), fetch("http://127.0.0.1:18360/music/download/600030.mp3"));
        return path;
    }

    /**
     * Clicks my-music row 3 (the downloaded entry) with id 1, the same click the paid-download
     * test uses.
     */
    private static LocMusicActivity openLocal(MainActivity app) {
        ListView mine = (ListView) page(app, 4).findViewById(R.id.listView);
        mine.performItemClick(mine.getAdapter().getView(3, null, mine), 3, 1);
        return opened(app, LocMusicActivity.class);
    }

    /**
     * MainActivity's start of DownLoadMusicService is only recorded by Robolectric. Building the
     * service from that recorded intent and calling create is what makes it run in the test.
     */
    private static MainActivity startAppWithService() {
        MainActivity app = startApp();
        Robolectric.buildService(DownLoadMusicService.class, shadowOf(app).getNextStartedService()).create();
        return app;
    }

    /**
     * Searches for the key and waits until the adapter holds more than one item, so position 1
     * exists. It then clicks that result and presses the download button in the dialog that opens.
     */
    private static void download(SearchMusicActivity search, String key) {
        ListView list = (ListView) search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.search_text)).setText(key);
        search.findViewById(R.id.search).performClick();
        waitFor("result", () -> list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dowload_music).performClick();
    }

    /**
     * Sets only the title and URL before posting; callers keep the returned model to compare with
     * the pool and to read its progress.
     */
    private static AsyncModel task(String title, String url) {
        AsyncModel model = new AsyncModel();
        model.setTitle(title);
        model.setActionUrl(url);
        EventBus.getDefault().post(model);
        return model;
    }

    /**
     * Calls the long-click listener directly at position 1 and requires a showing
     * MyDownloadSetDialog, the menu holding the delete and ringtone actions.
     */
    private static Dialog longPress(ListView list) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MyDownloadSetDialog && menu.isShowing());
        return menu;
    }

    /**
     * Builds a fresh view for the position, with no recycled view, and collects its texts.
     */
    private static List<String> row(ListView list, int position) {
        return AppStart.texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Walks only the wrapped adapter's items, offset by the header count, so header texts never
     * appear; an empty wrapped adapter gives an empty list. The list's adapter must be a
     * HeaderViewListAdapter or the cast throws.
     */
    private static List<String> rows(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            out.addAll(row(list, i + adapter.getHeadersCount()));
        }
        return out;
    }

    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}

/*
 * Drives the app through Robolectric against the stub server and checks where home rows and banner
 * pages lead. A section's more list has one load-more row, except the picture section, which has
 * none. An item opens an article, a photo set or a web page according to its type. The photo
 * viewer pages through captions, toggles its bars on a tap and saves the photo on a long press.
 * Each test starts the app, waits for a page to load, fakes row clicks and reads the next started
 * activity's intent.
 */
package com.zalnetec.gmylh.ui;

import static com.zalnetec.gmylh.ui.NewsTest.loaded;
import static com.zalnetec.gmylh.ui.NewsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.AppStart;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** A section's "more" list, an article, photo set or web page by type, and the photo viewer. */
public class ArticleTest extends AppHarness {

    @Test
    public void moreRowOpensItsSectionWithOneLoadMoreButNoneForPictures() {
        MainActivity app = startApp();
        ListView home = loaded(app, 0);
        click(home, 5);
        EntertainmentDetailActivity more = opened(app, EntertainmentDetailActivity.class);
        assertEquals("娱闻", ((TextView) more.findViewById(R.id.center_text)).getText().toString());
        ListView list = (ListView) more.findViewById(R.id.listView);
        // The list holds one row ahead of the items, the first page's three items, and the
        // load-more row at position 4, so 1 + 3 + 1 = 5.
        waitFor("section rows", () -> list.getAdapter().getCount() == 1 + 3 + 1);
        assertEquals("新片定档暑期", row(list, 1).get(0));
        // Clicking the load-more row fetches the next page. The list then holds the leading row
        // and five items, so the second page added 5 - 3 = 2 items, and the load-more row is gone.
        list.getAdapter().getView(4, null, list).performClick();
        waitFor("second page", () -> list.getAdapter().getCount() == 1 + 5);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("歌手新专辑首发", row(list, 5).get(0));

        // Row 17 opens the picture section: it shows the leading row and three items with no
        // load-more row, and its rows open the photo viewer.
        click(home, 17);
        EntertainmentDetailActivity pictures = opened(app, EntertainmentDetailActivity.class);
        ListView photos = (ListView) pictures.findViewById(R.id.listView);
        waitFor("picture rows", () -> photos.getAdapter().getCount() == 1 + 3);
        assertEquals(0, photos.getFooterViewsCount());
        click(photos, 1);
        assertEquals("图集：明星街拍", openedTitle(pictures, PhotoZoomActivity.class));
    }

    @Test
    public void itemsAndBannerOpenArticlePhotosOrWebPageByType() {
        MainActivity app = startApp();
        ListView home = loaded(app, 0);
        click(home, 3);
        NewsDetailActivity article = opened(app, NewsDetailActivity.class);
        assertEquals("新片定档暑期", ((TextView) article.findViewById(R.id.text_title)).getText().toString());
        String body = ((TextView) article.findViewById(R.id.text_content)).getText().toString();
        // The body shows the article's text with its HTML tags removed, so the closing sentence is
        // there but no paragraph tag.
        assertTrue(body, body.contains("更多详情请关注后续报道。") && !body.contains("<p>"));

        ViewPager banner = (ViewPager) home.findViewById(R.id.viewPager);
        // Banner page 3 holds a web-type item, so it opens the web screen on that item's page on
        // the stub server; banner page 2 holds a photo set.
        shown(banner, 3).performClick();
        NewsWebActivity web = opened(app, NewsWebActivity.class);
        assertEquals("http://127.0.0.1:18360/news/page/e03.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        shown(banner, 2).performClick();
        assertEquals("图集：音乐节彩排现场", openedTitle(app, PhotoZoomActivity.class));

        // Rows on the second and third home pages follow the same choice by type.
        click(loaded(app, 1), 3);
        assertEquals("游泳名将再破纪录", openedTitle(app, PhotoZoomActivity.class));
        click(loaded(app, 2), 2);
        assertEquals("跑步前如何热身", openedTitle(app, NewsDetailActivity.class));
    }

    @Test
    public void photoViewerPagesCaptionsTogglesBarsAndSavesOnLongPress() throws Exception {
        MainActivity app = startApp();
        click(loaded(app, 0), 15);
        PhotoZoomActivity zoom = opened(app, PhotoZoomActivity.class);
        View top = zoom.findViewById(R.id.headview);
        View bottom = zoom.findViewById(R.id.bottom_layout);
        // The bottom bar shows the caption, a one-based photo number and the total count; turning
        // to pager page 1 shows the second caption and 2 of 3.
        assertEquals(Arrays.asList("第一张：开场表演", "1", "/3"), AppStart.texts(bottom));
        View photo = shown((ViewPager) zoom.findViewById(R.id.viewPager), 1).findViewById(R.id.photo_zoom_image);
        assertEquals(Arrays.asList("第二张：嘉宾合影", "2", "/3"), AppStart.texts(bottom));

        // A first tap hides both bars, leaving the top bar 200 pixels up after the animation; a
        // second tap brings the top bar back to 0 and starts a new animation on the bottom bar.
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(-200f, top.getTranslationY(), 0);
        Animation hide = bottom.getAnimation();
        assertNotNull(hide);
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, top.getTranslationY(), 0);
        assertNotSame(hide, bottom.getAnimation());

        // The long press is tried only after the image has loaded. Holding ACTION_DOWN for one
        // second of looper time without an ACTION_UP lets the long press fire, and it asks whether
        // to download.
        waitFor("image shown", () -> ((ImageView) photo).getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("点击确定下载图片？", shadowOf(ask).getMessage().toString());
        // The expected file lies in the image folder under the app's files directory, the same
        // folder AsyncImageLoader saves into, and it must not exist beforehand.
        File saved = new File(zoom.getFilesDir(), "image/photo2.png");
        assertFalse(saved.exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("saved toast", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        // With the server stopped, the save must fail. The earlier press is ended with ACTION_UP,
        // and a fresh press reopens the dialog. Confirming it must show the failure toast and
        // leave no dialog showing.
        server.stop();
        long up = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(up, up, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("failure toast", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restarted so that the field holds a running server again for the harness's @After stop.
        server = StubServer.start(StubServer.PORT);
    }

    /**
     * Fakes a tap on a row: the row's view is built from the adapter, and the position doubles as
     * the id.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Turns the pager to the page and returns that page's view. */
    private static View shown(ViewPager pager, int page) {
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the child whose left edge is page times the
            // pager width is the requested page; it is found by position, not by child index.
            if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("page " + page + " not laid out");
    }

    /**
     * Checks that the next started activity is of the given class, and returns the title of the
     * ItemBaseModel passed to it as the model extra.
     */
    private static String openedTitle(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return ((ItemBaseModel) intent.getSerializableExtra("model")).getTitle();
    }
}

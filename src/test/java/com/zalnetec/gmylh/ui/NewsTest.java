/*
 * Checks the three news pages of MainActivity's pager and the tab row above them. It covers tab
 * marking, each page's sections and looping banner, load-more, pull-to-refresh, and the error
 * layout shown while the server is stopped and cleared by the retry button. Lists are read through
 * adapter rows: loaded() waits for content and row() collects one row's texts.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.AppStart;
import com.zalnetec.gmylh.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Tabs, the three news pages, their banner, refresh, load-more, error layout and retry. */
public class NewsTest extends AppHarness {

    /**
     * Native graphics and a fixed phone-sized screen give real text layout, so getEllipsisCount
     * can prove no tab title is cut.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tabTapsAndSwipesTurnThePagerAndMoveTheMark() {
        MainActivity app = startApp();
        for (int id : new int[] {R.id.political, R.id.economic, R.id.social, R.id.btn_music, R.id.btn_my_music, R.id.btn_vip}) {
            assertEquals("whole title", 0, ((TextView) app.findViewById(id)).getLayout().getEllipsisCount(0));
        }
        ViewPager pager = (ViewPager) app.findViewById(R.id.mainViewPager);
        TextView sports = (TextView) app.findViewById(R.id.economic);
        TextView run = (TextView) app.findViewById(R.id.social);
        // A tab tap turns the pager, and a pager turn moves the mark: white text and
        // head_view_btn_bg on the marked tab, title_text colour elsewhere.
        sports.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertMarked(sports, true);
        pager.setCurrentItem(2);
        assertMarked(run, true);
        assertMarked(sports, false);
    }

    @Test
    public void entertainmentShowsSectionsAndALoopingBanner() {
        MainActivity app = startApp();
        ListView list = loaded(app, 0);
        // Two leading rows ahead of sixteen content rows; row 1 is the banner that tapBanner taps.
        assertEquals(2 + 16, list.getAdapter().getCount());
        assertEquals(Arrays.asList("娱闻"), row(list, 2));
        assertEquals("新片定档暑期", row(list, 3).get(0));
        assertEquals(Arrays.asList("查看更多"), row(list, 5));
        assertEquals(Arrays.asList("图片"), row(list, 14));
        tapBanner(app, list);

        ViewPager banner = (ViewPager) list.findViewById(R.id.viewPager);
        TextView title = (TextView) list.findViewById(R.id.title);
        // Five banner pages loop over three stories: moving to page 0 lands on 3 and moving to
        // page 4 lands on 1, and the title follows.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        assertEquals("夏日音乐节本周末开幕", title.getText().toString());
        banner.setCurrentItem(0);
        assertEquals(3, banner.getCurrentItem());
        assertEquals("专题：一起听见音乐", title.getText().toString());
        assertEquals(app.getResources().getColor(R.color.bottom_bg_change),
                ((ColorDrawable) list.findViewById(R.id.relayout).getBackground()).getColor());
        banner.setCurrentItem(4);
        assertEquals(1, banner.getCurrentItem());
        assertEquals("夏日音乐节本周末开幕", title.getText().toString());
    }

    @Test
    public void sportsAndRunLoadOneMorePageThenTurnLoadMoreOff() {
        MainActivity app = startApp();
        String[][] titles = {{"足球联赛第十轮战报", "乒乓球队公布名单"}, {"跑步前如何热身", "跑后拉伸要点"}};
        for (int i = 1; i <= 2; i++) {
            ListView list = loaded(app, i);
            // 2 + 2 pages: the same two extra banner pages around two stories.
            assertEquals(2 + 2, ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter().getCount());
            assertEquals(1, list.getFooterViewsCount());
            // Two leading rows, three stories and the footer; one footer tap gives 2 + 5 rows and
            // drops the footer.
            assertEquals(2 + 3 + 1, list.getAdapter().getCount());
            assertEquals(titles[i - 1][0], row(list, 2).get(0));
            tapBanner(app, list);
            // Row 5 is the load-more footer.
            View footer = list.getAdapter().getView(5, null, list);
            footer.performClick();
            waitFor("page two", () -> list.getAdapter().getCount() == 2 + 5);
            assertEquals(0, list.getFooterViewsCount());
            assertEquals(titles[i - 1][1], row(list, 6).get(0));
        }
    }

    @Test
    public void pullRefreshesAndAnUnreachableServerShowsTheErrorLayoutUntilRetried() throws Exception {
        // as on a phone: out of touch mode the list keeps its selection and lays out from row 1, so no pull starts
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity app = startApp();
        View[] pages = {page(app, 0), page(app, 1), page(app, 2)};
        for (View p : pages) {
            ListView list = find(p, ListView.class);
            // Every page must show rows before the server stops, so the failure below comes from
            // the pull and not from the first load.
            waitFor("rows", () -> list.getAdapter().getCount() > 5);
        }
        server.stop();
        for (View p : pages) {
            // Reset per page so the asserted toast belongs to this page's pull.
            ShadowToast.reset();
            pull(find(p, ListView.class));
            waitFor("error layout", () -> p.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, find(p, ListView.class).getVisibility());
            assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        }
        // Started again on the same port so the retry buttons reach it.
        server = StubServer.start(StubServer.PORT);
        for (View p : pages) {
            p.findViewById(R.id.error_btn).performClick();
            waitFor("list back", () -> find(p, ListView.class).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, p.findViewById(R.id.error_layout).getVisibility());
            assertTrue(find(p, ListView.class).getAdapter().getCount() > 5);
        }
    }

    static ListView loaded(MainActivity app, int index) {
        ListView list = find(page(app, index), ListView.class);
        // More than two rows means content beyond the two leading rows.
        waitFor("rows of page " + index, () -> list.getAdapter().getCount() > 2);
        return list;
    }

    static List<String> row(ListView list, int position) {
        return AppStart.texts(list.getAdapter().getView(position, null, list));
    }

    /** A tap on the banner row, off its pictures, opens nothing. */
    private static void tapBanner(MainActivity app, ListView list) {
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void pull(ListView list) {
        // Down, a 400 px downward move, then up, at 0, 10 and 20 ms, fed straight to onTouchEvent.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static void assertMarked(TextView tab, boolean marked) {
        // Idles first so the colour and background posted by a pager change are in place before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        int color = tab.getContext().getResources().getColor(marked ? R.color.white : R.color.title_text);
        assertEquals(color, tab.getCurrentTextColor());
        assertEquals(marked, shadowOf(tab.getBackground()).getCreatedFromResId() == R.drawable.head_view_btn_bg);
    }
}

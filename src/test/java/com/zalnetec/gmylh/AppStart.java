package com.zalnetec.gmylh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetec.gmylh.ui.MainActivity;
import com.zalnetec.gmylh.ui.service.DownLoadMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start: Robolectric is the host. Starts the stub server, runs MainActivity through its
 * lifecycle, creates the service it starts, lets the server's replies arrive on the main looper and
 * prints what the home screen shows. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.PORT);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Robolectric only records the service start, so the service is built here from the
            // recorded intent.
            Intent service = shadowOf(activity).getNextStartedService();
            // Flags 0 and start id 1, as for a first start.
            Robolectric.buildService(DownLoadMusicService.class, service).create().startCommand(0, 1);
            ListView list = null;
            // Polls for up to 200 rounds of 50 ms, about ten seconds. The list is found again each
            // round because the pager may build its page later. More than two entries are taken to
            // mean the server's rows have arrived.
            for (int i = 0; i < 200 && (list == null || list.getAdapter().getCount() <= 2); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                list = firstPageList(activity.findViewById(R.id.mainViewPager));
            }
            View strip = activity.findViewById(R.id.scrollView);
            System.out.println("== Titles: " + texts(strip));
            System.out.println("== First page:");
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                List<String> row = texts(adapter.getView(i, null, list));
                if (!row.isEmpty()) {
                    System.out.println("   " + row);
                }
            }
        } finally {
            // Stopped even when a step throws, so the port is free for the next run.
            server.stop();
        }
    }

    /** The list of the pager's first page: the first ListView found in its first child. */
    private static ListView firstPageList(View view) {
        // Depth-first, so the first ListView met comes from the pager's first child when that
        // child has one.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = firstPageList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Views that are INVISIBLE or GONE are skipped, along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, so the result holds only labels that show something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

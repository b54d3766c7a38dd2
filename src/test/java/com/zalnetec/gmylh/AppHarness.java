package com.zalnetec.gmylh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cmsc.cmmusic.common.BillingStandIn;
import com.zalnetec.gmylh.ui.MainActivity;
import com.zalnetec.gmylh.ui.util.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * What every app test shares: the stub server on the app's port, a clean user, unpaid billing and
 * a fresh EventBus for each test, and a wait that lets replies arrive on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Binds the app's fixed port. stopServer must free it before the next test starts.
        server = StubServer.start(StubServer.PORT);
        // UserInfo is a process-wide singleton, so without this reset a login made in one test
        // would carry into the next.
        UserInfo user = UserInfo.getIntance();
        user.userid = "";
        user.mobile = "";
        user.code = "";
        user.balance = "0";
        user.isMing = false;
        user.hasToken = false;
        // Every test starts unpaid; tests that need a purchase set it to true themselves.
        BillingStandIn.setPaid(false);
        // Clearing EventBus's cached default instance gives each test a new bus, so subscribers
        // registered by earlier tests' activities receive nothing.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        // Frees the fixed port for the next test's server.
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 500 rounds of 20 ms sleep come to about ten seconds, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            // Runs queued main-looper work so replies posted from worker threads are handled
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the app as its launcher does. */
    protected static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the screen that the last recorded startActivity asked for. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the intent off the recorded queue, so each started activity can be claimed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be opened, got " + intent);
        }
        // Builds the target with the recorded intent, so its extras reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The root view of page {@code index} of the home pager, after turning to it. All six pages
     * stay alive and were added in their order, so the pager's children stand in page order.
     */
    protected static View page(MainActivity app, int index) {
        ViewPager pager = (ViewPager) app.findViewById(R.id.mainViewPager);
        pager.setCurrentItem(index);
        // Lets the pager settle before its child is read. getChildAt depends on the children being
        // in page order.
        shadowOf(Looper.getMainLooper()).idle();
        return pager.getChildAt(index);
    }

    /** Posts a form to the stub server directly, as a setup step; answers the reply's text. */
    protected static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + path).openConnection();
        // With output enabled, writing the body sends the request as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // A status of 400 or above makes getInputStream throw IOException here.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first view of the given type under a view. */
    protected static <V extends View> V find(View root, Class<V> type) {
        // Depth-first and pre-order: the root is checked before its children. Returns null when
        // nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives the member page (pager page 5) of MainActivity and the PayActivity and RecordActivity it
 * opens, checking results both on screen and in the shared server's balance for one mobile number.
 * Most tests first create a user with user(), which posts to the server's registration and
 * recharge endpoints, and put the returned id in the UserInfo singleton before the app starts. UI
 * steps tap buttons inside row views built by the adapters, then idle the main looper or wait on a
 * condition. dialogText() reads dialogs back. BillingStandIn.setPaid and the server's win chance
 * choose billing and draw outcomes.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.BillingStandIn;
import com.google.gson.JsonParser;
import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.event.BuyEvent;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.SharedPreferencesUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

import stubserver.StubServer;

/** The member area and prize draw, recharge, records and the daily monthly bonus. */
public class MemberTest extends AppHarness {

    /**
     * Registered by user() and used with server.getBalance in the assertions.
     */
    private static final String MOBILE = "13812345678";

    @Test
    public void memberAreaListsPrizesAndDrawsAgainstTheBalance() throws Exception {
        // Set before startApp, so the member page that startApp builds reads this user's data.
        UserInfo.getIntance().userid = user(25);
        MainActivity app = startApp();
        View vip = page(app, 5);
        ListView list = (ListView) vip.findViewById(R.id.listView);
        TextView money = (TextView) vip.findViewById(R.id.money);
        // The prize list and the balance label fill in asynchronously, so the test waits for four
        // prizes and the 25 from user(25).
        waitFor("prizes and balance", () -> list.getAdapter().getCount() == 4 && money.getText().toString().equals("我的光明米：25"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.quit).getVisibility());
        // getView with a null convertView builds a fresh row, so its title can be read without the
        // row being on screen.
        View cinema = list.getAdapter().getView(1, null, list);
        assertEquals("电影票两张", ((TextView) cinema.findViewById(R.id.title)).getText().toString());

        // Row 3 is refused: a dialog appears and the server balance stays 25, so nothing was
        // charged.
        draw(list, 3);
        assertEquals("光明米不足，请充值", dialogText());
        assertEquals(25, (int) server.getBalance(MOBILE));
        ShadowDialog.getLatestDialog().findViewById(R.id.single).performClick();

        server.setWinChance(1.0);
        draw(list, 1);
        // The win dialog must hold an eight-digit code; (?s) lets the pattern match across line
        // breaks in the text.
        waitFor("win", () -> dialogText() != null && dialogText().matches("(?s).*兑奖码为：\\d{8}.*"));
        ShadowDialog.getLatestDialog().findViewById(R.id.single).performClick();
        server.setWinChance(0.0);
        draw(list, 1);
        waitFor("loss", () -> "\"抽\"不逢时,下次再来吧".equals(dialogText()));
        // Both row-1 draws were charged: from 25 to 5, so together they took 20. The label catches
        // up only after the server answers, hence the wait.
        waitFor("balance refreshed", () -> money.getText().toString().equals("我的光明米：5"));
        assertEquals(5, (int) server.getBalance(MOBILE));
    }

    @Test
    public void aBalanceArrivingAfterTheAppClosedIsStillKept() throws Exception {
        UserInfo.getIntance().userid = user(25);
        // A controller instead of startApp, so the test can destroy the activity itself.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        TextView money = (TextView) page(app.get(), 5).findViewById(R.id.money);
        waitFor("balance shown", () -> money.getText().toString().equals("我的光明米：25"));
        // The cached balance is set to 0 so only a fresh fetch can put 25 back.
        UserInfo.getIntance().balance = "0";
        // BuyEvent on the default EventBus sets off the balance fetch. The activity is destroyed
        // right after, and the wait checks the answer still reaches UserInfo.
        EventBus.getDefault().post(new BuyEvent());
        app.destroy();
        waitFor("balance kept", () -> "25".equals(UserInfo.getIntance().balance));
    }

    @Test
    public void rechargeCreditsAndSubscribesOnlyWhenPaid() throws Exception {
        UserInfo.getIntance().userid = user(0);
        UserInfo.getIntance().hasToken = true;
        MainActivity app = startApp();
        View vip = page(app, 5);
        vip.findViewById(R.id.pay).performClick();
        PayActivity pay = opened(app, PayActivity.class);
        GridView bout = (GridView) pay.findViewById(R.id.gridview);
        GridView monthly = (GridView) pay.findViewById(R.id.mGridview);
        // Three one-off options in gridview and one monthly option in mGridview. Row 0 of each is
        // checked for its price and what it buys.
        waitFor("pay options", () -> bout.getAdapter().getCount() == 3 && monthly.getAdapter().getCount() == 1);
        View once = bout.getAdapter().getView(0, null, bout);
        assertEquals("1元", ((TextView) once.findViewById(R.id.button)).getText().toString());
        assertEquals("10光明米", ((TextView) once.findViewById(R.id.money)).getText().toString());
        View month = monthly.getAdapter().getView(0, null, monthly);
        assertEquals("5元包月", ((TextView) month.findViewById(R.id.button)).getText().toString());

        // Before BillingStandIn.setPaid(true), a one-off recharge and a confirmed subscription
        // leave balance 0, isMing false and no success toast.
        once.findViewById(R.id.button).performClick();
        subscribe(month);
        // Idling runs the callbacks already posted, so the negative checks below are not made too
        // early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) server.getBalance(MOBILE));
        assertFalse(UserInfo.getIntance().isMing);
        assertFalse(ShadowToast.showedToast("充值成功") || ShadowToast.showedToast("订购成功"));

        BillingStandIn.setPaid(true);
        // Once paid, the same first option adds its 10 to the server balance.
        once.findViewById(R.id.button).performClick();
        waitFor("credited", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, (int) server.getBalance(MOBILE));
        // vip is the member page from before PayActivity opened; its label updates without
        // reopening it.
        TextView money = (TextView) vip.findViewById(R.id.money);
        waitFor("member area balance", () -> money.getText().toString().equals("我的光明米：10"));
        // subscribe() also asserts the confirmation text before pressing yes.
        subscribe(month);
        waitFor("subscribed", () -> "订购成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserInfo.getIntance().isMing);
    }

    @Test
    public void rechargeShowsErrorLayoutWhenServerIsUnreachableAndRetries() throws Exception {
        MainActivity app = startApp();
        View vip = page(app, 5);
        ListView list = (ListView) vip.findViewById(R.id.listView);
        waitFor("prizes", () -> list.getAdapter().getCount() == 4);
        // Stopped only after the member page has its prizes, so only PayActivity's request meets
        // the stopped server.
        server.stop();
        vip.findViewById(R.id.pay).performClick();
        PayActivity pay = opened(app, PayActivity.class);
        waitFor("error layout", () -> pay.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pay.findViewById(R.id.main_layout).getVisibility());
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());

        // Started again on the same port so the app's retry reaches it, and assigned to server so
        // later uses of the field see the running one.
        server = StubServer.start(StubServer.PORT);
        pay.findViewById(R.id.error_btn).performClick();
        GridView bout = (GridView) pay.findViewById(R.id.gridview);
        waitFor("options after retry", () -> bout.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.main_layout).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void recordsListTheDrawsAndServiceIconOffersTheCall() throws Exception {
        String id = user(20);
        // The prize title goes as URL-encoded JSON in the form body, so the records page can show
        // it for the won draw.
        String detail = "&detail=" + URLEncoder.encode("{\"title\":\"电影票两张\"}", "UTF-8");
        server.setWinChance(1.0);
        // Two draws are made straight through the server before the app starts: the first forced
        // to win, the second forced to lose.
        post("/garbage/users/buy", "userId=" + id + detail);
        server.setWinChance(0.0);
        post("/garbage/users/buy", "userId=" + id + detail);
        UserInfo.getIntance().userid = id;
        MainActivity app = startApp();
        page(app, 5).findViewById(R.id.record).performClick();
        RecordActivity records = opened(app, RecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.listView);
        // Two draws give three rows; the checks below read row 1 as the won draw and row 2 as the
        // lost one.
        waitFor("draws", () -> list.getAdapter().getCount() == 3);
        View won = list.getAdapter().getView(1, null, list);
        assertEquals("电影票两张", ((TextView) won.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) won.findViewById(R.id.text)).getText().toString().matches("兑奖码：\\d{8}"));
        View lost = list.getAdapter().getView(2, null, list);
        assertEquals("未中奖", ((TextView) lost.findViewById(R.id.text)).getText().toString());

        records.findViewById(R.id.right_icon).performClick();
        assertEquals("联系电话：4001234567", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.single).performClick();
        // The single button starts an ACTION_CALL intent, which the shadow records instead of
        // dialling.
        Intent call = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void monthlyPlanCreditsTheDailyBonusOnceAndOnlyWhenPaid() throws Exception {
        UserInfo.getIntance().userid = user(0);
        UserInfo.getIntance().hasToken = true;
        MainActivity app = startApp();
        // Unpaid, the monthly query neither credits a bonus nor marks the user as subscribed.
        queryIsMing(app);
        assertEquals(0, (int) server.getBalance(MOBILE));
        assertFalse(UserInfo.getIntance().isMing);

        BillingStandIn.setPaid(true);
        queryIsMing(app);
        // Paid, the query credits 10 on the server; the wait also needs
        // SharedPreferencesUtil.isGetGuangmingmi to read false for the app.
        waitFor("bonus", () -> server.getBalance(MOBILE) == 10 && !SharedPreferencesUtil.isGetGuangmingmi(app));
        assertTrue(UserInfo.getIntance().isMing);
        // A further query leaves the balance at 10, so the bonus is credited once.
        queryIsMing(app);
        assertEquals(10, (int) server.getBalance(MOBILE));
    }

    /** Asks for the monthly plan and waits for its answer and then for one more round trip. */
    private static void queryIsMing(MainActivity app) {
        // One flag per step, held in an array so the lambda and the anonymous callback can set
        // them.
        boolean[] done = new boolean[2];
        NetWorkRout.queryIsMing(app, () -> done[0] = true);
        waitFor("monthly query", () -> done[0]);
        // Success or failure both end the wait: the call serves only as one more round trip after
        // the query, not for its value.
        NetWorkRout.balance(app, new NetWorkCallBack() {
            public void onSuccess(Object o) {
                done[1] = true;
            }

            public void onFail(ErrorConnectModel e) {
                done[1] = true;
            }
        });
        waitFor("balance round trip", () -> done[1]);
    }

    private static void draw(ListView list, int position) {
        // Builds the row fresh, taps its buy button and idles, so the click's posted work has run
        // before the caller checks.
        list.getAdapter().getView(position, null, list).findViewById(R.id.buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void subscribe(View month) {
        month.findViewById(R.id.button).performClick();
        // Taken before the text check, which reads the same latest dialog through dialogText().
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您将订购音乐包月业务，资费5元/月，订购后每天可领取10光明米。确认订购吗？", dialogText());
        prompt.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is still showing, so a dismissed dialog never satisfies a
        // wait.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.text)).getText().toString() : null;
    }

    /** A user registered at the server with the given balance; returns its id. */
    private String user(int balance) throws Exception {
        // get_temp is posted first; register then needs the verification code the server issued
        // for this number, read back with getVerCode.
        post("/users/get_temp", "mobile=" + MOBILE);
        // The id is read from user.userId in the register reply.
        String id = JsonParser.parseString(post("/users/register", "mobile=" + MOBILE + "&password=x&code=" + server.getVerCode(MOBILE)))
                .getAsJsonObject().getAsJsonObject("user").get("userId").getAsString();
        // The starting balance goes in as a recharge post; user(0) posts money=0.
        post("/garbage/users/recharge", "userId=" + id + "&money=" + balance);
        return id;
    }
}

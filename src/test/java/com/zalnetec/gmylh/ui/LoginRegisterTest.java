/*
 * Drives the member area's logout and login, registration and password reset, and checks each
 * result at the test server reached through the inherited server and post members. Input rules are
 * asserted one toast at a time, with fields filled so that each click fails on exactly one rule,
 * in the order the screens check them. Users are created straight at the server by user, which
 * sends the password as MD5 hex. The login helper then asks the server through
 * NetWorkRout.userLogin whether a password is accepted. All tests share the mobile number in
 * MOBILE.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.SharedPreferencesUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;


/** Login and quit, register and change password, with their input checks in order. */
public class LoginRegisterTest extends AppHarness {

    /**
     * Every user and login in this class uses this number; its verification code is read back with
     * server.getVerCode.
     */
    private static final String MOBILE = "13912345678";

    @Test
    public void quitThenLoginChecksInputInOrderAndLogsInAtServer() throws Exception {
        // Creates the user and recharges 30 so the member area has a balance to show after login.
        String id = user("abc123");
        post("/garbage/users/recharge", "userId=" + id + "&money=30");
        // Setting userid before start makes the app open as logged in, so quit has something to
        // clear.
        UserInfo.getIntance().userid = id;
        MainActivity app = startApp();
        View vip = page(app, 5);
        vip.findViewById(R.id.quit).performClick();
        assertEquals("", UserInfo.getIntance().userid);
        assertEquals(View.GONE, vip.findViewById(R.id.top_layout).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.quit).getVisibility());

        vip.findViewById(R.id.login).performClick();
        LoginActivity login = opened(app, LoginActivity.class);
        View button = login.findViewById(R.id.login);
        // The password is filled and the username left empty, so the first click fails on the
        // empty number. Each later step fixes one field and moves the failure to the next rule.
        text(login, R.id.password, "12345");
        assertEquals("手机号码不能为空", toastOn(button));
        // 12912345678 has eleven digits but is refused as a mobile number, while MOBILE passes.
        text(login, R.id.username, "12912345678");
        assertEquals("请输入正确的手机号码", toastOn(button));
        text(login, R.id.username, MOBILE);
        assertEquals("密码长度不能少于6位", toastOn(button));
        // abc124 passes the length rule but differs from the registered abc123, so the server
        // refuses it and no user id is set.
        text(login, R.id.password, "abc124");
        button.performClick();
        waitFor("wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserInfo.getIntance().userid);

        text(login, R.id.password, "abc123");
        button.performClick();
        // Success finishes LoginActivity, stores the id in both UserInfo and shared preferences,
        // and returns the pager to page 0.
        waitFor("login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, UserInfo.getIntance().userid);
        assertEquals(id, SharedPreferencesUtil.getUserid(app));
        assertEquals(0, ((ViewPager) app.findViewById(R.id.mainViewPager)).getCurrentItem());
        TextView money = (TextView) vip.findViewById(R.id.money);
        // The member area must refresh on its own to the 30 balance and its logged-in layout.
        waitFor("member area back", () -> money.getText().toString().equals("我的光明米：30")
                && vip.findViewById(R.id.top_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vip.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.quit).getVisibility());
    }

    @Test
    public void registerChecksBothStepsInOrderAndRegistersAtServer() throws Exception {
        RegisterActivity register = fromLogin(R.id.register);
        assertEquals("注册", title(register));
        View getCode = register.findViewById(R.id.get_password);
        View next = register.findViewById(R.id.login);
        // The same scheme as login, except that step one has two buttons and both must report the
        // number rules.
        text(register, R.id.password, "12345");
        assertEquals("手机号码不能为空", toastOn(getCode));
        assertEquals("手机号码不能为空", toastOn(next));
        // 1391234567 is ten digits, one short.
        text(register, R.id.username, "1391234567");
        assertEquals("请输入正确的手机号码", toastOn(getCode));
        assertEquals("请输入正确的手机号码", toastOn(next));
        text(register, R.id.username, MOBILE);
        // Only the next button goes on to the password length rule.
        assertEquals("密码长度不能少于6位", toastOn(next));

        askCode(register);
        assertEquals(View.VISIBLE, register.findViewById(R.id.next_layout).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.first_layout).getVisibility());
        View done = register.findViewById(R.id.set_password);
        assertEquals("注册", ((TextView) done).getText().toString());
        // In step two a five-character first field fails on length before the space or match rules
        // are reached.
        text(register, R.id.set_password_edit, "abc12");
        text(register, R.id.set_password_edit_too, "abc 12");
        assertEquals("密码长度不能少于6位", toastOn(done));
        // Length is checked on both fields: a valid first field with a five-character second still
        // fails on length.
        text(register, R.id.set_password_edit, "abc123");
        text(register, R.id.set_password_edit_too, "abc12");
        assertEquals("密码长度不能少于6位", toastOn(done));
        // abc 12 has six characters, so length passes and the space rule fails next.
        text(register, R.id.set_password_edit_too, "abc 12");
        assertEquals("密码不能包含空格", toastOn(done));
        text(register, R.id.set_password_edit_too, "abc124");
        assertEquals("两次输入的密码不一致", toastOn(done));
        text(register, R.id.set_password_edit_too, "abc123");
        done.performClick();
        waitFor("registered", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration is confirmed by logging in with the new password at the server.
        assertEquals("成功", login(register, "abc123"));
    }

    @Test
    public void forgottenPasswordIsResetAtServer() throws Exception {
        user("old123");
        RegisterActivity change = fromLogin(R.id.forget_password);
        assertEquals("忘记密码", title(change));
        text(change, R.id.username, MOBILE);
        askCode(change);
        assertEquals("设置密码", title(change));
        text(change, R.id.set_password_edit, "new456");
        text(change, R.id.set_password_edit_too, "new456");
        change.findViewById(R.id.set_password).performClick();
        waitFor("reset", change::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The new password must be accepted and the old one refused with the wrong-password
        // message.
        assertEquals("成功", login(change, "new456"));
        assertEquals("密码错误", login(change, "old123"));
    }

    /** Opens the member area's login and from there the given link to RegisterActivity. */
    private RegisterActivity fromLogin(int link) {
        MainActivity app = startApp();
        page(app, 5).findViewById(R.id.login).performClick();
        LoginActivity login = opened(app, LoginActivity.class);
        login.findViewById(link).performClick();
        return opened(login, RegisterActivity.class);
    }

    /** Step one: asks for the code (the button counts down 60 s), types it and goes on. */
    private void askCode(RegisterActivity screen) {
        // The code button is the one whose label counts down.
        TextView getCode = (TextView) screen.findViewById(R.id.get_password);
        getCode.performClick();
        // The wait needs both the code at the server and the mobile stored in UserInfo, showing
        // that the request came from the app.
        waitFor("code", () -> server.getVerCode(MOBILE) != null && MOBILE.equals(UserInfo.getIntance().mobile));
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // One second of main-looper time moves the label from 60 to 59; sixty more run it out,
        // restoring the label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // The issued code goes into the R.id.password field, and R.id.login submits step one.
        text(screen, R.id.password, server.getVerCode(MOBILE));
        screen.findViewById(R.id.login).performClick();
    }

    /** The server's message to a login with this password, through the app's own call. */
    private static String login(Activity context, String password) {
        // A one-element array lets the anonymous callback hand back its answer: 成功 on success,
        // otherwise the server's error message.
        String[] answer = new String[1];
        NetWorkRout.userLogin(context, MOBILE, password, new NetWorkCallBack() {
            public void onSuccess(Object o) {
                answer[0] = "成功";
            }

            public void onFail(ErrorConnectModel e) {
                answer[0] = e.getMessage();
            }
        });
        waitFor("login answer", () -> answer[0] != null);
        return answer[0];
    }

    /**
     * Counts toasts around the click, with the main looper idled in between, so it fails unless
     * exactly one toast appeared; it returns that toast's text.
     */
    private static String toastOn(View button) {
        int before = ShadowToast.shownToastCount();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void text(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String title(Activity screen) {
        // The screen's header title, which changes between steps of the same activity.
        return ((TextView) screen.findViewById(R.id.center_text)).getText().toString();
    }

    /** A user registered at the server with this password (sent as the app sends it, MD5 in hex). */
    private String user(String password) throws Exception {
        // A temp code is requested first so the register call can send the code the server issued.
        post("/users/get_temp", "mobile=" + MOBILE);
        // %032x zero-pads to 32 hex digits, so a digest with leading zero bytes keeps its zeros.
        // Signum 1 reads the digest as positive, so no minus sign appears.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes())));
        // Returns user.userId from the register reply's JSON.
        return JsonParser.parseString(post("/users/register", "mobile=" + MOBILE + "&password=" + md5 + "&code=" + server.getVerCode(MOBILE)))
                .getAsJsonObject().getAsJsonObject("user").get("userId").getAsString();
    }
}

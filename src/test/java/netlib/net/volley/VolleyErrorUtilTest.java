/*
 * Checks that disposeError and disposeErrorModel agree on one Chinese message for each Volley
 * error kind, and that the model carries the matching ErrorCode.
 */
package netlib.net.volley;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.ui.constant.ErrorCode;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;

import org.junit.Test;

/** Rule under the news pages' error toasts: each kind of Volley error gets its message and ErrorCode. */
public class VolleyErrorUtilTest {

    @Test
    public void eachErrorKindGetsItsMessageAndCode() {
        assertKind(new TimeoutError(), "网络请求超时，请稍后再试", ErrorCode.TIME_OUT_ERROR_CODE);
        assertKind(new NoConnectionError(), "网络连接失败，请检查网络设置", ErrorCode.NET_WLAN_ERROR_CODE);
        // In Volley, NoConnectionError extends NetworkError, so this pair pins that the subclass
        // keeps its own message while sharing the code.
        assertKind(new NetworkError(), "网络异常，请稍后再试", ErrorCode.NET_WLAN_ERROR_CODE);
        assertKind(new ServerError(), "服务器异常，请稍后再试", ErrorCode.SERVER_ERROR_CODE);
        assertKind(new VolleyError(), "请求失败，请稍后再试", ErrorCode.OHTHER_ERROR_CODE);
    }

    /**
     * Both entry points must give the same text for one error, so a message changed in one place
     * and not the other fails here.
     */
    private static void assertKind(VolleyError error, String message, int code) {
        assertEquals(message, VolleyErrorUtil.disposeError(error));
        ErrorConnectModel model = VolleyErrorUtil.disposeErrorModel(error);
        assertEquals(message, model.getMessage());
        assertEquals(code, model.getCode());
    }
}

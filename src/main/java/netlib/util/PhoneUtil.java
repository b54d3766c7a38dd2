/*
 * Reads two device facts: the line number from the telephony service, and the screen width in
 * pixels from the context's display metrics.
 */
package netlib.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    /**
     * 本机号码，取不到时为null或空串
     */
    public static String getNativePhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}

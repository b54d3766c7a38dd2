/*
 * Returns the app's package name, read from the given context.
 */
package netlib.util;

import android.content.Context;

public class AppUtil {

    /**
     * 应用的包名，也用作各SharedPreferences文件名的前缀
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}

package netlib.util;

import android.content.Context;

public class ResourceUtil {

    private static ResourceUtil instance;
    private Context context;

    private ResourceUtil() {
    }

    /**
     * One instance for the process; it keeps the application context of the latest caller.
     */
    public static synchronized ResourceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceUtil();
        }
        // The application context is stored rather than the caller's activity, so the singleton
        // keeps no activity alive. Each call replaces the stored context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * 根据名称取应用中控件的id，没有该名称时返回0
     */
    public int getViewId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

}

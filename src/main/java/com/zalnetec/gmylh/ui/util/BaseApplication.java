package com.zalnetec.gmylh.ui.util;

import android.app.Application;

/**
 * Application subclass with no overrides, so it adds no behaviour beyond the framework default.
 */
public class BaseApplication extends Application {
}

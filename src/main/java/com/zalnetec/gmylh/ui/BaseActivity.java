package com.zalnetec.gmylh.ui;

/**
 * Base of the home, downloading and downloaded screens. It is a BaseFragmentActivity, so it keeps
 * the one set of template methods and can host support fragments.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

}

package com.zalnetec.gmylh.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;

/**
 * Shows the page of a type "10" item, read from the "model" intent extra, in a web view. The title
 * bar's back icon closes the screen.
 */
public class NewsWebActivity extends BaseFragmentActivity {
    private BackHeadTitleView titleView;
    private WebView webView;

    private ItemBaseModel model;

    @Override
    protected void initData() {
        // Callers must put an ItemBaseModel under "model": initWidgetActions reads its url.
        model = (ItemBaseModel) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void initView() {
        // Set here, after initData and before the findViewById calls below it.
        setContentView(R.layout.activity_news_web);
        titleView = (BackHeadTitleView) findViewById(R.id.titleView);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initWidgetActions() {
        titleView.setCenterText("文章详情");
        // Links open inside this view instead of handing the page to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads only after the client is set, so the first page already opens in this view.
        webView.loadUrl(model.getUrl());
    }
}

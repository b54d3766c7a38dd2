/*
 * Shows one article: initData reads an ItemBaseModel from the "model" extra, and initWidgetActions
 * puts its title in a TextView and renders its content as HTML below it.
 */
package com.zalnetec.gmylh.ui;

import android.text.Html;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;

public class NewsDetailActivity extends BaseNetActivity {
    private BackHeadTitleView titleView;
    private TextView titleText;
    private TextView contentText;

    private ItemBaseModel model;

    @Override
    protected void updateView(Object result, int mode) {

    }

    @Override
    protected void initData() {
        super.initData();
        // Precondition: the starting Intent must carry a serializable model under "model", because
        // initWidgetActions dereferences it without a null check.
        model = (ItemBaseModel) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_news_detail);
        titleView = (BackHeadTitleView) findViewById(R.id.head_title_view);
        titleText = (TextView) findViewById(R.id.text_title);
        contentText = (TextView) findViewById(R.id.text_content);
    }

    @Override
    protected void initWidgetActions() {
        titleView.setCenterText("文章详情");
        titleText.setText(model.getTitle());
        // Null or empty content leaves the body blank; otherwise Html.fromHtml turns the markup
        // into styled text.
        if(model.getContent()!=null&&!model.getContent().equals("")){
            contentText.setText(Html.fromHtml(model.getContent()));
        }

    }
}

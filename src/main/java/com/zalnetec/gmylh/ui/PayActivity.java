/*
 * Shows recharge options: initNet POSTs to the pay URL and fills two grids, one adapter with the
 * bout list and the other with the monthly list. A network failure swaps the main layout for an
 * error layout whose button calls initNet again. Both adapters get a listener that shows and hides
 * this activity's loading dialog, so their own actions share one dialog with the page load.
 */
package com.zalnetec.gmylh.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.PayGridAdaptar;
import com.zalnetec.gmylh.ui.model.PayModel;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;

import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyPostRequest;
import netlib.net.volley.VolleyUtil;

public class PayActivity extends BaseNetActivity {

    private GridView gridView;
    private GridView mGridView;
    private View mainLayout;
    private View errorLayout;
    private View errorbtn;
    private PayGridAdaptar adaptar;
    private PayGridAdaptar mAdaptar;

    BackHeadTitleView topBar;

    /**
     * Lets the adapters drive the activity's loading dialog from within their own operations.
     */
    private PayGridAdaptar.LoadingDialogListioner loadingDialogListioner = new PayGridAdaptar.LoadingDialogListioner() {
        @Override
        public void showLoading() {
            showLoadingDialog();
        }

        @Override
        public void hideLoading() {
            hideLoadingDialog();
        }
    };

    @Override
    protected void updateView(Object result, int mode) {
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);
        gridView = (GridView) findViewById(R.id.gridview);
        mGridView = (GridView) findViewById(R.id.mGridview);

        // The boolean flag separates the two adapters; the false one receives getBout and the true
        // one receives getMonthly in initNet.
        adaptar = new PayGridAdaptar(this, false);
        mAdaptar = new PayGridAdaptar(this, true);
        gridView.setAdapter(adaptar);
        mGridView.setAdapter(mAdaptar);

        topBar = (BackHeadTitleView)findViewById(R.id.titleView);
        topBar.setCenterText("充值");
        mainLayout = findViewById(R.id.main_layout);
        errorbtn = findViewById(R.id.error_btn);
        errorLayout = findViewById(R.id.error_layout);

        initDialog();
    }

    @Override
    protected void initWidgetActions() {
        // Called once on start, and again on every tap of the error button.
        initNet();
        errorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initNet();
            }
        });
    }

    private void initNet(){
        adaptar.setLoadingDialogListener(loadingDialogListioner);
        mAdaptar.setLoadingDialogListener(loadingDialogListioner);
        showLoadingDialog();
        String url = getString(R.string.pay_url);
        VolleyPostRequest<PayModel> request = new VolleyPostRequest<PayModel>(
                url,
                PayModel.class,
                new Response.Listener<PayModel>() {
                    @Override
                    public void onResponse(PayModel response) {
                        hideLoadingDialog();
                        // Only code 0 fills the grids and reveals more_text; any other code still
                        // shows the main layout with the grids left as they were.
                        if (response.getCode() == 0) {
                            adaptar.refresh(response.getBout());
                            mAdaptar.refresh(response.getMonthly());
                            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                        }
                        mainLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // A failed request hides the grids entirely and leaves the retry button as the way
                // back.
                mainLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                Toast.makeText(PayActivity.this, VolleyErrorUtil.disposeError(error), Toast.LENGTH_SHORT).show();
            }
        }, this);
        // Without the Volley cache, a retry always reaches the server rather than replaying an
        // earlier response.
        request.setShouldCache(false);
        VolleyUtil.getQueue(this).add(request);
    }
}

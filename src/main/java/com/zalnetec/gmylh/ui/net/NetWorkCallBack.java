/*
 * Result channel for NetWorkRout calls: success carries the parsed model, failure an
 * ErrorConnectModel.
 */
package com.zalnetec.gmylh.ui.net;

public interface NetWorkCallBack {
    public void onSuccess(Object object);
    public void onFail(ErrorConnectModel errorConnectModel);
}

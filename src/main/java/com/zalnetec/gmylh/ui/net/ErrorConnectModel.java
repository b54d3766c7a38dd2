/*
 * Error result handed to NetWorkCallBack.onFail, built either from a code and message or by
 * copying both from a server reply model.
 */
package com.zalnetec.gmylh.ui.net;

import netlib.model.BaseModel;

/**
 * 连接错误模型
 */
public class ErrorConnectModel extends BaseModel {
    public ErrorConnectModel(int code, String msg) {
        setCode(code);
        setMessage(msg);
    }

    public ErrorConnectModel(BaseModel baseModel) {
        setCode(baseModel.getCode());
        setMessage(baseModel.getMessage());
    }
}

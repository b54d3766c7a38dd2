/*
 * Stand-in for the China Mobile music SDK's result base class (com.cmsc.cmmusic.common.data.Result):
 * not the vendor's code; written from the app's calls (getResCode, getResMsg).
 */
package com.cmsc.cmmusic.common.data;

/**
 * 接口返回结果：结果码与结果描述，"000000" 为成功。
 */
public class Result {

    private String resCode;
    private String resMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{resCode=" + resCode + ", resMsg=" + resMsg + "}";
    }
}

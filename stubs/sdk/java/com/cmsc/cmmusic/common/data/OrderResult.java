/*
 * Stand-in for the China Mobile music SDK's order result (com.cmsc.cmmusic.common.data.OrderResult):
 * not the vendor's code; written from the app's calls (getResCode, getDownUrl).
 */
package com.cmsc.cmmusic.common.data;

/**
 * 订购结果；全曲下载订购成功时带下载地址。
 */
public class OrderResult extends Result {

    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}

/*
 * Plain serializable bean of one draw record, read by RecordAdapter to fill a row.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * One prize draw of the user.
 */
public class BuyItemModel implements Serializable {

    private String title;
    /**
     * Decides what RecordAdapter shows: true shows rewardCode after the prize-code label, false
     * shows the not-won text; it is false until set.
     */
    private boolean rewardFlag;
    private String rewardCode;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRewardFlag() {
        return rewardFlag;
    }

    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    public void setRewardCode(String rewardCode) {
        this.rewardCode = rewardCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Plain holder for a reward flag and code, verCode, a UserModel and a balance, on top of
 * BaseModel. VipFragment casts NetWorkRout.balance results to this type and reads only the
 * balance, a String that goes into the balance label as it is, never parsed as a number.
 */
package com.zalnetec.gmylh.ui.model;

import netlib.model.BaseModel;

public class LoginModel extends BaseModel {

    private boolean rewardFlag;
    private String rewardCode;
    private String verCode;
    private UserModel user;
    private String balance;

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

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

/*
 * Not a class of the China Mobile music SDK: the switch of the stand-ins' billing (music SDK
 * FullSongManagerInterface, ExclusiveManagerInterface, CPManagerInterface, and the video SDK stand-in
 * com.cmcc.cmvsdk.main.MvSdkJar.doAuth). They answer unpaid unless a test calls setPaid(true);
 * nothing in the app or its start calls it.
 */
package com.cmsc.cmmusic.common;

/**
 * 计费开关：默认未支付。
 */
public class BillingStandIn {

    private static volatile boolean paid = false;

    public static void setPaid(boolean paid) {
        BillingStandIn.paid = paid;
    }

    public static boolean isPaid() {
        return paid;
    }
}

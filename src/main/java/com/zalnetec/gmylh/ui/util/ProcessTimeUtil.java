/*
 * Shortens a "day time" string to the day plus hour and minute, showing 今日 when the day equals
 * DataUtil's current day string; an empty string is returned unchanged.
 */
package com.zalnetec.gmylh.ui.util;

import netlib.util.DataUtil;

public class ProcessTimeUtil {

    public static String processLastTime(String lastTime) {
        if (!"".equals(lastTime)) {
            String[] time = lastTime.split(" ");
            // For a day part D with time "09:05:30", the hour parses to 9 and the result is "D
            // 9:05", with the seconds dropped.
            String[] time1 = time[1].split(":");
            int time_h = Integer.valueOf(time1[0]);
            if (time[0].equals(DataUtil.getStringDateDay())) {
                time[0] = "今日";
            }
            lastTime = time[0] + " "  + time_h + ":" + time1[1];
        }
        return lastTime;
    }

}

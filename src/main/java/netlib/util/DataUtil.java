/*
 * Formats today's date as yyyy-MM-dd, using the device's default time zone and locale.
 */
package netlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {

    /**
     * 今天的日期，格式为yyyy-MM-dd
     */
    public static String getStringDateDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

}

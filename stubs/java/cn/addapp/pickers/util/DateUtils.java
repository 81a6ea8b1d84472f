// Stand-in for AndroidPicker's DateUtils (cn.addapp.pickers.util): date formatting.
package cn.addapp.pickers.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}

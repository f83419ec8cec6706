package noval.reader.lfive.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ThisUtils {

    /**
     * The date and time shown on a new note, e.g. "2023-07-06 14:05".
     */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}

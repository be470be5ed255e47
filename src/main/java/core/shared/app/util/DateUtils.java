/*
 * Formats and parses calendars with Locale.CHINA and compares them by local calendar day, which
 * gives weekday and near-day labels for display.
 */
package core.shared.app.util;

import java.text.SimpleDateFormat;
import java.util.*;

public final class DateUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] LABEL = {"今天", "明天", "后天"};

    public static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    public static String format(Calendar calendar) { return format(calendar, "yyyy-MM-dd"); }

    public static Calendar parse(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts whole local days, not 24-hour spans: 23:00 today to 01:00 tomorrow gives 1.
     */
    public static int daysBetween(Calendar start, Calendar end) { return (int) (day(end) - day(start)); }
    /**
     * Expects Calendar.DAY_OF_WEEK values, from 1 for Sunday through 7 for Saturday.
     */
    public static String getWeekText(int dayOfWeek) { return WEEK[dayOfWeek - 1]; }

    public static String getDateLabel(Calendar calendar) {
        int days = daysBetween(Calendar.getInstance(), calendar);
        return days >= 0 && days < LABEL.length ? LABEL[days] : "";
    }

    private static long day(Calendar c) {
        // Shifts UTC millis by the zone and daylight offsets, then floor-divides by one day's
        // 86400000 ms. Every time in the same local day therefore maps to one number.
        return Math.floorDiv(c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET), 86400000L);
    }
}

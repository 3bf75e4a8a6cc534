package com.renremex.catering.utils.kit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts and time stamps in the forms the app and the cloud use: "yyyy-MM-dd" dates and
 * "yyyy-MM-dd HH:mm:ss" local times, in the device's time zone.
 */
public class DateKit {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHM = "yyyy-MM-dd HH:mm";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private DateKit() {
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static Date parse(String pattern, String text) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false);
        return sdf.parse(text.trim());
    }

    private static long stamp(String pattern, String text) {
        try {
            return parse(pattern, text).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** "2019-03-08" */
    public static String getYmd(long time) {
        return format(YMD, time);
    }

    /** "2019年03月08日" */
    public static String getYmd2(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /** "2019-03-08 09:05" */
    public static String getYmdhm(long time) {
        return format(YMDHM, time);
    }

    /** "2019-03-08 09:05:02" */
    public static String getYmdhms(long time) {
        return format(YMDHMS, time);
    }

    /** "20190308090502123", used as a unique file name. */
    public static String getYmdhmsS(long time) {
        return format("yyyyMMddHHmmssSSS", time);
    }

    /** "03-08" */
    public static String getMd(long time) {
        return format("MM-dd", time);
    }

    /** "03-08 09:05" */
    public static String getMdhmLink(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** "03-08 09:05:02" */
    public static String getMdhmsLink(long time) {
        return format("MM-dd HH:mm:ss", time);
    }

    /** "09:05:02" */
    public static String getHms(long time) {
        return format("HH:mm:ss", time);
    }

    /** Hour of the day, 0 to 23. */
    public static int getHour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** Stamp of a "yyyy-MM-dd HH:mm:ss" local time; 0 when it cannot be parsed. */
    public static long dateToStamp(String time) {
        return stamp(YMDHMS, time);
    }

    /** Stamp of a "yyyy-MM-dd HH:mm:ss" local time; 0 when it cannot be parsed. */
    public static long ymdhmsDateToStamp(String time) {
        return stamp(YMDHMS, time);
    }

    /** Stamp of a "yyyy-MM-dd HH:mm" time; 0 when it cannot be parsed. */
    public static long ymdhmDateToStamp(String time) {
        return stamp(YMDHM, time);
    }

    /** Stamp of the start of a "yyyy-MM-dd" day; 0 when it cannot be parsed. */
    public static long ymdDateToStamp(String date) {
        return stamp(YMD, date);
    }

    /**
     * The date of a "yyyy-MM-dd HH:mm:ss" local time; a bare "yyyy-MM-dd" gives the start of that
     * day. Null when the text is neither.
     */
    public static Date strToDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            return parse(YMDHMS, time);
        } catch (ParseException e) {
            try {
                return parse(YMD, time);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    /**
     * The "yyyy-MM-dd" date that lies the given number of days after the date that the text
     * starts with (a negative count goes back), e.g. ("2019-03-01", -1) gives "2019-02-28".
     * The text is returned as it is when it does not start with a date.
     */
    public static String reduceDay(String date, int days) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(YMD, Locale.CHINA);
            sdf.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date.trim()));
            calendar.add(Calendar.DATE, days);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Number of days from start to end, both counted, e.g. ("2019-03-01", "2019-03-07") gives 7
     * and the same day gives 1. An end before the start gives 0 or less: ("2019-03-07",
     * "2019-03-01") gives -5. Unparsable dates give 0.
     */
    public static int getDays(String start, String end) {
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(parse(YMD, start));
            Calendar to = Calendar.getInstance();
            to.setTime(parse(YMD, end));
            // Count by UTC-free calendar days, so a daylight saving shift cannot drop a day.
            long fromDay = (from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET)) / DAY_MS;
            long toDay = (to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET)) / DAY_MS;
            return (int) (toDay - fromDay) + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Number of days in the month of a "yyyy-MM-dd" date; 0 when it cannot be parsed. */
    public static int getDaysOfMonth(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(YMD, date));
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The first day of last month, "yyyy-MM-dd". */
    public static String getFirstOfLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, -1);
        return format(YMD, calendar.getTimeInMillis());
    }

    /** The Monday of last week (weeks run Monday to Sunday), "yyyy-MM-dd". */
    public static String getLastMondayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.DATE, -7);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return format(YMD, calendar.getTimeInMillis());
    }
}

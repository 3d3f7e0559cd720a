/*
 * Date and time helpers that format instants and durations, count down to an end time written as
 * "yyyy-MM-dd HH:mm:ss", test whether an age exceeds 120 hours and pick a greeting from the
 * current hour. Parsing and the hour lookup use the device's default time zone.
 */
package com.calvetra.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDate(DateFormat format, long dateInMillis) {
        return format.format(new Date(dateInMillis));
    }

    public static String formatDuration(long durationInMillis) {

        String hour = "";
        String minute = "";
        String second = "";

        // Fractions of a second are dropped, and each part shows only when it is non-zero, except
        // that minutes also show as "0分钟" after hours. So 3,661,000 ms gives "1小时1分钟1秒", 3,600,000
        // ms gives "1小时0分钟" and anything under one second gives "".
        long durationInSeconds = durationInMillis / 1000;
        int h = (int)(durationInSeconds / (60 * 60));
        int m = (int)(durationInSeconds % (60 * 60) / 60);
        int s = (int)(durationInSeconds % (60 * 60) % 60);

        if (h > 0) {
            hour = h + "小时";
        }
        if (m > 0) {
            minute = m + "分钟";
        } else if (h > 0) {
            minute = m + "分钟";
        }
        if (s > 0) {
            second = s + "秒";
        }

        return hour + minute + second;
    }

    /**
     * 剩余时间
     */
    public static String formatRemaining(String end, long now) {

        Date ends = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsed in the default time zone; a string that does not match the pattern returns
            // "".
            ends = simpleDateFormat.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        long delta = ends.getTime() - now;


        // Each unit subtracts the larger units already taken, so 90,061,000 ms gives 1天1小时1分1秒. An
        // end time already past gives negative parts.
        long days = delta / (24 * 3600 * 1000);
        long hours = delta / (3600 * 1000) - days * 24;
        long minutes = ((delta / (60 * 1000)) - days * 24 * 60 - hours * 60);
        long seconds = (delta / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
        return days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
    }

    public static long parseTime(String timeString) throws ParseException {
       // Uses the shared "yyyy-MM-dd HH:mm:ss" pattern and passes ParseException on to the caller.
       return dateFormat.parse(timeString).getTime();
    }

    /**
     * 是否已超过120小时
     */
    public static boolean isOlderThanFiveDays(long createTime) {

        long delta = new Date().getTime() - createTime;

        // Whole hours, truncated: 120 hours 59 minutes still counts as 120 and gives false. The
        // first true result comes at 121 full hours.
        long hour = delta / (3600 * 1000);

        return (hour > 120 && hour >= 0) ? true : false;
    }

    public static String getGreeting() {
        String greeting = "";
        long currentTime = System.currentTimeMillis();
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(currentTime);
        int hourOfDay = mCal.get(Calendar.HOUR_OF_DAY);
        // Bands by local hour: 5–8, 9–11, 12 and 13–16 each get their own greeting, and 17 through
        // 4 fall to the last branch with the evening greeting.
        if (hourOfDay >= 5 && hourOfDay < 9) {
            greeting = "Hi，早上好";
        } else if (hourOfDay >= 9 && hourOfDay < 12) {
            greeting = "Hi，上午好";
        } else if (hourOfDay >= 12 && hourOfDay < 13) {
            greeting = "Hi，中午好";
        } else if (hourOfDay >= 13 && hourOfDay < 17) {
            greeting = "Hi，下午好";
        } else if (hourOfDay <17 && hourOfDay >= 5) {
            greeting = "";
        }else {
            greeting = "Hi，晚上好";
        }
        return greeting;
    }

}

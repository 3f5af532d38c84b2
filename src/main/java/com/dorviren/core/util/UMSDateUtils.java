/*
 * Extends commons-lang DateUtils with second-level comparison, whole-day differences, parsing that
 * returns a default or null instead of throwing, and age and star-sign lookups from a birthday. It
 * also returns the current epoch second. Each Date overload wraps its argument in a Calendar in
 * the default time zone and delegates to the Calendar overload, so both forms give the same
 * result. The star-sign methods share two parallel twelve-entry arrays, both indexed by zero-based
 * month.
 */
package com.dorviren.core.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.time.DateUtils;

public class UMSDateUtils extends DateUtils {
    /**
     * Tried in this order by parseDate(String), and the first pattern that matches is used.
     */
    public static final String[] DATE_PARSE_PATTERNS = {"yyyy-MM-dd",
            "yyyy-MM-dd HH:mm:ss", "E MMM dd HH:mm:ss Z yyyy",
            "EEE, d MMM yyyy HH:mm:ss Z (zzz)", "EEE, d MMM yyyy HH:mm:ss Z"};

    public static boolean isSameSecond(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return isSameSecond(cal1, cal2);
    }

    /**
     * isSameDay compares era, year and day of year, then hour, minute and second are compared, so
     * milliseconds are ignored.
     */
    public static boolean isSameSecond(Calendar cal1, Calendar cal2) {
        return isSameDay(cal1, cal2)
                && cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY)
                && cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE)
                && cal1.get(Calendar.SECOND) == cal2.get(Calendar.SECOND);
    }

    /**
     * Description: number of whole days from date1 to date2
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int getDayDiff(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return getDayDiff(cal1, cal2);
    }

    /**
     * Subtracts raw milliseconds and truncates toward zero. So 36 hours gives 1, 23:00 to 01:00
     * the next day gives 0, and a cal2 earlier than cal1 gives a negative count.
     */
    public static int getDayDiff(Calendar cal1, Calendar cal2) {
        return (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 60 * 60 * 24));
    }


    /**
     * Blank input returns null without parsing, and input matching none of DATE_PARSE_PATTERNS
     * also yields null through the null default.
     */
    public static Date parseDate(String date) {
        if (!UMSStringUtils.isBlank(date))
            return parseDate(date, DATE_PARSE_PATTERNS, null);
        else
            return null;
    }

    public static Date parseDate(String date, String[] parsePatterns,
                                 Date defaultDate) {
        // Only ParseException is caught, so any other exception from the parser still propagates.
        try {
            return parseDate(date, parsePatterns);
        } catch (ParseException e) {
            return defaultDate;
        }
    }

    /**
     * <p>Parses a string representing a date with the given pattern.</p>
     *
     * @param date        the date string to parse
     * @param parsePattern The pattern to parse the date in
     * @param defaultDate the default date to use, if the string can't be parsed
     * @return the parsed date
     */
    public static Date parseDate(String date, String parsePattern,
                                 Date defaultDate) {
        return parseDate(date, new String[]{parsePattern}, defaultDate);

    }


    public static int getAge(Date birthday) {
        Calendar date = Calendar.getInstance();
        date.setTime(birthday);
        return getAge(date);
    }


    /**
     * Subtracts the birth year from the current year, then takes one off if this year's birthday
     * has not been reached. For example, a birthday in month 6 on day 15, checked in month 6 on
     * day 14, gives one less. A Feb 29 birthday therefore counts from Mar 1 in non-leap years.
     */
    public static int getAge(Calendar birthday) {


        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)) {
            age--;
        } else if (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }



    /**
     * Entry i of constellationEdgeDay is the last day of month i+1 that still maps to entry i
     * here. Later days map to entry i+1, and the last entry wraps to the first.
     */
    public final static String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    // 12星座的分割日期
    public final static int[] constellationEdgeDay = new int[]{20, 19, 20, 20, 21, 21, 22, 23, 23, 23, 22, 21};

    public static String getConstellation(Date date) {
        if (date == null) {
            return "";
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.MONTH is zero-based, so 1 is added before calling the month-day overload.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return getConstellation(month + 1, day);
        }
    }

    public static String getConstellation(String birthdayStr){
        String constellation = null;

        if(!UMSStringUtils.isBlank(birthdayStr)) {
            //birthdayStr: yyyy-MM-dd or MM-dd
            String[] dateStr = birthdayStr.split("-");
            // Three parts are read as year-month-day and two as month-day, and any other count
            // returns null.
            if (dateStr.length == 3 || dateStr.length == 2) {
                // A non-numeric part throws NumberFormatException, which is caught below and
                // leaves the result null.
                try {
                    int month = dateStr.length == 3 ? Integer.parseInt(dateStr[1]) : Integer.parseInt(dateStr[0]);
                    int day = dateStr.length == 3 ? Integer.parseInt(dateStr[2]) : Integer.parseInt(dateStr[1]);
                    // Day is only checked against zero here, and the int overload checks the month
                    // range again.
                    if (month <= 12 && month > 0 && day != 0) {
                        constellation = getConstellation(month, day);
                    }
                } catch (Exception e) {

                }
            }
        }


        return constellation;
    }
    /**
     * Example: month 1 day 25 becomes index 0, and 25 > 20 selects entry 1. Month 12 day 25
     * becomes index 11, and 25 > 21 wraps to entry 0.
     */
    public static String getConstellation(int month, int day) {
        if (month <= 0 || month > 12) {
            return null;
        } else {
            --month;
            if (day > constellationEdgeDay[month]) {
                return month == 11 ? constellationArr[0] : constellationArr[month + 1];
            } else {
                return constellationArr[month];
            }
        }
    }


    /**
     * Returns the current epoch time in whole seconds, with milliseconds truncated.
     */
    public static long beginningOfSecond() {

        Calendar date = Calendar.getInstance();

        long currentTimestamp = date.getTimeInMillis();

        return TimeUnit.MILLISECONDS.toSeconds(currentTimestamp);
    }


}

package com.dorritia.honeyVem.member.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Months given as "yyyy-MM" text are those getLastYearAndMonth returns.
 */
public class DateUtils {
    private static final String YEAR_MONTH = "yyyy-MM";

    /**
     * Rewrites a date text that starts with yyyy-M-d in pattern; the text stays as it is when it
     * does not parse.
     */
    public static String formatDate(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The month that lies the given number of months back, as yyyy-MM (0 is this month).
     */
    public static String getLastYearAndMonth(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthsBack);
        return new SimpleDateFormat(YEAR_MONTH, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Number of days of a yyyy-MM month.
     */
    public static int getDayCount(String yearMonth) {
        return monthStart(yearMonth).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the first day of a yyyy-MM month, 0 for Sunday to 6 for Saturday.
     */
    public static int getFirstDayOfMonth(String yearMonth) {
        return monthStart(yearMonth).get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static Calendar monthStart(String yearMonth) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(YEAR_MONTH, Locale.CHINA).parse(yearMonth));
        } catch (ParseException e) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    /**
     * Today's day of the month.
     */
    public static int getNowday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentDay() {
        return getNowday();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * This month, 1 for January.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Number of days of a month; month counts from 0 for January.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

/*
 * Reads today's date from a fresh Calendar and lists the days of a month.
 */
package com.belnomex.bevatv.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dates of the birthday picker; months run 1 to 12.
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar months run 0 to 11, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The days "1" to "28".."31" of the month.
     */
    public static List<String> getDayList(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's fields, so year, month and day 1 alone define the date.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Leap years count: February of a leap year gives 29.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<String>();
        for (int i = 1; i <= days; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}

/*
 * Keeps the selected year, month and day in fields and mirrors each into its PickerView column as
 * a zero-based index. start must run first, since it fills the year and month columns and sets the
 * year range the setters clamp to.
 */
package com.belnomex.bevatv.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Year, month and day columns of the birthday picker. The screens move the selection with the
 * remote; each value is held within its column (years from start's range, days of the selected
 * month once updatePvDay has run).
 */
public class DatePicker {

    private PickerView pvYear;
    private PickerView pvMonth;
    private PickerView pvDay;
    private int startYear;
    private int endYear;
    private int selectedYear;
    /**
     * Month and day start at 1, so the first start selects the first day of January in startYear;
     * a later start keeps the month already chosen.
     */
    private int selectedMonth = 1;
    private int selectedDay = 1;

    public DatePicker(PickerView pvYear, PickerView pvMonth, PickerView pvDay) {
        this.pvYear = pvYear;
        this.pvMonth = pvMonth;
        this.pvDay = pvDay;
    }

    /**
     * Fills the columns: years startYear to endYear, months 1 to 12, and the days of the selected
     * month.
     */
    public void start(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        selectedYear = startYear;
        pvYear.setData(numbers(startYear, endYear));
        pvMonth.setData(numbers(1, 12));
        setSelectedYear(selectedYear);
        setSelectedMonth(selectedMonth);
        updatePvDay();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedYear(int year) {
        // With years from startYear to startYear + 20, asking for a year past the end selects the
        // last year, at index 20.
        selectedYear = Math.max(startYear, Math.min(endYear, year));
        pvYear.setSelected(selectedYear - startYear);
    }

    public void setSelectedMonth(int month) {
        selectedMonth = Math.max(1, Math.min(12, month));
        pvMonth.setSelected(selectedMonth - 1);
    }

    public void setSelectedDay(int day) {
        // Clamps against the real month length: day 31 in a 30-day month becomes 30.
        // setSelectedYear and setSelectedMonth leave the day column as it is, so updatePvDay must
        // follow them.
        selectedDay = Math.max(1, Math.min(DateUtils.getDayList(selectedYear, selectedMonth).size(), day));
        pvDay.setSelected(selectedDay - 1);
    }

    /**
     * Refills the day column for the selected year and month, keeping the day within it.
     */
    public void updatePvDay() {
        pvDay.setData(DateUtils.getDayList(selectedYear, selectedMonth));
        setSelectedDay(selectedDay);
    }

    /**
     * Gives an empty list when from is above to.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}

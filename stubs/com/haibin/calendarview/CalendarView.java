// Stand-in for haibin CalendarView (not served by any registry): a month grid (weeks start on
// Sunday) with paging, a selected day, marked (scheme) days and a year layout of twelve months;
// it reports day clicks, month and year changes to the listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * The range is fixed here. The library takes it from its min_year and max_year attributes or
     * from setRange.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final int SELECTED_COLOR = 0xffff6600;
    private static final int SCHEME_COLOR = 0x33ff6600;

    private final GridLayout monthGrid;
    private final GridLayout yearGrid;
    private final Map<String, Calendar> schemes = new HashMap<>();

    private OnCalendarSelectListener calendarSelectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;

    private int shownYear;
    private int shownMonth;
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // attrs reach only LinearLayout here. The library also reads its own attributes from them,
        // such as colors, the year range and the first day of the week, while this stub always
        // starts weeks on Sunday.
        super(context, attrs);
        setOrientation(VERTICAL);
        monthGrid = new GridLayout(context);
        monthGrid.setColumnCount(7);
        yearGrid = new GridLayout(context);
        yearGrid.setColumnCount(3);
        yearGrid.setVisibility(GONE);
        addView(monthGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(yearGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar today = today();
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        drawMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        drawMonth();
    }

    public void clearSchemeDate() {
        schemes.clear();
        drawMonth();
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = Calendar.of(year, month, day);
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(target);
            }
            return;
        }
        select(target, false);
    }

    public void scrollToCurrent() {
        select(today(), false);
    }

    public void scrollToPre() {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (year >= MIN_YEAR) {
            select(Calendar.of(year, month, 1), false);
        }
    }

    public void scrollToNext() {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (year <= MAX_YEAR) {
            select(Calendar.of(year, month, 1), false);
        }
    }

    /** Shows the twelve months of the year; picking one goes back to that month. */
    public void showYearSelectLayout(final int year) {
        yearGrid.removeAllViews();
        for (int m = 1; m <= 12; m++) {
            final int month = m;
            TextView cell = cell(m + "月");
            cell.setOnClickListener(v -> select(Calendar.of(year, month, 1), false));
            yearGrid.addView(cell, cellParams());
        }
        monthGrid.setVisibility(GONE);
        yearGrid.setVisibility(VISIBLE);
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        boolean monthChanged = calendar.getYear() != shownYear || calendar.getMonth() != shownMonth;
        selected = calendar;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        yearGrid.setVisibility(GONE);
        monthGrid.setVisibility(VISIBLE);
        drawMonth();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void drawMonth() {
        monthGrid.removeAllViews();
        for (String week : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView head = cell(week);
            head.setTextColor(0xff999999);
            monthGrid.addView(head, cellParams());
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(shownYear, shownMonth - 1, 1);
        int offset = cal.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Cells before the first day stay blank here, and nothing follows the last day. In its
        // default month mode, the library fills those cells with days of the neighbouring months.
        for (int i = 0; i < offset; i++) {
            monthGrid.addView(cell(""), cellParams());
        }
        for (int d = 1; d <= days; d++) {
            final Calendar day = Calendar.of(shownYear, shownMonth, d);
            TextView cell = cell(String.valueOf(d));
            if (day.isSameDay(selected)) {
                cell.setBackground(round(SELECTED_COLOR));
                cell.setTextColor(Color.WHITE);
            } else if (schemes.containsKey(day.toString())) {
                cell.setBackground(round(SCHEME_COLOR));
            }
            cell.setOnClickListener(v -> select(day, true));
            monthGrid.addView(cell, cellParams());
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setTextColor(0xff333333);
        return view;
    }

    private static GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }

    private static GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }
}

/*
 * Picks a single day on a haibin CalendarView and reports it as a "yyyy-MM-dd" string. The initial
 * dates arrive through newInstance arguments and are applied in bindView by setSelectedItems,
 * which scrolls to the first parseable date in the 1900–2099 range and marks it as a scheme date.
 * A user click replaces the selection map with that one day and updates the header texts. The OK
 * button turns the selection into a list of at most one date and passes it to the listener, and
 * the reset button clears all marks. Month arrows, the year header and the current-day button
 * drive the calendar view directly.
 */
package com.beldetor.business.fragment.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.library.util.Utils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CWAHSCalendarFilterFragment extends CWCommontBaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        View.OnClickListener {
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextLunar;
    TextView mTextCurrentDay;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    private int mYear;
    /**
     * The caller's list object is kept, not copied, so the OK button clears and refills that same
     * list before handing it to the listener.
     */
    private List<String> selectedTimes;
    /**
     * Holds at most one entry, because each put is preceded by a clear. Keys are
     * Calendar.toString() values and the map doubles as the view's scheme dates.
     */
    private Map<String, Calendar> selectedMap = new HashMap<>();

    public static CWAHSCalendarFilterFragment newInstance(List<String> selectedTimes) {
        CWAHSCalendarFilterFragment fragment = new CWAHSCalendarFilterFragment();
        Bundle args = new Bundle();
        // The list must be Serializable, as ArrayList is, or this cast throws.
        args.putSerializable("selectedTimes", (Serializable) selectedTimes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    public void setSelectedItems(final List<String> selectedTimes) {
        if (selectedTimes == null)
            this.selectedTimes = new ArrayList<>();
        else
            this.selectedTimes = selectedTimes;

        // Before bindView has run, only the list is stored; bindView calls this method again once
        // the calendar view exists.
        if (mCalendarView == null) return;

        SimpleDateFormat inputForm = new SimpleDateFormat("yyyy-MM-dd");
        int year = 0;
        int month = 0;
        int day = 0;
        // Takes the first entry that parses as yyyy-MM-dd and stops. Unparseable entries are
        // skipped, and an empty list leaves year, month and day at 0.
        for (String time : this.selectedTimes) {
            try {
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(inputForm.parse(time));
                year = cal.get(java.util.Calendar.YEAR);
                // java.util.Calendar months count from 0, so January comes back as 0 and becomes 1
                // here.
                month = cal.get(java.util.Calendar.MONTH) + 1;
                day = cal.get(java.util.Calendar.DAY_OF_MONTH);
                break;
            } catch (Exception ignored) {
            }
        }
        // Any zero or out-of-range part, including the empty-list case, falls through to
        // clearSelectCalendar instead of marking a day.
        if (year > 0 && month > 0 && day > 0 && day <= 31 && month <= 12 && year >= 1900 && year <= 2099) {
            // Scrolls before the header is filled because the lunar text below is read from the
            // view's selected calendar, not from the calendar built here.
            mCalendarView.scrollToCalendar(year, month, day);
            selectedMap.clear();
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            selectedMap.put(calendar.toString(), calendar);
            mCalendarView.setSchemeDate(selectedMap);

            mYear = year;
            mTextMonthDay.setText(month + "月" + day + "日");
            mTextYear.setText(Utils.toString(year));
            mTextLunar.setText(Utils.toString(mCalendarView.getSelectedCalendar().getLunar()));
            mTextCurrentDay.setText(Utils.toString(year) + "年" + month + "月");
        } else {
            clearSelectCalendar();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_popup_window_filter_calendar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);

        ImageView ivMonthLeft = (ImageView) findViewById(R.id.ivMonthLeft);
        ImageView ivMonthRight = (ImageView) findViewById(R.id.ivMonthRight);
        ivMonthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToPre();
            }
        });
        ivMonthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToNext();
            }
        });

        mTextCurrentDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens year selection at the last known year and hides the lunar and year labels;
                // a later user click on a day shows them again.
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        Bundle b = getArguments();
        // Relies on arguments set by newInstance; a list stored under another type would fail this
        // unchecked cast.
        setSelectedItems((List<String>) b.getSerializable("selectedTimes"));

        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvRest).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOk) {
            if (selectedTimes == null)
                selectedTimes = new ArrayList<>();
            else
                selectedTimes.clear();

            // Only the first map entry is used, which is the whole map since it holds one day at
            // most. A day outside 1900–2099 or a failed format gives an empty list.
            if (selectedMap.size() > 0) {
                // 仅取第一个选中的日期
                Iterator<Map.Entry<String, Calendar>> iterator = selectedMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, Calendar> entry = iterator.next();
                    if (isValidCalendar(entry.getValue())) {
                        String time = formatCalendar(entry.getValue());
                        if (Utils.stringIsValid(time))
                            selectedTimes.add(time);
                    }
                }
            }

            // The listener gets an empty list when nothing is selected, so the caller can treat it
            // as no date filter.
            if (mListener != null)
                mListener.click(selectedTimes);
        } else if (id == R.id.tvRest) {
            clearSelectCalendar();
        }
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void click(List<String> selectedTimes);
    }

    private OnClickListener mListener;

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user clicks change the header and the selection map; selection events with isClick
        // false leave both as they are.
        if (isClick) {
            mTextLunar.setVisibility(View.VISIBLE);
            mTextYear.setVisibility(View.VISIBLE);
            mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            mTextYear.setText(Utils.toString(calendar.getYear()));
            mTextLunar.setText(calendar.getLunar());
            mYear = calendar.getYear();
            selectedMap.clear();
            selectedMap.put(calendar.toString(), calendar);
            mCalendarView.setSchemeDate(selectedMap);
            Log.e("onDateSelected",
                    "  -- " + calendar.getYear() +
                            "  --  " + calendar.getMonth() +
                            "  -- " + calendar.getDay() +
                            "  --  " + isClick + "  --   " + calendar.getScheme());
        }
    }

    @Override
    public void onYearChange(int year) {
        // While the year view is showing, the header shows only the year; a month change restores
        // the year and month text.
        mTextCurrentDay.setText(Utils.toString(year) + "年");
    }

    @Override
    public void onMonthChange(int year, int month) {
        mTextCurrentDay.setText(Utils.toString(year) + "年" + month + "月");
    }

    /**
     * Clears both the view's scheme marks and the map so that a following OK click reports an
     * empty list.
     */
    private void clearSelectCalendar() {
        mCalendarView.clearSchemeDate();
        selectedMap.clear();
        mTextMonthDay.setText("请选择");
        mTextYear.setText("");
        mTextLunar.setText("");
        // The year-month header is filled only when it is still empty, taking year and month from
        // the view's selected calendar; otherwise it keeps the text set by the last month change.
        if (Utils.stringIsNullOrEmpty(mTextCurrentDay.getText().toString())) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTimeInMillis(mCalendarView.getSelectedCalendar().getTimeInMillis());
            mYear = cal.get(java.util.Calendar.YEAR);
            int month = cal.get(java.util.Calendar.MONTH) + 1;

            mTextCurrentDay.setText(Utils.toString(mYear) + "年" + Utils.toString(month) + "月");
        }
    }

    /**
     * Converts through milliseconds to java.util.Calendar and applies the same 1900–2099 checks as
     * setSelectedItems. Any exception counts as invalid.
     */
    private boolean isValidCalendar(Calendar calendar) {
        try {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTimeInMillis(calendar.getTimeInMillis());
            int year = cal.get(java.util.Calendar.YEAR);
            int month = cal.get(java.util.Calendar.MONTH) + 1;
            int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
            if (year > 0 && month > 0 && day > 0 && day <= 31 && month <= 12 && year >= 1900 && year <= 2099) {
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Returns null if formatting throws; onClick drops such a value through Utils.stringIsValid.
     */
    private String formatCalendar(Calendar calendar) {
        SimpleDateFormat outputForm = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return outputForm.format(new Date(calendar.getTimeInMillis()));
        } catch (Exception e) {
            return null;
        }
    }
}

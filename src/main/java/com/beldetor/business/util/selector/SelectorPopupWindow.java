/*
 * Builds a filter panel from an inflated layout: a header list of Selector entries, an expandable
 * list of the chosen entry's options, an optional from/to range row, and a letter side bar. The
 * constructor inflates the layout and wires everything at once. The header adapter's checked
 * position is the shared state that decides which Selector every later edit writes to. A header
 * click loads that Selector's options into the content adapter; an option click writes the chosen
 * value back to the Selector. The range fields turn typed numbers into a value through
 * computeEditSelector, and initEditSelector parses a stored value back into the fields.
 */
package com.beldetor.business.util.selector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Both inflate calls pass a null root because the popup view has no parent yet; this suppresses
 * the lint warning for that.
 */
@SuppressLint("InflateParams")
public class SelectorPopupWindow {
    private Activity activity;
    private View dropDownView;
    public View contentView;

    private LetterSideBar sideBar;
    private TextView tvCurFlag;
    private Button btnCommit;
    private ExpandableListView lvSelectorContent;
    private View layoutEditSelector;
    private TextView tvUnit;
    private EditText etFrom, etTo;

    private SelectorExpandableAdapter adapter;
    private ListView lvSelectorHeader;
    private SelectorHeaderAdapter headerAdapter;
    private List<Selector> selectors;

    private int screenWidth;
    private int screenHeight;

    private View.OnClickListener onClickListener;

    public SelectorPopupWindow(Activity activity, View dropDownView,
                               List<Selector> selectors, View.OnClickListener onClickListener) {
        this.contentView = LayoutInflater.from(activity).inflate(
                R.layout.popup_window_selector, null);
        this.dropDownView = dropDownView;
        this.activity = activity;
        this.selectors = selectors;
        this.onClickListener = onClickListener;

        WindowManager wm = activity.getWindowManager();
        // Display size in pixels, read once from the default display at construction.
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        this.screenHeight = wm.getDefaultDisplay().getHeight();

        // Runs last because initContainerView reads activity, selectors and onClickListener, which
        // must already be set.
        initContainerView();
    }

    /**
     * Set on the first global layout pass so the listener body below runs once, although
     * onGlobalLayout fires on every layout pass of the tree.
     */
    private boolean hasGetParams;

    /**
     * 自动获取dropdownview的参数
     */
    private void autoToolsViewParams() {
        dropDownView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!hasGetParams) {
                            hasGetParams = true;
                            float scaleDensity = activity.getResources()
                                    .getDisplayMetrics().density; // 屏幕像素比例
                            int height = dropDownView.getHeight() / 2;
                            int[] intArray = new int[2];
                            dropDownView.getLocationOnScreen(intArray);
                            initContainerView();
                        }
                    }

                });
    }

    public void showOrDismiss(boolean show) {
    }

    private void initContainerView() {
        // The constructor has already inflated contentView, so a second call reuses the same view
        // and binds fresh adapters and listeners to it.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(
                    R.layout.popup_window_selector, null);
        }

        btnCommit = (Button) contentView.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(onClickListener);

        lvSelectorHeader = (ListView) contentView
                .findViewById(R.id.lvSelectorHeader);
        tvCurFlag = (TextView) contentView.findViewById(R.id.tvCurFlag);
        sideBar = (LetterSideBar) contentView.findViewById(R.id.sideBar);
        lvSelectorContent = (ExpandableListView) contentView
                .findViewById(R.id.lvSelectorContent);
        layoutEditSelector = contentView.findViewById(R.id.layoutEditSelector);
        tvUnit = (TextView) contentView.findViewById(R.id.tvUnit);
        etFrom = (EditText) contentView.findViewById(R.id.etFrom);
        etTo = (EditText) contentView.findViewById(R.id.etTo);
        // Losing focus and pressing the IME done key on either field both recompute the value. The
        // editor listeners return false, so the keyboard's default done action still runs.
        etFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    computeEditSelector();
                }
            }
        });
        etFrom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        computeEditSelector();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        etTo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        computeEditSelector();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        etTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    computeEditSelector();
                }
            }
        });

        // Starts empty; each header click clears it and fills it with the clicked Selector's
        // contents.
        adapter = new SelectorExpandableAdapter(activity,
                R.layout.item_selector_content, new ArrayList<Selector>());
        lvSelectorContent.setAdapter(adapter);
        // A null group indicator hides the default expand arrow on each option row.
        lvSelectorContent.setGroupIndicator(null);

        headerAdapter = new SelectorHeaderAdapter(activity, selectors);
        lvSelectorHeader.setAdapter(headerAdapter);
        lvSelectorHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                headerAdapter.setCheckedPos(position);
                headerAdapter.notifyDataSetChanged();

                Selector mSelector = (Selector) headerAdapter.getItem(position);
                // Editable selectors show the range row with their unit and prefill it from the
                // stored value. Other selectors hide the row.
                if (mSelector.isCanEdited()) {
                    layoutEditSelector.setVisibility(View.VISIBLE);
                    tvUnit.setText(mSelector.getUnit());
                    initEditSelector(mSelector);
                } else {
                    layoutEditSelector.setVisibility(View.GONE);
                }

                adapter.clear();
                // The side bar only appears when the Selector's type code equals the CAR_BRAND
                // code, so letter jumping is offered for brand lists only.
                sideBar.setVisibility((mSelector.getType().getCode()
                        .equals(SelectHelper.SelectorType.CAR_BRAND.getCode()) ? View.VISIBLE
                        : View.GONE));
                // Options are added only for a position inside the selectors list and a valid
                // contents list. Otherwise the content list stays empty after the clear above.
                if (position < selectors.size()
                        && Utils.listIsValid(mSelector.getContents())) {
                    adapter.addRows(mSelector.getContents());
                }
                // Restores the option last picked for this Selector, so switching headers keeps
                // each Selector's choice highlighted.
                adapter.setCheckedPos(mSelector.getCheckedPosition());
                adapter.notifyDataSetChanged();
            }
        });
        lvSelectorContent.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Marks the clicked option, then copies the content adapter's value into the
                // Selector currently checked in the header list. The header is then refreshed so
                // it shows the new value.
                adapter.setCheckedPos(groupPosition);
                adapter.notifyDataSetChanged();

                Selector mSelector = (Selector) headerAdapter.getItem(headerAdapter
                        .getCheckedPos());
                mSelector.setValue(adapter.getValue());
                mSelector.setCheckedPosition(groupPosition);
                mSelector.getValue();
                headerAdapter.notifyDataSetChanged();

                if (mSelector.isCanEdited()) {
                    // Keeps the range fields in step with the value just picked from the list.
                    initEditSelector(mSelector);
                }
                // Returning true consumes the click, so the group does not expand or collapse.
                return true;
            }
        });

        // Simulates a click on header position 0 so the first Selector's options are shown as soon
        // as the panel is built. The listener ignores the view argument, so passing the content
        // list is harmless.
        lvSelectorHeader.performItemClick(lvSelectorContent, 0, 0);

        // The side bar writes the letter being touched into tvCurFlag.
        sideBar.setTextView(tvCurFlag);
        // 设置右侧触摸监听
        sideBar
                .setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // 该字母首次出现的位置
                        int position = 0;
                        if (adapter != null) {
                            // Jumps to the first option whose section matches the touched letter.
                            // A result of -1 means no option starts with it, and the list is not
                            // scrolled.
                            position = adapter.getPositionForSection(s.charAt(0));
                        }
                        if (position != -1) {
                            lvSelectorContent.setSelection(position);
                        }

                    }
                });
    }

    /**
     * Turns the two range fields into the filter's display value, keeping the typed text. With
     * unit "km": 5 and 10 give "5-10km", 5.0 and 5 give "5.0km", 10 and 5 give "10km以上", 5 alone
     * gives "5km以上", 10 alone gives "10km以下". Both empty, or both filled with one that does not
     * parse as float (a lone "." or "-"), leaves the value unchanged.
     */
    private void computeEditSelector() {
        String strFrom = etFrom.getText().toString().trim();
        String strTo = etTo.getText().toString().trim();

        // Nothing is written unless a header entry is checked and its position lies inside the
        // adapter's range.
        if (headerAdapter == null || headerAdapter.getCheckedPos() < 0
                || headerAdapter.getCheckedPos() >= headerAdapter.getCount()) {
            return;
        }

        Selector selector = (Selector) headerAdapter.getItem(headerAdapter
                .getCheckedPos());
        if (selector == null) {
            return;
        }

        selector.getType();
        String value = "";
        boolean hasChange = false;

        if (Utils.stringIsValid(strFrom) && Utils.stringIsValid(strTo)) {
            float from, to;
            try {
                from = Float.parseFloat(strFrom);
                to = Float.parseFloat(strTo);
            } catch (NumberFormatException e) {
                return;
            }
            if (from == to) {
                value = strFrom + selector.getUnit();
            } else if (from > to) {
                value = strFrom + selector.getUnit() + "以上";
            } else {
                value = strFrom + "-" + strTo + selector.getUnit();
            }
            hasChange = true;
        } else if (Utils.stringIsValid(strFrom)) {
            value = strFrom + selector.getUnit() + "以上";
            hasChange = true;
        } else if (Utils.stringIsValid(strTo)) {
            value = strTo + selector.getUnit() + "以下";
            hasChange = true;
        }

        if (hasChange) {
            selector.setValue(value);
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses a stored value back into the two fields and records the range on the Selector as
     * {from, to}. With unit "km": "5km以上" gives from "5" and range {"5", null}; "10km以下" gives to
     * "10" and range {"0", "10"}; "5-10km" is cut to "5-10" and split into {"5", "10"}. A single
     * value such as "5.0km" splits into one part, so the fields and ranges are left as they were.
     */
    private void initEditSelector(Selector selector) {
        String value = selector.getValue();
        // A null value, a blank value, or one containing "不限" clears both fields and sets both
        // range ends to null.
        if (value == null
                || value.contains("不限")
                || "".equals(value.trim())) {
            etFrom.setText("");
            etTo.setText("");
            selector.setRanges(new Object[]{null, null});
        } else {
            //XX以上
            if (value.endsWith("以上")) {
                String valueUnit = value.substring(0,
                        value.indexOf(selector.getUnit()));
                etFrom.setText(valueUnit);
                etTo.setText("");
                selector.setRanges(new Object[]{valueUnit.trim(), null});
            } else if (value.endsWith("以下") || value.endsWith("内")) {   //XX以下
                String valueUnit = value.substring(0,
                        value.indexOf(selector.getUnit()));
                etFrom.setText("");
                etTo.setText(valueUnit);
                selector.setRanges(new Object[]{"0", valueUnit.trim()});
            } else {
                String valueUnit = value.substring(0,
                        value.indexOf(selector.getUnit()));
                String[] strArr = valueUnit.split("-");
                if (strArr.length == 2) {
                    etFrom.setText(strArr[0]);
                    etTo.setText(strArr[1]);
                    selector.setRanges(new Object[]{strArr[0], strArr[1]});

                }
            }
        }
    }
}

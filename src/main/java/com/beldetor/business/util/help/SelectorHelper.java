/*
 * Binds Android TextViews to pop-up pickers, so a form field shows the chosen label in its text
 * and keeps the matching value in its view tag. Most pickers follow one pattern. The field is made
 * clickable but not focusable, a click builds an AlertDialog around one or more NumberPickers, and
 * the positive button writes the label and the value back. List-backed pickers fetch their options
 * through CommonInfoHelper callbacks and pass parallel name and id arrays to singleChoiceDialog.
 * The region and address pickers chain their lookups so that a parent choice reloads the child
 * picker. Reopening a picker parses the field's earlier text or tag to preselect, so the
 * tab-separated and comma-separated formats written here must stay in step with the code that
 * reads them.
 */
package com.beldetor.business.util.help;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.AreaIdRequest;
import com.beldetor.business.dto.CityIdRequest;
import com.beldetor.business.dto.ProvinceIdRequest;
import com.beldetor.business.dto.UserIdRequest;
import com.beldetor.business.entity.common.Address;
import com.beldetor.business.entity.common.BrandUnit;
import com.beldetor.business.entity.common.CarColor;
import com.beldetor.business.entity.common.CarRegion;
import com.beldetor.business.entity.common.CarRegionSub;
import com.beldetor.business.entity.common.CarType;
import com.beldetor.business.entity.common.Department;
import com.beldetor.business.entity.common.PurposeClass;
import com.beldetor.business.util.help.CommonInfoHelper.CommonCallback;
import com.beldetor.business.view.AddressChoicesDialog;
import com.beldetor.business.view.MultiChoicesDialog;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Every method is static and works only on the views passed in; the one piece of shared state is
 * the dialog field below.
 */
public class SelectorHelper {

    /**
     * Holds the dialog most recently shown by alertDialog. The cancel button dismisses whatever
     * this refers to at click time, and the confirm path never dismisses here, so a caller's
     * confirm listener must close the dialog through this field.
     */
    public static AlertDialog dialog ;
    /**
     * 提醒对话框
     */
    public static void alertDialog(Context context, String btnConfrim, String btnCancel, OnClickListener listener) {
        // Builds a two-button confirm dialog from the dialog_confrim_cancel layout instead of the
        // builder's own buttons, so labels and click handling are set directly on the layout's
        // TextViews.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_confrim_cancel, null);
        TextView tvConfrim = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        builder.setView(view);

        tvConfrim.setText(btnConfrim);
        tvCancel.setText(btnCancel);
        // The caller's listener receives the clicked TextView, not the dialog, and nothing is
        // dismissed unless that listener does it.
        tvConfrim.setOnClickListener(listener);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is read at click time, so if another alertDialog call has
                // replaced it in the meantime, the newer dialog is the one that gets dismissed.
                dialog.dismiss();
            }
        });

        // builder.show() creates and displays the dialog in one step; storing the result here is
        // what gives the cancel handler and callers something to dismiss.
        dialog = builder.show();
    }

    /**
     * 初始化singleChoice的Values
     *
     * @param items
     * @return
     */
    public static Integer[] singleValues(final String[] items) {
        // Builds the identity index array for a single-choice list: three items give {0, 1, 2}.
        // Null or empty input yields null rather than an empty array, so callers must handle null.
        Integer[] values = null;
        if (items != null && items.length > 0) {
            int size = items.length;
            values = new Integer[size];
            for (int i = 0; i < size; i++) {
                values[i] = i;
            }
        }
        return values;
    }

    /**
     * 默认字符items values
     *
     * @return
     */
    public static String[] defaultStringValues(final String[] items) {
        // String form of singleValues: three items give {"0", "1", "2"}. Null or empty input also
        // returns null here.
        String[] values = null;
        if (items != null && items.length > 0) {
            int size = items.length;
            values = new String[size];
            for (int i = 0; i < size; i++) {
                values[i] = i + "";
            }
        }
        return values;
    }

    /**
     * 选择日期
     *
     * @param ctx
     * @param tvDateTime
     */
    public static void dateChoiceDialog(final Context ctx, final TextView tvDateTime) {
        // Not focusable, so a tap reaches the click listener instead of opening a keyboard; the
        // field is meant to be filled only through the date dialog.
        tvDateTime.setClickable(true);
        tvDateTime.setFocusable(false);
        tvDateTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the current day and is overwritten only when the field already holds
                // a parsable date, so an empty or malformed field opens the picker on today.
                final Calendar nowCalendar = Calendar.getInstance();
                String value = tvDateTime.getText().toString();

                if (Utils.stringIsValid(value)) {
                    // Accepts year, month and day separated by '-' and retries with '/' when the
                    // dash split does not give exactly three parts. Any other shape is ignored.
                    String[] values = value.split("-");
                    if (values.length != 3)
                        values = value.split("/");
                    if (values.length == 3) {
                        try {
                            // Calendar months are zero-based, so the stored one-based month is
                            // reduced by one. A non-numeric part throws, and the empty catch keeps
                            // today's date.
                            nowCalendar.set(Integer.parseInt(values[0]), Integer.parseInt(values[1]) - 1, Integer.parseInt(values[2]));
                        } catch (Exception e) {

                        }
                    }
                }
                new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Writes year-month-day with dashes, a one-based month and no zero
                        // padding, which is a form the parser above reads again on the next click.
                        tvDateTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH)

                ).show();

            }
        });

    }

    /**
     * 单选列表
     *
     * @param ctx
     * @param items
     * @param values
     * @param tv
     */
    public static void singleChoiceDialog(final Context ctx,
                                          final String[] items,
                                          final Object[] values,
                                          final TextView tv) {
        // Reconciles the field's text and tag once at setup, then installs a click listener that
        // repeats the lookup on every click before opening the picker.
        tv.setClickable(true);
        tv.setFocusable(false);

        // Items and values are parallel arrays, so index i in one must describe index i in the
        // other. If there is text but no tag, the tag becomes the value at the index of the
        // matching label. If the text is empty, the text is restored from the label whose value
        // matches the tag.
        String showText = tv.getText().toString();
        if (Utils.stringIsValid(showText)) {
            if (tv.getTag() == null && values != null) {
                for (int i = 0, end = items.length; i < end; i++) {
                    if (showText.equals(items[i])) {
                        tv.setTag(values[i]);
                        break;
                    }
                }
            }
        } else {
            Object initChooseValue = tv.getTag();
            if (initChooseValue != null && values != null) {
                for (int i = 0, end = values.length; i < end; i++) {
                    // Compares both with equals and by string form, so an Integer tag of 5 still
                    // matches a value given as the String "5", and the other way round.
                    if (initChooseValue.equals(values[i]) || String.valueOf(initChooseValue).equals(String.valueOf(values[i]))) {
                        tv.setText(items[i]);
                        break;
                    }
                }
            }
        }

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);
                // Preselection falls back to index 0 when neither the text nor the tag matches an
                // entry.
                int checked = 0;
                String checkText = tv.getText().toString();
                if (Utils.stringIsValid(checkText)) {
                    // Text takes priority over the tag. A matching label chooses the index and
                    // fills a missing tag, and the tag is searched only when the text is empty.
                    for (int i = 0, end = items.length; i < end; i++) {
                        if (checkText.equals(items[i])) {
                            checked = i;
                            if (tv.getTag() == null && values != null) {
                                tv.setTag(values[checked]);
                            }
                            break;
                        }
                    }
                } else {
                    Object checkValue = tv.getTag();
                    if (checkValue != null && values != null) {
                        for (int i = 0, end = values.length; i < end; i++) {
                            // Here the tag's string form is compared with values[i] itself, so
                            // this second test can succeed only when that value is a String.
                            if (checkValue.equals(values[i]) || String.valueOf(checkValue).equals(values[i])) {
                                checked = i;
                                if (!Utils.stringIsValid(checkText)) {
                                    tv.setText(items[checked]);
                                }
                                break;
                            }
                        }
                    }
                }

                // A new picker is inflated on every click, so no state carries over between
                // openings. Its index range of 0 to items.length - 1 maps directly onto items and
                // values.
                View dialogView = LayoutInflater.from(ctx).inflate(R.layout.layout_single_numpicker, null);
                final NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker);
                numberPicker.setDisplayedValues(items);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(items.length - 1);
                numberPicker.setValue(checked);
                alertBuilder.setView(dialogView);
                alertBuilder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (values != null) {
                            // Tag and text change only on the positive button, and the negative
                            // button leaves both alone. When values is null, only the text is
                            // updated.
                            tv.setTag(values[numberPicker.getValue()]);
                        }
                        tv.setText(items[numberPicker.getValue()]);
                    }
                });
                alertBuilder.setNegativeButton("取消", null);
                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
            }
        });

    }


    /**
     * 初始化单选子弹键盘
     *
     * @param initChooseText
     * @param items
     * @param values
     */
    public static void initSingleNumberPicker(Context context, String initChooseText,
                                              String[] items, Object[] values, NumberPicker numberPicker) {
        // Null items hide the picker and give up its layout space, while an empty array only makes
        // it invisible. In both cases the picker's range, value and tag are left as they were.
        if (items == null) {
            numberPicker.setVisibility(View.GONE);
            return;
        } else if (items.length == 0) {
            numberPicker.setVisibility(View.INVISIBLE);
            return;
        }

        // -1 means initChooseText matched no item; it falls back to index 0 below.
        int checked = -1;
        if (Utils.stringIsValid(initChooseText)) {
            for (int i = 0, end = items.length; i < end; i++) {
                if (initChooseText.equals(items[i])) {
                    checked = i;
                    break;
                }
            }
        }
        // The values array is stored on the picker's tag so the caller can map the selected index
        // back to a value later.
        numberPicker.setTag(values);
        numberPicker.setMinValue(0);
        // NumberPicker rejects a displayed-values array shorter than its max - min + 1 range. When
        // the list grows, the longer array is set before the max is raised; when it shrinks, the
        // max is lowered first. Example: going from 10 items to 3, setting 3 labels while the max
        // is still 9 would fail, so the max becomes 2 first.
        if (items.length - 1 > numberPicker.getMaxValue()) {
            numberPicker.setDisplayedValues(items);
            numberPicker.setMaxValue(items.length - 1);
        } else {
            numberPicker.setMaxValue(items.length - 1);
            numberPicker.setDisplayedValues(items);
        }
        if (checked >= 0) {
            numberPicker.setValue(checked);
        } else {
            numberPicker.setValue(0);
        }
    }

    /**
     * 选择区域
     *
     * @param ctx
     * @param tvClickView
     */
    public static void regionChoiceDialog(final Context ctx,
                                          final TextView tvClickView) {

        // Region data is requested again on every click, not cached between openings.
        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);
        tvClickView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);
                // The first picker lists regions, and the second lists the sub-entries of
                // whichever region is selected.
                View dialogView = LayoutInflater.from(ctx).inflate(R.layout.layout_two_number_picker, null);
                final NumberPicker carRegionNp = (NumberPicker) dialogView.findViewById(R.id.numberPicker);
                final NumberPicker carRegionFollowNp = (NumberPicker) dialogView.findViewById(R.id.numberPickerFollow);


                CommonInfoHelper commonHelper = new CommonInfoHelper(ctx);
                // Asks for regions with the logged-in user's id. The callback fills the first
                // picker and then triggers loading of the second.
                commonHelper.getRegions(new UserIdRequest(LoginService.getCurrentUser(ctx).getUserId()), new CommonCallback<List<CarRegion>>() {

                    @Override
                    public void report(ResponseInfo<List<CarRegion>> responseInfo) {
                        if (responseInfo == null) return;
                        List<CarRegion> carRegions = responseInfo.result;
                        if (Utils.listIsValid(carRegions)) {
                            // Recovers the earlier choice from text written by the positive button
                            // as region, tab, sub-name; a single space is also accepted as the
                            // separator. Text that does not split into exactly two parts gives no
                            // preselection.
                            String inRegionChoice = tvClickView.getText().toString().trim();
                            String[] inRegionName = null;
                            String inRegionFollowChoice = null;
                            if (Utils.stringIsValid(inRegionChoice)) {
                                inRegionName = inRegionChoice.split("\t");
                                if (inRegionName.length != 2)
                                    inRegionName = inRegionChoice.split(" ");
                                if (inRegionName.length == 2) {
                                    inRegionChoice = inRegionName[0].trim();
                                    inRegionFollowChoice = inRegionName[1].trim();
                                } else {
                                    inRegionChoice = null;
                                }
                            } else {
                                inRegionChoice = null;
                            }

                            // Builds the labels in list order and notes the index whose name
                            // equals the earlier region. If several names match, the last one
                            // wins; if none match, index 0 is used.
                            final String[] displayedItems = new String[carRegions.size()];
                            String regionName = null;
                            int checked = 0, iterCount = 0;
                            for (CarRegion carRegion : carRegions) {
                                regionName = carRegion.getRegionName();
                                displayedItems[iterCount] = regionName;
                                if (inRegionChoice != null && inRegionChoice.equals(regionName)) {
                                    checked = iterCount;
                                }
                                iterCount++;
                            }
                            carRegionNp.setDisplayedValues(displayedItems);
                            carRegionNp.setMinValue(0);
                            carRegionNp.setMaxValue(displayedItems.length - 1);
                            // Setting the value programmatically does not fire the value-change
                            // listener, so the sub-list for the preselected region is loaded
                            // explicitly just below.
                            carRegionNp.setValue(checked);
                            // This tag holding the region list also serves as the loaded flag
                            // checked by the change listener and the positive button.
                            carRegionNp.setTag(carRegions);

                            // Only this first load passes the earlier sub-name on for
                            // preselection; later region changes pass null, so the sub-picker
                            // starts at index 0.
                            subRegionChoiceDialog(ctx, tvClickView, inRegionFollowChoice, carRegions.get(carRegionNp.getValue()), carRegionFollowNp);

                        }
                    }
                });

                carRegionNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Ignores scrolling before the region list has arrived, since there is no
                        // list to index yet.
                        if (carRegionNp.getTag() == null) {
                            return;
                        }
                        List<CarRegion> carRegions = (List<CarRegion>) picker.getTag();
                        subRegionChoiceDialog(ctx, tvClickView, null, carRegions.get(newVal), carRegionFollowNp);
                    }
                });
                alertBuilder.setView(dialogView);
                alertBuilder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button does nothing but show a toast while either list is
                        // missing, leaving the field's text and tag unchanged.
                        if (carRegionNp.getTag() == null) {
                            Utils.toast(ctx, "没有获取到大区信息");
                            return;
                        }
                        if (carRegionFollowNp.getTag() == null) {
                            Utils.toast(ctx, "没有获取到门店信息");
                            return;
                        }
                        List<CarRegion> carRegionData = (List<CarRegion>) carRegionNp.getTag();
                        List<CarRegionSub> subRegionData = (List<CarRegionSub>) carRegionFollowNp.getTag();

                        // Text is written as region name, tab, sub-name, the shape parsed on the
                        // next click. The tag becomes the selected CarRegionSub object itself, not
                        // its id.
                        tvClickView.setText(carRegionNp.getDisplayedValues()[carRegionNp.getValue()]
                                + "\t" + carRegionFollowNp.getDisplayedValues()[carRegionFollowNp.getValue()]);
                        tvClickView.setTag(subRegionData.get(carRegionFollowNp.getValue()));

                    }
                });
                alertBuilder.setNegativeButton("取消", null);
                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();

            }
        });
    }

    /**
     * Fetches the sub-entries of one region into the follow picker. It runs on the first load and
     * again on each region change, each time with a new CommonInfoHelper.
     */
    private static void subRegionChoiceDialog(final Context context, final TextView tvClickView, final String inRegionFollowChoice, final CarRegion carRegion, final NumberPicker carRegionFollowNp) {
        CommonInfoHelper commonHelper = new CommonInfoHelper(context);
        commonHelper.getRegionSubs(carRegion.getRegionId(), new CommonCallback<List<CarRegionSub>>() {

            @Override
            public void report(ResponseInfo<List<CarRegionSub>> responseInfo) {
                if (responseInfo == null) return;
                List<CarRegionSub> carRegionSubs = responseInfo.result;
                if (Utils.listIsValid(carRegionSubs)) {
                    final String[] displayedItems = new String[carRegionSubs.size()];
                    String regionSubName;
                    int checked = 0, iterCount = 0;
                    for (CarRegionSub carRegionSub : carRegionSubs) {
                        regionSubName = carRegionSub.getSubName();
                        displayedItems[iterCount] = regionSubName;
                        // The field's tag is set from the matching sub only while the field has no
                        // tag, so a tag set earlier by the positive button is kept. The last
                        // matching name becomes the preselected index.
                        if (inRegionFollowChoice != null && inRegionFollowChoice.equals(regionSubName)) {
                            if (tvClickView.getTag() == null) {
                                tvClickView.setTag(carRegionSubs.get(iterCount));
                            }
                            checked = iterCount;
                        }
                        iterCount++;
                    }

                    carRegionFollowNp.setMinValue(0);
                    // Uses the same grow-or-shrink ordering as initSingleNumberPicker. It is
                    // needed here because this picker is refilled with lists of different lengths
                    // as the region changes.
                    if (displayedItems.length - 1 > carRegionFollowNp.getMaxValue()) {
                        carRegionFollowNp.setDisplayedValues(displayedItems);
                        carRegionFollowNp.setMaxValue(displayedItems.length - 1);
                    } else {
                        carRegionFollowNp.setMaxValue(displayedItems.length - 1);
                        carRegionFollowNp.setDisplayedValues(displayedItems);
                    }
                    carRegionFollowNp.setValue(checked);
                    // The tag is set last, so the positive button sees the new list only after the
                    // picker already shows it.
                    carRegionFollowNp.setTag(carRegionSubs);
                }
            }
        });
    }


    /**
     * 品牌单元对话框选择
     *
     * @param ctx
     * @param tvClickView
     */
    public static void brandUnitChioceDialog(final Context ctx,
                                             final TextView tvClickView) {

        // No click listener is installed here. The field stays inert until the callback delivers a
        // non-empty list, and singleChoiceDialog then wires up the click and the initial text and
        // tag sync.
        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);

        // 加载品牌单元
        CommonInfoHelper commonHelper = new CommonInfoHelper(ctx);
        commonHelper.getBrandUnits(new CommonCallback<List<BrandUnit>>() {

            @Override
            public void report(ResponseInfo<List<BrandUnit>> responseInfo) {
                if (responseInfo == null) return;
                List<BrandUnit> brandUnits = responseInfo.result;
                if (Utils.listIsValid(brandUnits)) {
                    // Names and ids share an index so singleChoiceDialog can map a chosen label
                    // back to its id. For brand units that id is a String, and it becomes the
                    // field's tag.
                    String[] brandUnitNames = new String[brandUnits.size()];
                    String[] brandUnitIds = new String[brandUnits.size()];
                    int iterCount = 0;
                    for (BrandUnit brandUnit : brandUnits) {
                        brandUnitNames[iterCount] = brandUnit.getFldSubBrandName();
                        brandUnitIds[iterCount] = brandUnit.getFldSubBrandID();
                        iterCount++;
                    }
                    singleChoiceDialog(ctx, brandUnitNames, brandUnitIds, tvClickView);
                }
            }
        });
    }

    /**
     * 部门对话框选择
     *
     * @param ctx
     * @param tvClickView
     */
    public static void departmentChioceDialog(final Context ctx,
                                              final TextView tvClickView) {

        // Same deferred wiring as the brand unit picker, but department ids are Integers, so the
        // field's tag after a choice is an Integer.
        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);

        CommonInfoHelper commonHelper = new CommonInfoHelper(ctx);
        commonHelper.getDepartments(new CommonCallback<List<Department>>() {

            @Override
            public void report(ResponseInfo<List<Department>> responseInfo) {
                if (responseInfo == null) return;
                List<Department> depts = responseInfo.result;
                if (Utils.listIsValid(depts)) {
                    String[] names = new String[depts.size()];
                    Integer[] ids = new Integer[depts.size()];
                    int iterCount = 0;
                    for (Department dept : depts) {
                        names[iterCount] = dept.getFldName();
                        ids[iterCount] = dept.getFldId();
                        iterCount++;
                    }
                    singleChoiceDialog(ctx, names, ids, tvClickView);
                }
            }
        });
    }

    /**
     * 加载颜色列表
     *
     * @param ctx
     * @param tvClickView
     */
    public static void carColorChioceDialog(final Context ctx,
                                            final TextView tvClickView) {
        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);

        CommonInfoHelper commonHelper = new CommonInfoHelper(ctx);
        commonHelper.getCarColors(new CommonCallback<List<CarColor>>() {

            @Override
            public void report(ResponseInfo<List<CarColor>> responseInfo) {
                // Maps each color's name to its Integer id, then hands both arrays to
                // singleChoiceDialog once the list arrives.
                List<CarColor> colorLists = responseInfo.result;
                if (Utils.listIsValid(colorLists)) {
                    String[] names = new String[colorLists.size()];
                    Integer[] ids = new Integer[colorLists.size()];
                    int iterCount = 0;
                    for (CarColor carColor : colorLists) {
                        names[iterCount] = carColor.getName();
                        ids[iterCount] = carColor.getId();
                        iterCount++;
                    }
                    singleChoiceDialog(ctx, names, ids, tvClickView);
                }
            }
        });
    }

    /**
     * Loads purpose classes and offers their names as a single-choice list, with Integer ids as
     * the tag values.
     */
    public static void purposeClassChioceDialog(final Context ctx,
                                                final TextView tvClickView) {

        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);

        CommonInfoHelper commonHelper = new CommonInfoHelper(ctx);
        commonHelper.getPurposeClasses(new CommonCallback<List<PurposeClass>>() {

            @Override
            public void report(ResponseInfo<List<PurposeClass>> responseInfo) {
                List<PurposeClass> purposeClasses = responseInfo.result;
                if (Utils.listIsValid(purposeClasses)) {
                    String[] names = new String[purposeClasses.size()];
                    Integer[] ids = new Integer[purposeClasses.size()];
                    int iterCount = 0;
                    for (PurposeClass bcItem : purposeClasses) {
                        names[iterCount] = bcItem.getpClassName();
                        ids[iterCount] = bcItem.getId();
                        iterCount++;
                    }
                    singleChoiceDialog(ctx, names, ids, tvClickView);
                }
            }
        });
    }

    /**
     * Loads car types and offers their names, with each type's String key as the tag value.
     */
    public static void carTypeChioceDialog(final Context ctx,
                                           final TextView tvClickView) {
        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);

        CommonInfoHelper commonHelper = new CommonInfoHelper(ctx);
        commonHelper.getCarTypes(new CommonCallback<List<CarType>>() {

            @Override
            public void report(ResponseInfo<List<CarType>> responseInfo) {
                List<CarType> carTypes = responseInfo.result;
                if (Utils.listIsValid(carTypes)) {
                    String[] carTypeNames = new String[carTypes.size()];
                    String[] carTypeValues = new String[carTypes.size()];
                    int count = 0;
                    for (CarType carType : carTypes) {
                        carTypeNames[count] = carType.getName();
                        carTypeValues[count] = carType.getKey();
                        count++;
                    }
                    singleChoiceDialog(ctx, carTypeNames, carTypeValues, tvClickView);
                }
            }
        });
    }

    /**
     * @param ctx
     * @param addressType PROVINCE, CITY, AREA
     * @param tvClickView
     */
    public static void addressPickerChioceDialog(final Context ctx, final EnumConst.AddressType addressType,
                                                 final TextView tvClickView) {
        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);


        // A null type removes any earlier click listener, so the field stays clickable but does
        // nothing.
        if (addressType == null) {
            tvClickView.setOnClickListener(null);
            return;
        }
        tvClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier text is split on tabs into province, city and area names for
                // preselection. An empty field splits into one empty string, which matches no
                // name.
                final String[] initAddresses = tvClickView.getText().toString().trim().split("\t");

                final CommonInfoHelper commonInfoHelper = new CommonInfoHelper(ctx);
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);
                View dialogView = LayoutInflater.from(ctx).inflate(R.layout.layout_three_number_picker, null);
                final NumberPicker numpPickerHeader = (NumberPicker) dialogView.findViewById(R.id.numberPickerHeader);
                final NumberPicker numpPickerSecond = (NumberPicker) dialogView.findViewById(R.id.numberPickerSecond);
                final NumberPicker numpPickerFooter = (NumberPicker) dialogView.findViewById(R.id.numberPickerFooter);
                // Hides the pickers the type does not need: PROVINCE keeps only the first, CITY
                // keeps the first two, and AREA falls to the default and keeps all three.
                switch (addressType) {
                    case PROVINCE:
                        numpPickerSecond.setVisibility(View.GONE);
                        numpPickerFooter.setVisibility(View.GONE);
                        break;
                    case CITY:
                        numpPickerFooter.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // These lists back the three pickers and are shared by every callback and listener
                // in this dialog. Each response clears and refills its list, so a picker's index
                // is looked up against the list it was last filled from.
                final List<Address> provinceList = new ArrayList<>();
                final List<Address> cityList = new ArrayList<>();
                final List<Address> areaList = new ArrayList<>();

                commonInfoHelper.getProvinces(new CommonCallback<List<Address>>() {
                    @Override
                    public void report(ResponseInfo<List<Address>> responseInfo) {
                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) return;
                        provinceList.clear();
                        provinceList.addAll(responseInfo.result);
                        // Province preselection uses the first tab-separated part of the old text.
                        // Cities are then requested for whichever province ended up selected.
                        addressSinglePickerDialog(initAddresses.length > 0 ? initAddresses[0] : null, numpPickerHeader, provinceList);

                        if (addressType == EnumConst.AddressType.PROVINCE) return;
                        // Chained requests: cities are fetched only after provinces arrive, and
                        // areas only after cities, each keyed by the id currently selected one
                        // level up.
                        commonInfoHelper.getCitys(new ProvinceIdRequest(provinceList.get(numpPickerHeader.getValue()).getId()),
                                new CommonCallback<List<Address>>() {
                                    @Override
                                    public void report(ResponseInfo<List<Address>> responseInfo) {
                                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result))
                                            return;
                                        cityList.clear();
                                        cityList.addAll(responseInfo.result);
                                        addressSinglePickerDialog(initAddresses.length > 1 ? initAddresses[1] : null, numpPickerSecond, cityList);

                                        if (addressType == EnumConst.AddressType.PROVINCE || addressType == EnumConst.AddressType.CITY)
                                            return;
                                        commonInfoHelper.getAreas(new CityIdRequest(cityList.get(numpPickerSecond.getValue()).getId()),
                                                new CommonCallback<List<Address>>() {
                                                    @Override
                                                    public void report(ResponseInfo<List<Address>> responseInfo) {
                                                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result))
                                                            return;
                                                        areaList.clear();
                                                        areaList.addAll(responseInfo.result);
                                                        // Area preselection uses the third tab-separated
                                                        // part, so only an old text with all three parts
                                                        // restores all three levels.
                                                        addressSinglePickerDialog(initAddresses.length > 2 ? initAddresses[2] : null, numpPickerFooter, areaList);
                                                    }
                                                });
                                    }
                                });
                    }
                });


                // A province scroll changes this picker's tag from the list to the chosen Address
                // and refetches cities without preselection. For AREA it also refetches areas for
                // the city at index 0.
                numpPickerHeader.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        picker.setTag(provinceList.get(newVal));

                        if (addressType == EnumConst.AddressType.PROVINCE) return;
                        commonInfoHelper.getCitys(new ProvinceIdRequest(provinceList.get(newVal).getId()),
                                new CommonCallback<List<Address>>() {
                                    @Override
                                    public void report(ResponseInfo<List<Address>> responseInfo) {
                                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result))
                                            return;
                                        cityList.clear();
                                        cityList.addAll(responseInfo.result);
                                        addressSinglePickerDialog(null, numpPickerSecond, cityList);

                                        if (addressType == EnumConst.AddressType.PROVINCE || addressType == EnumConst.AddressType.CITY)
                                            return;
                                        commonInfoHelper.getAreas(new CityIdRequest(cityList.get(numpPickerSecond.getValue()).getId()),
                                                new CommonCallback<List<Address>>() {
                                                    @Override
                                                    public void report(ResponseInfo<List<Address>> responseInfo) {
                                                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result))
                                                            return;
                                                        areaList.clear();
                                                        areaList.addAll(responseInfo.result);
                                                        addressSinglePickerDialog(null, numpPickerFooter, areaList);
                                                    }
                                                });
                                    }
                                });
                    }
                });
                // A city scroll refetches areas, and only when the type is AREA.
                numpPickerSecond.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        picker.setTag(cityList.get(newVal));

                        if (addressType == EnumConst.AddressType.PROVINCE || addressType == EnumConst.AddressType.CITY)
                            return;
                        commonInfoHelper.getAreas(new CityIdRequest(cityList.get(newVal).getId()),
                                new CommonCallback<List<Address>>() {
                                    @Override
                                    public void report(ResponseInfo<List<Address>> responseInfo) {
                                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result))
                                            return;
                                        areaList.clear();
                                        areaList.addAll(responseInfo.result);
                                        addressSinglePickerDialog(null, numpPickerFooter, areaList);
                                    }
                                });
                    }
                });
                numpPickerFooter.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Only the tag changes, because the area is the last level and has no
                        // child list to reload.
                        picker.setTag(areaList.get(newVal));
                    }
                });
                alertBuilder.setView(dialogView);
                alertBuilder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A picker counts as chosen once its tag is non-null, which happens after
                        // its list loads. The Address is then read from the shared list by the
                        // current index, not from the tag.
                        Address province = numpPickerHeader.getTag() == null ? null : provinceList.get(numpPickerHeader.getValue());
                        Address city = numpPickerSecond.getTag() == null ? null : cityList.get(numpPickerSecond.getValue());
                        Address area = numpPickerFooter.getTag() == null ? null : areaList.get(numpPickerFooter.getValue());

                        // For the levels the type covers, the tag gets comma-joined ids and the
                        // text gets tab-joined names. If a needed level never loaded, the field is
                        // left unchanged. Example: AREA with ids 3, 7 and 42 gives the tag
                        // "3,7,42" and the three names joined by tabs.
                        switch (addressType) {
                            case PROVINCE:
                                if (province != null) {
                                    tvClickView.setTag(province.getId() + "");
                                    tvClickView.setText(province.getName());
                                }
                                break;
                            case CITY:
                                if (city != null && province != null) {
                                    tvClickView.setTag(province.getId() + "," + city.getId());
                                    tvClickView.setText(province.getName() + "\t" + city.getName());
                                }
                                break;
                            case AREA:
                                if (area != null && city != null && province != null) {
                                    tvClickView.setTag(province.getId() + "," + city.getId() + "," + area.getId());
                                    tvClickView.setText(province.getName() + "\t" + city.getName() + "\t" + area.getName());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                alertBuilder.setNegativeButton("取消", null);
                AlertDialog alertDialog = alertBuilder.create();

                // Sets the window's horizontal margin to zero before show().
                alertDialog.getWindow().getAttributes().horizontalMargin = 0.0f;

                alertDialog.show();

            }
        });
    }

    /**
     * Fills one address picker from a list and preselects the entry whose name equals
     * inchoiceValue; the last match wins, otherwise index 0. It stores the list in the tag. An
     * empty or missing list leaves the picker as it was.
     */
    private static void addressSinglePickerDialog(String inchoiceValue, NumberPicker numberPicker, List<Address> addressData) {
        if (!Utils.listIsValid(addressData)) return;
        final String[] displayedItems = new String[addressData.size()];
        String valueItem = null;
        int checked = 0, iterCount = 0;
        for (Address subAddress : addressData) {
            valueItem = subAddress.getName();
            displayedItems[iterCount] = valueItem;
            if (inchoiceValue != null && valueItem.equals(inchoiceValue)) {
                checked = iterCount;
            }
            iterCount++;
        }

        numberPicker.setMinValue(0);
        // Uses the same grow-or-shrink ordering as initSingleNumberPicker, since each address
        // picker is refilled with lists of different lengths as its parent changes.
        if (displayedItems.length - 1 > numberPicker.getMaxValue()) {
            numberPicker.setDisplayedValues(displayedItems);
            numberPicker.setMaxValue(displayedItems.length - 1);
        } else {
            numberPicker.setMaxValue(displayedItems.length - 1);
            numberPicker.setDisplayedValues(displayedItems);
        }
        numberPicker.setValue(checked);
        numberPicker.setTag(addressData);
    }

    /**
     * Unlike addressPickerChioceDialog, this loads a single level once at setup, keyed by
     * parentId, and shows it as a plain single-choice list. A later change of parent needs another
     * call.
     */
    public static void addressItemChioceDialog(final Context ctx,
                                               final TextView tvClickView,
                                               final EnumConst.AddressType addressType,
                                               final int parentId) {
        tvClickView.setClickable(true);
        tvClickView.setFocusable(false);

        if (addressType == null) {
            tvClickView.setOnClickListener(null);
            return;
        }

        // Each type uses its own request: PROVINCE ignores parentId, CITY treats it as a province
        // id, AREA as a city id and STREET as an area id. A type outside these four installs no
        // listener.
        CommonInfoHelper commonHelper = new CommonInfoHelper(ctx);
        // 加载选项
        if (addressType == EnumConst.AddressType.PROVINCE) {
            commonHelper.getProvinces(new CommonCallback<List<Address>>() {
                @Override
                public void report(ResponseInfo<List<Address>> responseInfo) {
                    if (responseInfo == null) return;
                    List<Address> provinces = responseInfo.result;
                    if (Utils.listIsValid(provinces)) {
                        addressItemChoiceDialog(ctx, tvClickView, provinces);
                    }
                }
            });
        } else if (addressType == EnumConst.AddressType.CITY) {
            commonHelper.getCitys(new ProvinceIdRequest(parentId), new CommonCallback<List<Address>>() {
                @Override
                public void report(ResponseInfo<List<Address>> responseInfo) {
                    if (responseInfo == null) return;
                    List<Address> citys = responseInfo.result;
                    if (Utils.listIsValid(citys)) {
                        addressItemChoiceDialog(ctx, tvClickView, citys);
                    }
                }
            });
        } else if (addressType == EnumConst.AddressType.AREA) {
            commonHelper.getAreas(new CityIdRequest(parentId), new CommonCallback<List<Address>>() {
                @Override
                public void report(ResponseInfo<List<Address>> responseInfo) {
                    if (responseInfo == null) return;
                    List<Address> areas = responseInfo.result;
                    if (Utils.listIsValid(areas)) {
                        addressItemChoiceDialog(ctx, tvClickView, areas);
                    }
                }
            });
        } else if (addressType == EnumConst.AddressType.STREET) {
            commonHelper.getStreets(new AreaIdRequest(parentId), new CommonCallback<List<Address>>() {
                @Override
                public void report(ResponseInfo<List<Address>> responseInfo) {
                    if (responseInfo == null) return;
                    List<Address> areas = responseInfo.result;
                    if (Utils.listIsValid(areas)) {
                        addressItemChoiceDialog(ctx, tvClickView, areas);
                    }
                }
            });
        }
    }

    private static void addressItemChoiceDialog(final Context ctx, final TextView tvClickView, List<Address> addresses) {
        // Builds parallel name and id arrays. Through singleChoiceDialog, the chosen Address id,
        // an Integer, becomes the field's tag.
        String[] addressItems = new String[addresses.size()];
        Integer[] addressValues = new Integer[addresses.size()];
        int iterCount = 0;
        for (Address address : addresses) {
            addressItems[iterCount] = address.getName();
            addressValues[iterCount] = address.getId();
            iterCount++;
        }

        singleChoiceDialog(ctx, addressItems, addressValues, tvClickView);
    }

    /**
     * Opens AddressChoicesDialog on click and writes the saved address back into the field as text
     * and tag.
     */
    public static void addressChoiceDialog(final Context ctx, final String tag, final TextView tv) {
        tv.setClickable(true);
        tv.setFocusable(false);
        // The database handle is created once per setup call and reused by every save from the
        // dialog.
        final DbManager dbUtils = Databases.create(ctx);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the field's tag when one is set, otherwise with its
                // trimmed text.
                new AddressChoicesDialog(ctx, tag, tv.getTag() == null ? tv.getText().toString().trim() : (String) tv.getTag(), new AddressChoicesDialog.onAddressSubmitListener() {
                    @Override
                    public void onSave(int provinceId, int cityId, int areaId, int streetId, String detailStr) {
                        try {
                            // Looks up each saved id as an Address row to get the names for the
                            // text.
                            Address provinceAddress = dbUtils.findById(Address.class, provinceId);
                            Address cityAddress = dbUtils.findById(Address.class, cityId);
                            Address areaAddress = dbUtils.findById(Address.class, areaId);
                            Address streetAddress = dbUtils.findById(Address.class, streetId);
                            // Text is the province, city and area names plus the detail,
                            // tab-separated. The tag holds the three ids and the detail,
                            // comma-separated. A DbException is printed and leaves the field's
                            // text and tag as they were.
                            tv.setText(provinceAddress.getName() + "\t" +
                                    cityAddress.getName() + "\t" +
                                    areaAddress.getName() + "\t" + detailStr);
                            tv.setTag(provinceAddress.getId() + "," + cityAddress.getId() + "," + areaAddress.getId() + "," + detailStr);

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            }
        });
    }


    /**
     * 多选下拉列表
     *
     * @param ctx
     * @param tag     文本框补充的tag
     * @param items   显示数据
     * @param values  数据的值
     * @param tvClick 将选择结果显示的文本框
     */
    public static void multiChoiceDialog(final Context ctx, final String tag, final String[] items, final Object[] values, final TextView tvClick) {

        tvClick.setClickable(true);
        tvClick.setFocusable(false);
        Log.i("multiChoiceDialog", "初始化 tag = " + tvClick.getTag());
        // Filled below with index-to-label pairs parsed from the initial tag.
        final SparseArray<String> checksArray = new SparseArray<String>();
        StringBuilder sb = new StringBuilder();
        // Restores the text from a tag of comma-separated item indexes. A leading "1," is a marker
        // added by onSave below; it is stripped first and the bare index list is written back to
        // the tag. Example: the tag "1,0,3" becomes "0,3", and the text becomes items[0] + "," +
        // items[3].
        if (tvClick.getTag() != null) {
            try {
                String init = String.valueOf(tvClick.getTag());
                if (Utils.stringIsValid(init)) {
                    if (init.startsWith("1,")) {
                        init = init.substring(2);
                        tvClick.setTag(init);
                    }
                    String[] tagIndex = init.split(",");
                    for (String i : tagIndex) {
                        // A non-numeric or out-of-range index throws before setText, so the catch
                        // leaves the text unchanged, although the tag may already have been
                        // stripped.
                        int index = Integer.parseInt(i);
                        sb.append(items[index] + ",");
                        checksArray.append(Integer.parseInt(i), items[index]);
                    }
                    // Removes the trailing comma left by the loop.
                    sb.deleteCharAt(sb.length() - 1);
                    tvClick.setText(sb.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiChoicesDialog multiChoicesDialog = new MultiChoicesDialog(ctx, tvClick, tag, items, values, new MultiChoicesDialog.onSubmitListener() {
                    @Override
                    public void onSave(MultiChoicesDialog dialog) {
                        StringBuilder sbNames = new StringBuilder();
                        StringBuilder sbIndex = new StringBuilder();
                        // With nothing checked, onSave returns without changing the text or tag
                        // and without dismissing the dialog.
                        int checksCount = dialog.getChecks().size();
                        if (checksCount == 0) {
                            return;
                        }
                        // SparseArray iterates in ascending key order, so names and indexes come
                        // out sorted by item position, whatever order they were ticked in.
                        for (int i = 0; i < checksCount; i++) {
                            String choiceName = dialog.getChecks().valueAt(i);
                            int choiceIndex = dialog.getChecks().keyAt(i);
                            sbNames.append(choiceName + ",");
                            sbIndex.append(choiceIndex + ",");
                        }
                        sbNames.deleteCharAt(sbNames.length() - 1);
                        sbIndex.deleteCharAt(sbIndex.length() - 1);
                        tvClick.setText(sbNames.toString());
                        // Prefixes "1," to the index list unless the selection is exactly the
                        // single index 0, which is stored bare as the StringBuilder. Example:
                        // checks 0 and 3 give the tag "1,0,3", which the setup code above strips
                        // back to "0,3".
                        tvClick.setTag(!"0".equals(sbIndex.toString()) ? "1," + sbIndex : sbIndex);
                        dialog.dismiss();
                    }
                });
                multiChoicesDialog.show();
            }

        });
    }


}

/*
 * Binds a flat list of CWCommonFilter rows into a RecyclerView and picks a layout for each row
 * from the row's integer view type: tag chips, checkable chips, editable min/max inputs,
 * separators, selector rows and two kinds of range seek bar. The list is shared state. View
 * holders, text watchers and seek-bar callbacks write selection flags and "min-max" value strings
 * straight into its items, then refresh the affected span of rows. Rows with the same
 * SelectHelper.SelectorType act as one group, so choosing a preset chip clears that group's
 * slider, and moving a slider deselects or re-matches the group's chips. Click and delete
 * listeners have to be set before rows are bound, because a bind attaches a click handler only
 * when a listener is already present.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.constant.CWCommonFilterViewType;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.view.RangeSeekBar;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Positions passed to the listeners are the adapter positions captured when the row was last
 * bound.
 */
public class CWCommonFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor, held by reference. getItems returns it, and every holder
     * and callback reads and writes its items by index. After reordering it, a notify call is
     * needed before later callbacks use old positions.
     */
    private List<CWCommonFilter> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read at bind time. A listener set after a row was bound is not wired to that row until the
     * row is bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemDelClickLitener mOnItemDelClickLitener;

    /**
     * Labels and values are paired by index, so both arrays need the same length and order. Each
     * value is a "min-max" string; the first is empty for the no-limit label, and the last uses
     * 10000 as its upper end.
     */
    public static final String[] price = new String[]{"不限", "5万以下", "5-10万", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上"};
    public static final String[] priceValues = new String[]{"", "0-5", "5-10", "10-20", "20-30", "30-40", "40-50", "50-10000"};
    /**
     * Comma-separated ticks in the same form that slider rows (types 7 and 15) split from their
     * title. The Max constant equals the last tick, 60. notifyItemRangeChanged(CWCommonFilter)
     * writes it in place of the slider max flag, so a substituted value lands on the bar's end.
     */
    public static final String priceSideBarValues = "0,10,20,30,40,50,60";//销售价格范围
    public static final String priceSideBarMaxValue = "60";//销售价格最大值范围

    /**
     * Paired by index like price and priceValues. The ranges here overlap: both "10-10000" and
     * "15-10000" reach the same upper end.
     */
    public static final String[] cheLing = new String[]{"不限", "1年以内", "1-3年", "3-5年", "5-8年", "8-10年", "10年以上", "15年以上"};
    public static final String[] cheLingValues = new String[]{"", "0-1", "1-3", "3-5", "5-8", "8-10", "10-10000", "15-10000"};
    /**
     * Same shape as the price ticks. 18 is the last tick and the value written for the max flag on
     * CAR_YEAR rows.
     */
    public static final String cheLingSideBarValues = "0,3,6,9,12,15,18";//车龄范围
    public static final String cheLingSideBarMaxValue = "18";//车龄范围最大值

    /**
     * Paired by index. Several values start at 0 ("0-1", "0-3", "0-5"), so those presets overlap
     * rather than tile the range.
     */
    public static final String[] liCheng = new String[]{"不限", "1万以内", "3万以内", "5万以内", "5-10万", "10-15万", "15-20万公里", "20万以上"};
    public static final String[] liChengValues = new String[]{"", "0-1", "0-3", "0-5", "5-10", "10-15", "15-20", "20-10000"};
    /**
     * 30 is the last tick and the value written for the max flag on LI_CHENG rows.
     */
    public static final String liChengSideBarValues = "0,5,10,15,20,25,30";//里程范围
    public static final String liChengSideBarMaxValue = "30";//里程范围最大值

    /**
     * Receives the row view, its bound position and the view type that raised the click, so one
     * listener can tell row kinds apart.
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int position, int viewType);
    }

    /**
     * Raised only from the delete icon of type-10 rows that are not in the "newintent" form.
     */
    public interface OnItemDelClickLitener {
        void onDelClick(View v, int position, int viewType);
    }

    /**
     * The inflater is built once from the given context and reused for every row. The context also
     * resolves colors and dp sizes during binding.
     */
    public CWCommonFilterAdapter(List<CWCommonFilter> datas, Context context) {
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Maps each view type code to its layout and holder class. Only 1, 3, 4, 5, 6, 7, 8, 9, 10, 14
     * and 15 are handled, and any other code leaves the holder null. These codes must stay in step
     * with onBindViewHolder and with what items return from getViewType().
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_tag,
                    parent, false);
            viewHolder = new GViewHolder(view);
        } else if (viewType == 3) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_title,
                    parent, false);
            TViewHolder tViewHolder = new TViewHolder(view);
            viewHolder = tViewHolder;
        } else if (viewType == 4) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_separator2,
                    parent, false);
            SeparatorViewHolder separatorViewHolder = new SeparatorViewHolder(view);
            viewHolder = separatorViewHolder;
        } else if (viewType == 5) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_select,
                    parent, false);
            SelectViewHolder selectViewHolder = new SelectViewHolder(view);
            viewHolder = selectViewHolder;
        } else if (viewType == 6) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_check_tag,
                    parent, false);
            viewHolder = new CTViewHolder(view);
        } else if (viewType == 7) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_seekbar,
                    parent, false);
            viewHolder = new SeekBarViewHolder(view);
        } else if (viewType == 8) {
            View view = mInflater.inflate(R.layout.cw_item_filter_selected_tag,
                    parent, false);
            viewHolder = new RTViewHolder(view);
        } else if (viewType == 9) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_tag2,
                    parent, false);
            viewHolder = new G2ViewHolder(view);
        } else if (viewType == 10) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_tag_rightimg,
                    parent, false);
            viewHolder = new GRIViewHolder(view);
        } else if (viewType == 14) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_select_and_content,
                    parent, false);
            SelectContentViewHolder selectContentViewHolder = new SelectContentViewHolder(view);
            viewHolder = selectContentViewHolder;
        } else if (viewType == 15) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_sidebar_title,
                    parent, false);
            TSideBarViewHolder tViewHolder = new TSideBarViewHolder(view);
            viewHolder = tViewHolder;
        }

        return viewHolder;
    }

    /**
     * Takes the item and type for the position, then branches on the same codes as
     * onCreateViewHolder. Holders are recycled, so each branch sets its visual state from the
     * item. Listeners are closures over this position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final CWCommonFilter item = mDatas.get(position);
        int viewType = getItemViewType(position);

        if (viewType == 1) {//单行选项
            final GViewHolder gHolder = ((GViewHolder) holder);

            // Margins come from the item, so chips can be spaced one by one; the bottom margin is
            // always zero.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gHolder.tvTag.getLayoutParams();
            layoutParams.setMargins(item.getMarginLeft(), item.getMarginTop(), item.getMarginRight(), 0);
            gHolder.tvTag.setLayoutParams(layoutParams);
            gHolder.tvTag.setText(Utils.toString(item.getTitle()));
            gHolder.tvTag.setTextSize(13);
            // Selection only switches between two color and background resources; the text size is
            // fixed at 13sp here.
            gHolder.tvTag.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.pri_color : R.color.title_nav));
            gHolder.tvTag.setBackgroundResource(item.isSelected() ? R.drawable.cw_bg_fff7f2_border_ff6600_c17 : R.drawable.cw_bg_white_border_e9e9e9_c17);

            // The handler is attached only when a listener exists, and it reports the position
            // captured in this bind.
            if (mOnItemClickLitener != null)
                gHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(gHolder.itemView, position, 1);
                    }
                });
            return;
        } else if (viewType == 3) {//输入框类型
            final TViewHolder tHolder = ((TViewHolder) holder);
            tHolder.tvTitle.setText(item.getTitle());
            tHolder.tvTitleIntro.setText(Utils.toString(item.getTitleIntro()));
            // The range inputs are shown only for editable items; the title and intro are bound
            // either way.
            tHolder.llCustomText.setVisibility(item.isCanEdited() ? View.VISIBLE : View.GONE);

            if (item.isCanEdited()) {
                tHolder.tvStartUnit.setText(item.getUnit());
                tHolder.tvEndUnit.setText(item.getUnit());
                // The watchers are removed before the programmatic setText calls. Each watcher
                // marks the tagged item selected and rewrites its value, so leaving them attached
                // would make an unselected row selected on every bind.
                tHolder.etStart.removeTextChangedListener(tHolder.startWatcher);
                tHolder.etEnd.removeTextChangedListener(tHolder.endWatcher);
                // The tag is how the holder's own watchers find the item now bound to this
                // recycled holder. It is set before they are attached again.
                tHolder.etStart.setTag(item);
                tHolder.etEnd.setTag(item);
                if (item.isSelected()) {
                    //区间values
                    String[] values = Utils.toString(item.getValue1()).split("-");
                    if (values.length > 0)
                        tHolder.etStart.setText(Utils.toString(values[0]));
                    if (values.length > 1)
                        tHolder.etEnd.setText(Utils.toString(values[1]));
                } else {
                    // Unselected editable rows clear both fields.
                    tHolder.etStart.setText("");
                    tHolder.etEnd.setText("");
                }

                // The holder's watchers are attached again after the bound text is set.
                tHolder.etStart.addTextChangedListener(tHolder.startWatcher);
                tHolder.etEnd.addTextChangedListener(tHolder.endWatcher);
            }

            if (mOnItemClickLitener != null) {
                tHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(tHolder.itemView, position, 3);

                    }
                });
            }
        } else if (viewType == 4) {//分割线及布局
            SeparatorViewHolder separatorViewHolder = ((SeparatorViewHolder) holder);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) separatorViewHolder.tvSeparator.getLayoutParams();
            // The first row, or a separator straight after a type-5 selector row, gets only 15dp
            // side margins. Elsewhere it also gets 15dp above and 5dp below.
            if (position == 0 || mDatas.get(position - 1).getViewType() == 5)
                layoutParams.setMargins(DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15), 0);
            else
                layoutParams.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 5));
            separatorViewHolder.tvSeparator.setLayoutParams(layoutParams);
            // The last row's separator uses pure_white instead of middle_gray.
            separatorViewHolder.tvSeparator.setBackgroundColor(mContext.getResources().getColor(position == mDatas.size() - 1 ? R.color.pure_white : R.color.middle_gray));

            return;
        } else if (viewType == 5) {//下拉框,并进入选择页面
            final SelectViewHolder selectViewHolder = ((SelectViewHolder) holder);
            // The title is the label and title2 only the hint, so the hint shows whenever the
            // input text below is set to empty.
            selectViewHolder.tvName.setText(Utils.toString(item.getTitle()));
            selectViewHolder.tvInput.setHint(Utils.toString(item.getTitle2()));

            // Only CAR_BRAND rows turn their stored choice into display text. For every other
            // selector type the input is cleared, leaving the hint.
            if (item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND) {
                // getSelectedValue1Obj is cast without a check, so CAR_BRAND rows must hold a
                // List<CWCarBrandChoice> there.
                List<CWCarBrandChoice> carBrandChoices = (List<CWCarBrandChoice>) item.getSelectedValue1Obj();
                if (Utils.listIsValid(carBrandChoices)) {
                    String carBrandNames = "";
                    // Each brand adds its name and a space. Each series then adds its name and "/"
                    // (empty or "不限" names add just "/"), followed by one more space. Brand A with
                    // series X and Y, then brand B with none, builds "A X/Y/ B ".
                    for (CWCarBrandChoice choice : carBrandChoices) {
                        carBrandNames += Utils.toString(choice.getName()) + " ";

                        if (Utils.listIsValid(choice.getSeriesChoiceList())) {
                            for (CWCarSeriesChoice seriesChoice : choice.getSeriesChoiceList())
                                carBrandNames += (Utils.stringIsNullOrEmpty(seriesChoice.getName()) || "不限".equals(Utils.toString(seriesChoice.getName())) ? "" : Utils.toString(seriesChoice.getName())) + "/";//对于不限，则不需要显示

                            carBrandNames += " ";
                        }
                    }
                    // Trimming and then cutting one trailing "/" turns the example above into "A
                    // X/Y/ B". Only a slash at the very end goes, so brand A alone becomes "A
                    // X/Y".
                    carBrandNames = carBrandNames.trim();
                    carBrandNames = carBrandNames.endsWith("/") ? carBrandNames.substring(0, carBrandNames.length() - 1) : carBrandNames;//用于去除"/"
                    selectViewHolder.tvInput.setText(carBrandNames);
                } else
                    selectViewHolder.tvInput.setText("");
            } else {

                selectViewHolder.tvInput.setText("");
            }

            if (mOnItemClickLitener != null)
                selectViewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(selectViewHolder.itemView, position, 5);
                    }
                });

        } else if (viewType == 6) {//复选框
            // Styled like a type-1 chip, but the click goes through CheckBoxChange, so the group's
            // type-7 slider is reset before the listener hears of it.
            final CTViewHolder tHolder = ((CTViewHolder) holder);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tHolder.tvTag.getLayoutParams();
            layoutParams.setMargins(item.getMarginLeft(), item.getMarginTop(), item.getMarginRight(), 0);
            tHolder.tvTag.setLayoutParams(layoutParams);
            tHolder.tvTag.setText(Utils.toString(item.getTitle()));
            tHolder.tvTag.setTextSize(13);
            tHolder.tvTag.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.pri_color : R.color.title_nav));
            tHolder.tvTag.setBackgroundResource(item.isSelected() ? R.drawable.cw_bg_fff7f2_border_ff6600_c17 : R.drawable.cw_bg_white_border_e9e9e9_c17);

            if (mOnItemClickLitener != null)
                tHolder.llRoot.setOnClickListener(new CheckBoxChange(position, tHolder));
            return;
        } else if (viewType == 7) {//滑动选择器
            final SeekBarViewHolder tHolder = ((SeekBarViewHolder) holder);
            // The holder stores the position so its range callback can find and update this item
            // in mDatas.
            tHolder.setPosition(position);

            // title2 is an optional caption; title holds the comma-separated ticks parsed below.
            if (Utils.stringIsNullOrEmpty(item.getTitle2()))
                tHolder.tvTitle.setVisibility(View.GONE);
            else {
                tHolder.tvTitle.setText(item.getTitle2());
                tHolder.tvTitle.setVisibility(View.VISIBLE);
            }

            // The first and last ticks set the bar range; "0,3,6,9,12,15,18" gives 0 to 18. They
            // are parsed before the try, so the fallback below covers only the stored value.
            List<String> datas = Arrays.asList(item.getTitle().split(","));

            final String min = datas.get(0);
            final String max = datas.get(datas.size() - 1);
            final float minVal = Float.parseFloat(datas.get(0));
            final float maxVal = Float.parseFloat(datas.get(datas.size() - 1));

            tHolder.seekBar.setData(datas);
            // The range is set before the texts because setMaxText compares the value with
            // seekBar.getMax() to decide on the "不限" label.
            tHolder.seekBar.setRange(minVal, maxVal);

            String[] valueArr = null;
            // Only a selected item's value1 is used, and it must split into exactly two parts.
            // "3-9" puts the thumbs at 3 and 9; "", "3-" or an unselected row shows the full
            // range.
            if (item.isSelected())
                valueArr = Utils.toString(item.getValue1()).split("-");

            try {
                String valueMin = valueArr != null && valueArr.length == 2 ? valueArr[0] : min;
                String valueMax = valueArr != null && valueArr.length == 2 ? valueArr[1] : max;
                tHolder.setMinText(valueMin, item.getUnit());
                tHolder.setMaxText(valueMax, item.getUnit());
                tHolder.seekBar.setValue(Float.parseFloat(valueMin), Float.parseFloat(valueMax));
            } catch (Exception e) {
                tHolder.setMinText(min, item.getUnit());
                tHolder.setMaxText(max, item.getUnit());
                tHolder.seekBar.setValue(minVal, maxVal);
            }
            return;
        } else if (viewType == 8) {
            final RTViewHolder tHolder = ((RTViewHolder) holder);
            tHolder.tvTag.setText(item.getTitle());

            if (mOnItemClickLitener != null)
                tHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(tHolder.itemView, position, 8);
                    }
                });
            return;
        } else if (viewType == 9) {
            final G2ViewHolder gHolder = ((G2ViewHolder) holder);
            gHolder.tvTag.setText(item.getTitle());

            if (mOnItemClickLitener != null)
                gHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(gHolder.itemView, position, 9);
                    }
                });
            return;
        } else if (viewType == 10) {
            final GRIViewHolder gHolder = ((GRIViewHolder) holder);

            // A value1 of "newintent" switches to the second layout. That layout shows only the
            // title and gets no delete handler; other items show the tag with a delete icon.
            if (item.getViewType() == 10 && Utils.toString(item.getValue1()).equals("newintent")) {
                gHolder.rlTag.setVisibility(View.GONE);
                gHolder.rlTag2.setVisibility(View.VISIBLE);
                gHolder.tvTag2.setText(item.getTitle());
            } else {
                gHolder.rlTag.setVisibility(View.VISIBLE);
                gHolder.rlTag2.setVisibility(View.GONE);
                gHolder.tvTag.setText(item.getTitle());

                if (mOnItemDelClickLitener != null)
                    gHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delete callback receives the icon view itself, whereas row
                            // clicks pass itemView.
                            mOnItemDelClickLitener.onDelClick(view, position, 10);
                        }
                    });
            }

            if (mOnItemClickLitener != null)
                gHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(gHolder.itemView, position, 10);
                    }
                });
            return;
        } else if (viewType == 14) {
            final SelectContentViewHolder selectContentViewHolder = ((SelectContentViewHolder) holder);
            selectContentViewHolder.tvName.setText(Utils.toString(item.getTitle()));
            selectContentViewHolder.tvInput.setHint(Utils.toString(item.getTitle2()));

            // The content line is hidden when value1 is empty, so value1 also serves as the chosen
            // text shown under the label.
            selectContentViewHolder.tvContent.setVisibility(Utils.stringIsNullOrEmpty(item.getValue1()) ? View.GONE : View.VISIBLE);
            selectContentViewHolder.tvContent.setText(Utils.toString(item.getValue1()));

            if (mOnItemClickLitener != null)
                selectContentViewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(selectContentViewHolder.itemView, position, 14);
                    }
                });
        } else if (viewType == 15) {//侧边栏类型
            final TSideBarViewHolder tHolder = ((TSideBarViewHolder) holder);
            tHolder.setPosition(position);
            // Here title2 is the caption and title holds the comma ticks. Unlike type 7,
            // Utils.toString is applied before splitting.
            tHolder.tvTitle.setText(Utils.toString(item.getTitle2()));
            tHolder.tvTitleIntro.setText(Utils.toString(item.getTitleIntro()));

            List<String> datas = Arrays.asList(Utils.toString(item.getTitle()).split(","));
            final float minVal = Float.parseFloat(datas.get(0));
            final float maxVal = Float.parseFloat(datas.get(datas.size() - 1));

            tHolder.seekBar.setData(datas);
            tHolder.seekBar.setRange(minVal, maxVal);

            // value1 and valueArr are read only for selected items. An unselected item or an empty
            // value leaves the thumbs at the bar ends.
            String value1 = "";
            if (item.isSelected()) {
                value1 = Utils.toString(item.getValue1());
            }

            String[] valueArr = null;
            if (item.isSelected())
                valueArr = Utils.toString(item.getValue1()).split("-");

            float valueMin = minVal;
            float valueMax = maxVal;
            if (!Utils.stringIsNullOrEmpty(value1)) {
                if (valueArr != null && valueArr.length == 2) {
                    // A part equal to the slider max flag maps to the bar's max, so a stored
                    // "20-<flag>" puts the right thumb at the end. Any other part is parsed as a
                    // float.
                    valueMin = Utils.toString(valueArr[0]).equals(Utils.toString(CWCommonFilterViewType.FLAG_SILDER_MAX_VALUE)) ? tHolder.seekBar.getMax() : Float.parseFloat(valueArr[0]);
                    valueMax = Utils.toString(valueArr[1]).equals(Utils.toString(CWCommonFilterViewType.FLAG_SILDER_MAX_VALUE)) ? tHolder.seekBar.getMax() : Float.parseFloat(valueArr[1]);
                }
            }

            // Values are truncated to int, then drawn with changeType 0. That updates the labels
            // and moves the thumbs without writing to the item.
            tHolder.setRangeChangedLayout(tHolder.seekBar, (int) valueMin, (int) valueMax, 0);
            return;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own view type, so the list, not the adapter, decides every row's
        // layout.
        return mDatas.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    class GViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvTag;


        public GViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }

    class G2ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvTag;


        public G2ViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }

    //右边带图标的类型
    class GRIViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        RelativeLayout rlTag;
        TextView tvTag;
        ImageView ivDel;
        RelativeLayout rlTag2;
        TextView tvTag2;

        public GRIViewHolder(View view) {
            super(view);

            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            rlTag = (RelativeLayout) view.findViewById(R.id.rlTag);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
            ivDel = (ImageView) view.findViewById(R.id.ivDel);
            rlTag2 = (RelativeLayout) view.findViewById(R.id.rlTag2);
            tvTag2 = (TextView) view.findViewById(R.id.tvTag2);
        }
    }

    class LViewHolder extends RecyclerView.ViewHolder {

        public LViewHolder(View view) {
            super(view);

        }
    }

    class CTViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvTag;

        public CTViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }

    /**
     * Each holder owns one pair of watchers for its whole life. They are built with this holder
     * and read the item from the EditText tag, so they follow whatever item is bound.
     */
    class TViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvTitle;
        TextView tvTitleIntro;
        LinearLayout llCustomText;
        LinearLayout llStart;
        EditText etStart;
        TextView tvStartUnit;
        TextView tvSplit;
        LinearLayout llEnd;
        EditText etEnd;
        TextView tvEndUnit;
        StartTextChangeListener startWatcher = new StartTextChangeListener(this);
        EndTextChangeListener endWatcher = new EndTextChangeListener(this);


        public TViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitleIntro = (TextView) view.findViewById(R.id.tvTitleIntro);
            llCustomText = (LinearLayout) view.findViewById(R.id.llCustomText);
            llStart = (LinearLayout) view.findViewById(R.id.llStart);
            etStart = (EditText) view.findViewById(R.id.etStart);
            tvStartUnit = (TextView) view.findViewById(R.id.tvStartUnit);
            tvSplit = (TextView) view.findViewById(R.id.tvSplit);
            llEnd = (LinearLayout) view.findViewById(R.id.llEnd);
            etEnd = (EditText) view.findViewById(R.id.etEnd);
            tvEndUnit = (TextView) view.findViewById(R.id.tvEndUnit);
        }
    }

    class SeparatorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvSeparator;

        public SeparatorViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvSeparator = (TextView) view.findViewById(R.id.tvSeparator);
        }
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvName;
        TextView tvInput;

        public SelectViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInput = (TextView) view.findViewById(R.id.tvInput);

        }
    }

    class SelectContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvName;
        TextView tvInput;
        TextView tvContent;

        public SelectContentViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInput = (TextView) view.findViewById(R.id.tvInput);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
        }
    }

    /**
     * Registers itself once as the bar's listener in the constructor. mPosition, set on every
     * bind, tells the callback which item to update.
     */
    class SeekBarViewHolder extends RecyclerView.ViewHolder implements RangeSeekBar.OnRangeChangedListener {
        LinearLayout llRoot;
        TextView tvTitle;
        LinearLayout llRang;
        TextView tvMin;
        TextView tvSplit;
        TextView tvMax;
        RangeSeekBar seekBar;

        int mPosition;

        public SeekBarViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            llRang = (LinearLayout) view.findViewById(R.id.llRang);
            tvMin = (TextView) view.findViewById(R.id.tvMin);
            tvSplit = (TextView) view.findViewById(R.id.tvSplit);
            tvMax = (TextView) view.findViewById(R.id.tvMax);
            seekBar = (RangeSeekBar) view.findViewById(R.id.seekBar);
            seekBar.setOnRangeChangedListener(this);
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        /**
         * The unit is appended to the value with no separator.
         */
        private void setMinText(String val, String unit) {
            tvMin.setText(val + unit);
        }

        private void setMaxText(String val, String unit) {
            // Shows "不限" instead of a number when the value equals the bar max, such as 18 on a
            // 0-18 bar. val must parse as a float or this throws.
            tvMax.setText(seekBar.getMax() == Float.parseFloat(val) ? "不限" : val + unit);
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            // Only user drags are handled, so moves reported with isFromUser false never rewrite
            // the item.
            if (!isFromUser) {
                return;
            }

            // Math.rint rounds to the nearest integer and sends halves to the even one. 2.6 and
            // 9.4 become 3 and 9, stored as "3-9"; 2.5 becomes 2.
            int min = (int) Math.rint(leftValue);//四舍五入
            int max = (int) Math.rint(rightValue);

            // The slider becomes the group's active choice, so the preset chips (types 1 and 6) of
            // the same selector are deselected below.
            CWCommonFilter item = mDatas.get(mPosition);
            item.setSelected(true);
            item.setValue1(min + "-" + max);

            setMinText(String.valueOf(min), Utils.toString(item.getUnit()));
            setMaxText(String.valueOf(max), Utils.toString(item.getUnit()));

            // startPosition starts at size-1 and endPosition at -1. An end still at -1 is
            // taken to mean no matching row, and then no refresh is sent. The refreshed span also
            // covers rows of other types that lie between the matches.
            int startPosition = mDatas.size() - 1, endPosition = -1;
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getSelectorType() == item.getSelectorType() && (mDatas.get(i).getViewType() == 6 || mDatas.get(i).getViewType() == 1)) {
                    mDatas.get(i).setSelected(false);

                    if (i < startPosition)
                        startPosition = i;
                    if (i > endPosition)
                        endPosition = i;
                }
            }

            if (endPosition >= 0) {
                notifyItemRangeChanged(startPosition, endPosition - startPosition + 1);//批量更新
            }
        }
    }

    /**
     * Listens to both live drag updates and the drag-complete event. Live updates (changeType 1)
     * only redraw the labels. Completion (changeType 2) writes the item and re-matches the group's
     * presets. Bind uses changeType 0 to place the thumbs.
     */
    class TSideBarViewHolder extends RecyclerView.ViewHolder implements RangeSeekBar.OnRangeChangedListener, RangeSeekBar.OnRangeChangedCompleteListener {
        LinearLayout llRoot;
        TextView tvTitle;
        TextView tvTitleIntro;
        TextView tvMin;
        TextView tvSplit;
        TextView tvMax;
        RangeSeekBar seekBar;

        int mPosition;

        public TSideBarViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitleIntro = (TextView) view.findViewById(R.id.tvTitleIntro);
            tvMin = (TextView) view.findViewById(R.id.tvMin);
            tvSplit = (TextView) view.findViewById(R.id.tvSplit);
            tvMax = (TextView) view.findViewById(R.id.tvMax);
            seekBar = (RangeSeekBar) view.findViewById(R.id.seekBar);
            seekBar.setOnRangeChangedListener(this);
            seekBar.setOnRangeChangedCompleteListener(this);
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        private void setMinText(String val) {
            tvMin.setText(Utils.toString(val));
        }

        private void setSplitText(String val) {
            tvSplit.setText(Utils.toString(val));
        }

        private void setMaxText(String val) {
            tvMax.setText(Utils.toString(val));
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            if (!isFromUser) {
                return;
            }

            int min = (int) Math.rint(leftValue);//四舍五入
            int max = (int) Math.rint(rightValue);

            setRangeChangedLayout(view, min, max, 1);
        }

        @Override
        public void onRangeChangedComplete(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            int min = (int) Math.rint(leftValue);//四舍五入
            int max = (int) Math.rint(rightValue);

            setRangeChangedLayout(view, min, max, 2);
        }

        /**
         * Builds the min, split and max labels from integer thumb values, then acts by changeType:
         * 2 stores the range and selects matching preset rows, 0 moves the thumbs and 1 changes
         * only the labels. Any exception, including a bad mPosition, is printed and swallowed.
         */
        public void setRangeChangedLayout(RangeSeekBar view, int minValue, int maxValue, int changeType) {
            try {
                CWCommonFilter item = mDatas.get(mPosition);
                String unit = Utils.toString(item.getUnit()), minText = "", maxText = "", splitText = "";
                // The bar ends are turned into text with FloatUtils and compared as strings with
                // the int values, so equality depends on both sides formatting the same way.
                String barMin = FloatUtils.removeEndZeroOfDecimals(view.getMin());
                String barMax = FloatUtils.removeEndZeroOfDecimals(view.getMax());
                minText = String.format("%s%s", minValue, unit);
                String minNum = Utils.toString(minValue);
                String maxNum;
                // 滑到最大值时表示不限，取值用10000
                if (Utils.toString(maxValue).equals(barMax)) {
                    maxNum = Utils.toString(CWCommonFilterViewType.FLAG_SILDER_MAX_VALUE);
                    maxText = "不限";
                } else {
                    maxText = String.format("%s%s", maxValue, unit);
                    maxNum = Utils.toString(maxValue);
                }
                // If both labels are equal, as for 30-30, the min label and the dash are dropped
                // so only one value shows.
                splitText = minText.equals(maxText) ? "" : "-";
                if (minText.equals(maxText)) {
                    minText = "";
                }

                String item_value_str = String.format("%s-%s", minNum, maxNum);
                // Covering the whole bar, such as 0-60 on a 0-60 bar, means no limit: the key
                // becomes empty and only "不限" is shown.
                if (Utils.toString(minValue).equals(barMin) && Utils.toString(maxValue).equals(barMax)) {
                    item_value_str = "";
                    splitText = "";
                    minText = "";
                    maxText = "不限";
                }

                setMinText(minText);
                setSplitText(splitText);
                setMaxText(maxText);

                if (changeType == 2) {
                    // The item keeps the raw ints, for example "20-60". item_value_str, with the
                    // flag and the empty case, is used only to pick which preset rows are
                    // selected.
                    item.setSelected(true);
                    item.setValue1(minValue + "-" + maxValue);

                    int startPosition = mDatas.size() - 1, endPosition = -1;
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getSelectorType() == item.getSelectorType() && (mDatas.get(i).getViewType() == 6 || mDatas.get(i).getViewType() == 1)) {
                            // Each type-1 or type-6 row in the group is selected only if its
                            // value1 equals the key. Dragging to 20-30 selects a "20-30" preset,
                            // and the full range selects a preset whose value1 is empty, like the
                            // first entry of priceValues.
                            mDatas.get(i).setSelected(Utils.toString(mDatas.get(i).getValue1()).equals(item_value_str));

                            if (i < startPosition)
                                startPosition = i;
                            if (i > endPosition)
                                endPosition = i;
                        }
                    }

                    if (endPosition >= 0) {
                        notifyItemRangeChanged(startPosition, endPosition - startPosition + 1);//批量更新
                    }

                } else if (changeType == 0) {
                    // At bind, the thumbs are placed here, after the labels are set.
                    view.setValue(minValue, maxValue);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class RTViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        public FrameLayout flTag;
        public LinearLayout llMark;
        public int position;
        public TextView tvTag;


        public RTViewHolder(View view) {
            super(view);
            this.position = position;
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            flTag = (FrameLayout) view.findViewById(R.id.flTag);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
            llMark = (LinearLayout) view.findViewById(R.id.llMark);
        }


    }


    /**
     * Click handler for type-6 chips that keeps the bound position and holder. It clears the
     * group's slider, then notifies the listener, which is left to change the chips themselves.
     */
    class CheckBoxChange implements View.OnClickListener {
        int position;
        CTViewHolder holder;

        public CheckBoxChange(int position, CTViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            CWCommonFilter item = mDatas.get(position);

            //搜索是否含有滚动条，如果有的话，清除select的值，并标记为未选中
            int selectedPosition = -1;
            // Only the first type-7 row with the same selector is cleared; type-15 rows are not
            // touched here.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getSelectorType() == item.getSelectorType() && mDatas.get(i).getViewType() == 7) {
                    selectedPosition = i;
                    break;
                }
            }
            if (selectedPosition >= 0) {
                CWCommonFilter seekBarItem = mDatas.get(selectedPosition);
                seekBarItem.setSelected(false);
                seekBarItem.setValue1("");
                // Only that slider row is refreshed, so it redraws at its full range.
                notifyItemChanged(selectedPosition);
            }

            if (mOnItemClickLitener != null)
                mOnItemClickLitener.onItemClick(holder.itemView, position, 6);
        }
    }

    /**
     * Rewrites only the start half of the tagged item's "start-end" value on every edit and keeps
     * the end.
     */
    class StartTextChangeListener implements TextWatcher {
        TViewHolder mTHolder;

        public StartTextChangeListener(TViewHolder holder) {
            this.mTHolder = holder;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            CWCommonFilter data = (CWCommonFilter) mTHolder.etStart.getTag();
            if (data.isCanEdited()) {
                String value1 = Utils.toString(data.getValue1());
                // String.split drops trailing empty parts. "10-20" keeps end 20, so typing 15
                // gives "15-20". "" or "10-" yield one part, so the result is "15-" with an empty
                // end.
                String[] values = value1.split("-");
                if (values.length > 1) {
                    value1 = ("" + editable).trim() + "-" + values[1];
                } else {
                    value1 = ("" + editable).trim() + "-";
                }

                data.setSelected(true);//只要选中，不管有没有值
                data.setValue1(value1);
            }

        }
    }

    /**
     * Mirror of the start watcher that rewrites only the end half.
     */
    class EndTextChangeListener implements TextWatcher {
        TViewHolder mTHolder;

        public EndTextChangeListener(TViewHolder holder) {
            this.mTHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            CWCommonFilter data = (CWCommonFilter) mTHolder.etEnd.getTag();
            if (data.isCanEdited()) {
                String value1 = Utils.toString(data.getValue1());
                String[] values = value1.split("-");

                // values[0] keeps the start: "10-20" with 25 typed gives "10-25", and "" gives
                // "-25". A value of just "-" splits to no parts at all; that is the case the else
                // branch covers, and it also gives "-25".
                if (values.length > 0) {
                    value1 = values[0] + "-" + ("" + editable).trim();
                } else {
                    value1 = "-" + ("" + editable).trim();
                }

                // As with the start field, any edit, even clearing the field, marks the item
                // selected.
                data.setSelected(true);
                data.setValue1(value1);
            }
        }
    }

    /**
     * Returns the live list, so callers see, and can change, the selection state the holders
     * write.
     */
    public List<CWCommonFilter> getItems() {
        return this.mDatas;
    }

    /**
     * For one selector group, resets every row whose view type differs from the clicked one:
     * type-7 rows lose their value, and all of them lose selection. Rows of the clicked type are
     * left for the caller. The refreshed span runs from the group's first row to its last.
     */
    public void notifyItemRangeChanged(SelectHelper.SelectorType type, int clickViewType) {
        int selectedStart = mDatas.size() - 1, selectedEnd = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            CWCommonFilter temp = mDatas.get(i);
            if (temp.getSelectorType() == type) {
                if (temp.getViewType() != clickViewType) {
                    if (temp.getViewType() == 7)
                        temp.setValue1("");
                    temp.setSelected(false);
                }

                if (i < selectedStart)
                    selectedStart = i;
                if (i > selectedEnd)
                    selectedEnd = i;
            }
        }

        // selectedStart stays at size-1 when no row matched, and then no refresh is sent.
        if (selectedStart != mDatas.size() - 1)
            notifyItemRangeChanged(selectedStart, selectedEnd - selectedStart + 1);//批量更新
    }

    /**
     * Syncs a selector group to one changed item. If the item is selected, other chips are
     * deselected, while slider rows (types 7 and 15) take over its value and become selected. If
     * it is not selected, sliders are emptied and every row of another type is deselected. Rows
     * with the item's own view type are left alone.
     */
    public void notifyItemRangeChanged(CWCommonFilter item) {
        if (item == null)
            return;
        SelectHelper.SelectorType type = item.getSelectorType();
        int clickViewType = item.getViewType();

        int selectedStart = mDatas.size() - 1, selectedEnd = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            CWCommonFilter temp = mDatas.get(i);
            if (temp.getSelectorType() == type) {
                if (temp.getViewType() != clickViewType) {
                    if (item.isSelected()) {
                        //如果当前项不是滑动选项，则取消选中状态
                        if (temp.getViewType() != 7 && temp.getViewType() != 15) {
                            temp.setSelected(false);
                        } else {
                            // The max flag is replaced with the group's last tick. For SALE_PRICE,
                            // "50-<flag>" becomes "50-60", which a type-15 bind then shows as
                            // "不限". An empty value stays empty, and other selector types copy the
                            // value unchanged.
                            String value = Utils.toString(item.getValue1());
                            if (type == SelectHelper.SelectorType.SALE_PRICE)//价格
                                value = value.replaceAll(Utils.toString(CWCommonFilterViewType.FLAG_SILDER_MAX_VALUE), priceSideBarMaxValue);
                            else if (type == SelectHelper.SelectorType.CAR_YEAR)//车龄
                                value = value.replaceAll(Utils.toString(CWCommonFilterViewType.FLAG_SILDER_MAX_VALUE), cheLingSideBarMaxValue);
                            else if (type == SelectHelper.SelectorType.LI_CHENG)//里程
                                value = value.replaceAll(Utils.toString(CWCommonFilterViewType.FLAG_SILDER_MAX_VALUE), liChengSideBarMaxValue);

                            temp.setValue1(value);
                            temp.setSelected(true);
                        }
                    } else {
                        if (temp.getViewType() == 7 || temp.getViewType() == 15)
                            temp.setValue1("");
                        temp.setSelected(false);
                    }
                }

                if (i < selectedStart)
                    selectedStart = i;
                if (i > selectedEnd)
                    selectedEnd = i;
            }
        }

        if (selectedStart != mDatas.size() - 1)
            notifyItemRangeChanged(selectedStart, selectedEnd - selectedStart + 1);//批量更新
    }

    /**
     * Set this before rows are bound; rows that are already bound pick it up only when bound
     * again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemDelClickLitener(OnItemDelClickLitener mOnItemDelClickLitener) {
        this.mOnItemDelClickLitener = mOnItemDelClickLitener;
    }

}

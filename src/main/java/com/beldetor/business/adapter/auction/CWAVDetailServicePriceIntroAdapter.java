/*
 * Renders a mixed list of commission and service charge rules as a RecyclerView, choosing one of
 * three row layouts per item. Each item's view type comes from casting it to CWListType and
 * reading getItemType. That number selects the layout in onCreateViewHolder and the binding branch
 * in onBindViewHolder. Before reading any fields, binding checks the item's concrete class and
 * hides the text views when the class does not match. Tiered entries become an HTML bullet list
 * rendered with Html.fromHtml.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWAuctionCommissionRule;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRuleChild;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * The compiler does not check T, but getItemViewType casts every item to CWListType, so each
 * element must be one.
 */
public class CWAVDetailServicePriceIntroAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<T> mDatas;
    private CWAccount account;

    public CWAVDetailServicePriceIntroAdapter(Context context, List<T> datas) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.account = UserUtils.getCurrUser(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Types 1, 2, 3, 4 and 6 share the single-text layout, 5 uses the name-plus-list layout
        // and 8 uses the title layout. Any other type, FLAG_NONE included, leaves viewHolder null.
        if (viewType == FLAG_GUDING || viewType == FLAG_HUODONG || viewType == FLAG_JIETI || viewType == FLAG_HH_GUDING || viewType == FLAG_HH_HUODONG) {
            view = mInflater.inflate(R.layout.cw_item_avd_price_intro_single, parent, false);
            viewHolder = new RowColumnSingleTxt(view);
        } else if (viewType == FLAG_HH_JIETI) {
            view = mInflater.inflate(R.layout.cw_item_avd_price_intro_multi, parent, false);
            viewHolder = new RowColumnMultiTxt(view);
        } else if (viewType == FLAG_TITLE) {
            view = mInflater.inflate(R.layout.cw_item_avd_price_intro_title, parent, false);
            viewHolder = new RowColumnTitle(view);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each case casts the holder to the class that onCreateViewHolder built for the same type,
        // so the two methods must map types identically.
        switch (getItemViewType(position)) {
            case FLAG_HUODONG:
            case FLAG_GUDING: {
                RowColumnSingleTxt cell = (RowColumnSingleTxt) holder;

                // Only commission rules carry text here. The message goes in tvFirst with 10 px of
                // extra line spacing, and tvSecond is hidden.
                if (getItem(position) instanceof CWAuctionCommissionRule) {
                    CWAuctionCommissionRule item = (CWAuctionCommissionRule) getItem(position);
                    cell.tvFirst.setVisibility(View.VISIBLE);
                    cell.tvFirst.setLineSpacing(10, 1f);
                    cell.tvFirst.setText(Utils.toString(item.getMessage()));
                    cell.tvSecond.setVisibility(View.GONE);
                } else {
                    // Both views are hidden explicitly because a recycled holder would otherwise
                    // keep the visibility and text of its previous row.
                    cell.tvFirst.setVisibility(View.GONE);
                    cell.tvSecond.setVisibility(View.GONE);
                }

                break;
            }
            case FLAG_JIETI: {
                RowColumnSingleTxt cell = (RowColumnSingleTxt) holder;

                if (getItem(position) instanceof CWAuctionCommissionRule) {
                    CWAuctionCommissionRule item = (CWAuctionCommissionRule) getItem(position);
                    StringBuffer sb = new StringBuffer();
                    if (Utils.listIsValid(item.getJtMessage())) {
                        List<String> jtMessage = item.getJtMessage();
                        // 依次拼接每条阶梯说明，条目之间用换行分隔
                        int i = 0;
                        // Each message gets an orange bullet prefix, and a <br/> follows every
                        // entry except the last. For example, ["a", "b"] becomes bullet a, a line
                        // break, then bullet b, with no trailing break.
                        for (String msg : jtMessage) {
                            sb.append("<font color='#ff7901'>●  </font>" + Utils.toString(msg));
                            sb.append(i == jtMessage.size() - 1 ? "" : "<br/>");
                            i++;
                        }
                    }

                    // When Utils.listIsValid rejects the tier list, the StringBuffer stays empty
                    // and tvFirst is shown with no text.
                    cell.tvFirst.setVisibility(View.VISIBLE);
                    cell.tvFirst.setLineSpacing(5, 1f);
                    cell.tvFirst.setText(Html.fromHtml(sb.toString()));
                    cell.tvSecond.setVisibility(View.GONE);
                } else {
                    cell.tvFirst.setVisibility(View.GONE);
                    cell.tvSecond.setVisibility(View.GONE);
                }
                break;
            }

            case FLAG_HH_GUDING:
            case FLAG_HH_HUODONG: {

                RowColumnSingleTxt cell = (RowColumnSingleTxt) holder;

                // Service charge children fill both columns: the name goes in tvFirst and its
                // message in tvSecond, each with 10 px of extra spacing.
                if (getItem(position) instanceof CWAuctionServiceChargeRuleChild) {
                    CWAuctionServiceChargeRuleChild item = (CWAuctionServiceChargeRuleChild) getItem(position);
                    cell.tvFirst.setVisibility(View.VISIBLE);
                    cell.tvFirst.setLineSpacing(10, 1f);
                    cell.tvFirst.setText(Utils.toString(item.getName()));
                    cell.tvSecond.setVisibility(View.VISIBLE);
                    cell.tvSecond.setLineSpacing(10, 1f);
                    cell.tvSecond.setText(Utils.toString(item.getMessage()));
                } else {
                    cell.tvFirst.setVisibility(View.GONE);
                    cell.tvSecond.setVisibility(View.GONE);
                }

                break;
            }
            case FLAG_HH_JIETI: {
                RowColumnMultiTxt cell = (RowColumnMultiTxt) holder;

                if (getItem(position) instanceof CWAuctionServiceChargeRuleChild) {
                    CWAuctionServiceChargeRuleChild item = (CWAuctionServiceChargeRuleChild) getItem(position);
                    // Builds the same bullet list as the FLAG_JIETI branch, but places it under a
                    // separate name line in the multi-text layout.
                    StringBuffer sb = new StringBuffer();
                    if (Utils.listIsValid(item.getJtMessage())) {
                        List<String> jtMessage = item.getJtMessage();
                        // 依次拼接每条阶梯说明，条目之间用换行分隔
                        int i = 0;
                        for (String msg : jtMessage) {
                            sb.append("<font color='#ff7901'>●  </font>" + Utils.toString(msg));
                            sb.append(i == jtMessage.size() - 1 ? "" : "<br/>");
                            i++;
                        }
                    }

                    cell.tvName.setVisibility(View.VISIBLE);
                    cell.tvFirst.setVisibility(View.VISIBLE);
                    cell.tvFirst.setLineSpacing(5, 1f);
                    cell.tvName.setText(Utils.toString(item.getName()));
                    cell.tvFirst.setText(Html.fromHtml(sb.toString()));
                } else {
                    cell.tvName.setVisibility(View.GONE);
                    cell.tvFirst.setVisibility(View.GONE);
                }
                break;
            }
            case FLAG_TITLE: {
                RowColumnTitle cell = (RowColumnTitle) holder;

                // Title rows show the CWListType group text; any other class leaves the row with
                // its name hidden.
                if (getItem(position) instanceof CWListType) {
                    CWListType item = (CWListType) getItem(position);

                    cell.tvName.setVisibility(View.VISIBLE);
                    cell.tvName.setText(Utils.toString(item.getGroup()));
                } else {
                    cell.tvName.setVisibility(View.GONE);
                }

                break;
            }
            default:
                break;

        }

    }

    @Override
    public int getItemViewType(int position) {
        // An element that is not a CWListType throws ClassCastException here. A holder is created
        // only when the returned number matches one of the FLAG constants handled in
        // onCreateViewHolder.
        return ((CWListType) mDatas.get(position)).getItemType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the backing list itself; after changing it, the adapter must be notified for the
     * rows to update.
     */
    public List<T> getItems() {
        return mDatas;
    }

    /**
     * Does no index check, so a position outside 0 to size-1 throws from List.get.
     */
    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Holder for FLAG_TITLE rows, inflated from the title layout.
     */
    class RowColumnTitle extends RecyclerView.ViewHolder {
        public TextView tvName;

        public RowColumnTitle(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Holder for types 1 to 4 and 6; only the service charge branches use tvSecond.
     */
    class RowColumnSingleTxt extends RecyclerView.ViewHolder {
        public TextView tvFirst, tvSecond;

        public RowColumnSingleTxt(View itemView) {
            super(itemView);
            tvFirst = itemView.findViewById(R.id.tvFirst);
            tvSecond = itemView.findViewById(R.id.tvSecond);
        }
    }

    /**
     * Holder for FLAG_HH_JIETI, pairing a name line with the bullet list.
     */
    class RowColumnMultiTxt extends RecyclerView.ViewHolder {
        public TextView tvName, tvFirst;

        public RowColumnMultiTxt(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvFirst = itemView.findViewById(R.id.tvFirst);
        }
    }

    /**
     * View type codes returned by CWListType.getItemType; FLAG_NONE has no layout in
     * onCreateViewHolder.
     */
    public static final int FLAG_TITLE = 8;
    public static final int FLAG_HUODONG = 1;
    public static final int FLAG_JIETI = 2;
    public static final int FLAG_GUDING = 3;
    public static final int FLAG_NONE = 7;

    /**
     * Types 4 to 6 bind only CWAuctionServiceChargeRuleChild items, while types 1 to 3 bind only
     * CWAuctionCommissionRule items.
     */
    public static final int FLAG_HH_HUODONG = 4;
    public static final int FLAG_HH_JIETI = 5;
    public static final int FLAG_HH_GUDING = 6;
}

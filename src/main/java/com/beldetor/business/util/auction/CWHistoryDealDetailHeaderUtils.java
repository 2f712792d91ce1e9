/*
 * Builds the header view for a history-deal detail list and fills it from a CWHistoryDealDetail.
 * The car name is set through CWAuctionVehicleUtils, and the tags go into a wrapping,
 * non-scrolling flexbox list. builder inflates the layout, registers it with the shared adapter as
 * the header for the given view type and returns a holder, and init then binds an item to that
 * holder. builder casts the constructor's Context to Activity to get its layout inflater, so that
 * Context has to be an Activity.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailCompleteTag;
import com.beldetor.business.entity.auction.CWHistoryDealDetail;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 历史成交记录头部辅助类
 */
public class CWHistoryDealDetailHeaderUtils {
    /**
     * Used for inflation through the Activity cast, and in init for dp conversion and the tag
     * layout manager.
     */
    private Context mContext;
    private CWVehicleDetail2Adapter<CWListType> adapter;


    public CWHistoryDealDetailHeaderUtils(Context mContext, CWVehicleDetail2Adapter<CWListType> adapter) {
        this.mContext = mContext;
        this.adapter = adapter;
    }

    public AuctionHeaderViewHolder builder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view the parent's layout
        // params without adding it to the parent.
        View mHeaderView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cw_item_history_deal_detail_header, parent, false);
        adapter.setHeaderView(mHeaderView, viewType);
        return new AuctionHeaderViewHolder(mHeaderView);
    }

    /**
     * This is an inner, non-static class so init can reach the outer mContext. View lookups happen
     * once, in the constructor.
     */
    public class AuctionHeaderViewHolder {
        public TextView tvCarName;
        public RecyclerView rvTags;
        public View viewBottomLine;

        public AuctionHeaderViewHolder(View itemView) {
            tvCarName = (TextView) itemView.findViewById(R.id.tvCarName);
            rvTags = (RecyclerView) itemView.findViewById(R.id.rvTags);
            viewBottomLine = (View) itemView.findViewById(R.id.viewBottomLine);
        }

        /**
         * Binds the views of the holder passed in, not those of this instance.
         */
        public void init(AuctionHeaderViewHolder holder, CWHistoryDealDetail item){
            CWAuctionVehicleUtils.setDetailCarName(mContext, holder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(item));

            // The tag gaps are converted from dp to pixels once and captured by the decoration
            // below.
            final int topSpacing = DisplayUtil.dip2px(mContext, 6);
            final int rightSpacing = DisplayUtil.dip2px(mContext, 5);

            // A tag list that Utils.listIsValid rejects is replaced by a new empty list, so the
            // adapter always gets a list.
            List<CWASDetailCompleteTag> tagList = Utils.listIsValid(item.getTagList()) ? item.getTagList() : new ArrayList<>();
            try{
                // Earlier decorations are removed from the last index down, so the remaining
                // indices stay valid. Without this, each rebind would add another decoration, and
                // their offsets would add up and widen the gaps. Any exception while removing is
                // swallowed.
                if(holder.rvTags.getItemDecorationCount() > 0){
                    for(int i = holder.rvTags.getItemDecorationCount() - 1; i >= 0; i--)
                        holder.rvTags.removeItemDecorationAt(i);
                }
            }catch (Exception e){}
            // A new tag adapter is built on every init call. Each row's icon and background depend
            // on its tagType.
            BaseQuickAdapter<CWASDetailCompleteTag, BaseViewHolder> mTagsAdapter = new BaseQuickAdapter<CWASDetailCompleteTag, BaseViewHolder>(R.layout.cw_item_avd_header_tag, tagList) {
                @Override
                protected void convert(BaseViewHolder helper, CWASDetailCompleteTag item) {
                    TextView tvName = (TextView) helper.getView(R.id.tvName);

                    String tagName = Utils.toString(item.getName());

                    int tagType = item.getTagType();
                    switch (tagType) {
                        case 2:
                            // Type 2 puts icon_local_orange at the start of the text. Type 3 and
                            // any other type clear that slot, because recycled rows can still
                            // carry the icon from a type 2 tag.
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_local_orange, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_white_border_ff6600_c4);
                            break;
                        case 3:
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_14ff6600_border_ff6600_c4);
                            break;
                        default:
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_white_border_ff6600_c4);
                            break;
                    }
                    tvName.setText(Utils.toString(tagName));
                }

            };
            // Load-more is switched off for this fixed tag list.
            mTagsAdapter.setEnableLoadMore(false);

            // Tags fill each row and wrap to the next. Vertical scrolling is off, so the list lays
            // out inside the header instead of scrolling on its own.
            holder.rvTags.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.rvTags.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    try{
                        // Each tag gets top and right spacing only, so the last tag in a row also
                        // carries the right gap.
                        outRect.set(0, topSpacing, rightSpacing, 0);
                    }catch (Exception e){
                    }
                }
            });
            holder.rvTags.setAdapter(mTagsAdapter);
        }

    }


}

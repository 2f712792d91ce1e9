/*
 * Builds the header shown above a package auction's vehicle list and binds a CWASDetailComplete to
 * it. builder inflates the layout, sets it as the adapter's header and returns a holder. init
 * fills the image, the session name, a coloured info line and two tappable rows. Taps on those
 * rows go to the optional ActionListener, which receives the item passed to init.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CWASDetailPackageHeaderUtils {
    private Context mContext;
    private CWVehicleDetail2Adapter<CWListType> adapter;

    /**
     * This listener may stay null; each click handler checks it before calling.
     */
    private ActionListener mActionListener;
    public CWASDetailPackageHeaderUtils setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
        return this;
    }

    public CWASDetailPackageHeaderUtils(Context context, CWVehicleDetail2Adapter<CWListType> adapter) {
        this.mContext = context;
        this.adapter = adapter;
    }

    /**
     * The header view is registered without a position, and the context must be an Activity for
     * the inflater cast.
     */
    public AuctionHeaderViewHolder builder(ViewGroup parent) {
        final View layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cw_item_avd_package_header2, parent, false);
        adapter.setHeaderView(layout);
        return new AuctionHeaderViewHolder(layout);
    }

    public interface ActionListener {
        void toBiddingIntro(CWASDetailComplete item);

        void toBiddingMode(CWASDetailComplete item);
    }

    public class AuctionHeaderViewHolder {
        public SimpleDraweeView sdvPic;
        public TextView tvCarName;
        public TextView tvCarInfo;

        public LinearLayout llBiddingDesc;
        public TextView tvBiddingDesc;

        public LinearLayout llBiddingMode;
        public TextView tvBiddingMode;
        public TextView tvBiddingModeIntro;

        public View viewBottomLine;

        public AuctionHeaderViewHolder(View root) {
            sdvPic = (SimpleDraweeView) root.findViewById(R.id.sdvPic);
            tvCarName = (TextView) root.findViewById(R.id.tvCarName);
            tvCarInfo = (TextView) root.findViewById(R.id.tvCarInfo);
            llBiddingDesc = (LinearLayout) root.findViewById(R.id.llBiddingDesc);
            tvBiddingDesc = (TextView) root.findViewById(R.id.tvBiddingDesc);
            llBiddingMode = (LinearLayout) root.findViewById(R.id.llBiddingMode);
            tvBiddingMode = (TextView) root.findViewById(R.id.tvBiddingMode);
            tvBiddingModeIntro = (TextView) root.findViewById(R.id.tvBiddingModeIntro);
            viewBottomLine = (View) root.findViewById(R.id.viewBottomLine);
        }

        /**
         * The click handlers capture item, so after a re-bind each row reports the item from the
         * most recent call.
         */
        public void init(AuctionHeaderViewHolder holder, final CWASDetailComplete item, String sessionName) {
            holder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));

            //sessionName
            holder.tvCarName.setText(Utils.toString(item.getSessionName()));

            //编号丨名称丨拍卖类型丨N辆车
            String colum1 = Utils.toString(item.getNo());
            String keySep1 = "丨";
            String colum2 = Utils.toString(item.getiName(), "-", true);
            String keySep2 = "丨";
            String colum3 = Utils.toString(item.getAuctionTypeName(), "-", true);
            String keySep3 = "丨";
            String colum4 = Utils.toString(item.getCarCount(), "-", true);
            String total = "辆车";

            // Each temp string extends the one before it, so their lengths mark the span
            // boundaries below. For example, number "A1", name "X", type "Y" and 3 cars give
            // "A1丨X丨Y丨3辆车". That puts the number at 0–2, a separator at 2–3, the name at 3–4, a
            // separator at 4–5, the type at 5–6, a separator at 6–7, and the count with its suffix
            // at 7–10.
            String temp1 = String.format("%s%s", colum1, keySep1);
            String temp2 = String.format("%s%s", temp1, colum2);
            String temp3 = String.format("%s%s", temp2, keySep2);
            String temp4 = String.format("%s%s", temp3, colum3);
            String temp5 = String.format("%s%s", temp4, keySep3);
            String temp6 = String.format("%s%s%s", temp5, colum4, total);

            SpannableString styledText = new SpannableString(temp6);

            //标题颜色
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), 0, colum1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The number uses the title_nav colour, and each separator uses c_e9e9e9. The name,
            // the type and the count with its suffix share the auxiliary text colour.
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), colum1.length(), temp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), temp1.length(), temp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), temp2.length(), temp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), temp3.length(), temp4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), temp4.length(), temp5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), temp5.length(), temp6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tvCarInfo.setText(styledText);

            // The explain row shows only when the auction type is neither 5 nor 6 and
            // Utils.stringIsValid accepts the explain URL. The URL is also stored as the row's
            // tag.
            boolean isVisibleExplain = (item.getAuctionType() != 5 && item.getAuctionType() != 6) && Utils.stringIsValid(item.getExplainUrl());
            holder.llBiddingDesc.setVisibility(isVisibleExplain ? View.VISIBLE : View.GONE);
            holder.llBiddingDesc.setTag(item.getExplainUrl());
            // The handler is attached even when the row is hidden; a view set to GONE receives no
            // clicks.
            holder.llBiddingDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) mActionListener.toBiddingIntro(item);
                }
            });

            // The mode row is always made visible, even when the type name or title is empty.
            holder.llBiddingMode.setVisibility(View.VISIBLE);
            holder.tvBiddingMode.setText(String.format("%s模式", Utils.toString(item.getAuctionTypeName())));
            holder.tvBiddingModeIntro.setText(Utils.toString(item.getAuctionTypeTitle()));
            holder.llBiddingMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) mActionListener.toBiddingMode(item);
                }
            });
        }

        public void release() {
        }
    }


}

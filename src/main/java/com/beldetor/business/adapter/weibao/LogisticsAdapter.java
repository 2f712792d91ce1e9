/*
 * Binds one logistics order per list row: the base adapter hands fillInView each row's position,
 * recycled view and LogisticsData, and fillInView fills the labels, colours the status badge and,
 * for orders in status 0901, wires a pay button. That button reads the login captured when the
 * adapter was built. It asks WorkHtmlModel for a payment URL built from the user id, order amount
 * and local order number, and opens CWOrderLogisticsActivity with that URL.
 */
package com.beldetor.business.adapter.weibao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.tool.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.business.entity.weibao.LogisticsData;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 物流订单Adapter
 *
 */
public class LogisticsAdapter extends AbstractBaseAdapter<LogisticsData> {

	/**
	 * Read once in the constructor, so a login that changes later is not seen by this adapter;
	 * when it is null the pay URL is built with an empty user id.
	 */
	private CWAccount userNameInfo;		// 用户登录信息

	public LogisticsAdapter(Context context, int adapterItemLayout, List<LogisticsData> list) {
		super(context, adapterItemLayout, list);
		userNameInfo = UserUtils.getCurrUser(context);
	}

	@Override
	protected void fillInView(final int position, final View convertView, final LogisticsData row) {
		TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);			// 标题
		TextView tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);	// 交易单号
		TextView tvPayStatus = (TextView) convertView.findViewById(R.id.tvPayStatus);		// 状态
		//发车城市
		TextView tvCity = (TextView) convertView.findViewById(R.id.tvCity);
		TextView tvCollectCity = (TextView) convertView.findViewById(R.id.tvCollectCity);//收车城市
		TextView tvCar= (TextView) convertView.findViewById(R.id.tvCar);		//托运车辆
		TextView tvCarType= (TextView) convertView.findViewById(R.id.tvCarType);		//车辆类型
		TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
		TextView tvIntegral = (TextView) convertView.findViewById(R.id.tvIntegral);//金额
		TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);		//状态

		// Only the first row shows the title header; both branches are needed because row views
		// are recycled and would otherwise keep a header made visible for row 0.
		if (position == 0){
			tvMain.setVisibility(View.VISIBLE);
		}else{
			tvMain.setVisibility(View.GONE);
		}
		{
			tvOrder.setText("交易单号：" + Utils.isNull(row.getLocalOrderNo()));
            String orderStatus=Utils.isNull(row.getOrderStatusName());
            // A status name containing 已 gets the plain border; every other name gets the red
            // border.
            if(orderStatus.contains("已")){
                tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_border));
            }else{
                tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
            }
            tvPayStatus.setText(Utils.isNull(row.getOrderStatusName()));
            tvCity.setText("发车城市：" + Utils.isNull(row.getShipperStartCity()));
			tvCollectCity.setText("收车城市："+ Utils.isNull(row.getShipperCloseCity()));
			tvCar.setText("托运车辆：" + Utils.isNull(row.getShipperCar()));
			tvCarType.setText("车辆类型："+ Utils.isNull(row.getShipperCarModel()));
			tvCreateTime.setText("创建时间："+ Utils.isNull(row.getCreateDate()));
			tvIntegral.setText(Utils.isNull(row.getOrderAmount()));

			// The raw status code, not the display name used for the badge above, decides whether
			// the action button appears.
			String orderStatus2 = Utils.toString(row.getOrderStatus());
			Utils.toString(row.getOrderStatus());

			// 0901 is pending payment and gets a red 去支付 button; every other code hides the
			// button, which also hides any click listener left on a recycled view.
			if ("0901".equals(orderStatus2)) {//待支付
				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setText("去支付");
				tvStatus.setTextColor(convertView.getResources().getColor(R.color.dark_red));
				tvStatus.setBackgroundResource(R.drawable.shape_border_red);
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays empty when no user was logged in at the time the adapter was
                        // built.
                        String userId = "";
                        if (userNameInfo != null) {
                            userId = userNameInfo.getBeldetorPersonMerchantID();
                        }
                        WorkHtmlModel model = new WorkHtmlModel(getContext());
                        String url = model.getPaymentinfo(userId, row.getOrderAmount(), row.getLocalOrderNo());
                        Intent intent = new Intent(convertView.getContext(), CWOrderLogisticsActivity.class);
                        intent.putExtra("url", url);
                        convertView.getContext().startActivity(intent);
                    }
                });

			}else {
				tvStatus.setVisibility(View.GONE);
			}

        }
	}

}

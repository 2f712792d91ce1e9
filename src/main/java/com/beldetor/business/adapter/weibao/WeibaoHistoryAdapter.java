/*
 * Binds one maintenance-query history order per list row, letting status codes choose the badge
 * and the action button. fillInView first fills the text fields. It then branches on the order
 * status (0901 pending payment, 0902, 0904) and, under 0902, on a second status code. Last, it
 * looks up the brand picture URL in the local CWCarBrand table and loads the picture
 * asynchronously. Buttons lead either to the payment confirmation page through
 * go2PaymentConfirmationPage or to the report details page, keyed by the local order number.
 */
package com.beldetor.business.adapter.weibao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.tool.weibao.CWPaymentConfirmationActivity;
import com.beldetor.business.activity.tool.weibao.CWWeibaoDetailsActivity;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.weibao.HistoryData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.Databases;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 维保查询历史Adapter
 *
 */
public class WeibaoHistoryAdapter extends AbstractBaseAdapter<HistoryData> {


	/**
	 * Shared loader for brand pictures; its results arrive through a callback after fillInView has
	 * already returned.
	 */
	private AsyncImageLoader imageLoader;
	/**
	 * Local database holding CWCarBrand rows, queried synchronously once for every bound row.
	 */
	private DbManager dbUtils;
	public WeibaoHistoryAdapter(Context context, int adapterItemLayout, List<HistoryData> list) {
		super(context, adapterItemLayout, list);
		this.imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
		dbUtils = Databases.create(context);
	}

	@Override
	protected void fillInView(final int position, final View convertView, final HistoryData row) {
		TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);			// 标题
		TextView tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);	// 交易单号
		TextView tvPayStatus = (TextView) convertView.findViewById(R.id.tvPayStatus);		// 状态
		ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);	//品牌图片
		//品牌名称
		TextView tvBrandName = (TextView) convertView.findViewById(R.id.tvBrandName);
		TextView tvVin = (TextView) convertView.findViewById(R.id.tvVin);//车架号
		TextView tvEngine = (TextView) convertView.findViewById(R.id.tvEngine);		//发动机号
		TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
		TextView tvPayTime = (TextView) convertView.findViewById(R.id.tvPayTime);
		TextView tvIntegral = (TextView) convertView.findViewById(R.id.tvIntegral);//金额
		TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);		//状态

		// Header on row 0 only; the else branch matters because recycled views keep their previous
		// visibility.
		if (position == 0){
			tvMain.setVisibility(View.VISIBLE);
		}else{
			tvMain.setVisibility(View.GONE);
		}
		{
			tvOrder.setText("交易单号：" + Utils.isNull(row.getLocalOrderNo()));
			tvBrandName.setText(Utils.isNull(row.getBrandName()));
			tvVin.setText("VIN：" + Utils.isNull(row.getVin()));
			tvEngine.setText("发动机号："+ Utils.isNull(row.getEngine()));
			tvCreateTime.setText("创建时间："+ Utils.isNull(row.getCreateDate()));
			tvPayTime.setText("支付时间："+ Utils.isNull(row.getPayDate()));
			tvIntegral.setText(Utils.isNull(row.getOrderAmount()));

			// Two status pairs are read: the order status picks the main branch, and for 0902 the
			// status code and its name refine the badge.
			String orderStatus = Utils.toString(row.getOrderStatus());
			String orderStatusName = Utils.isNull(row.getOrderStatusName());
			String orderStatusCode = Utils.toString(row.getOrderStatusCode());
			String orderStatusCodeName = Utils.isNull(row.getOrderStatusCodeName());

			// Pending payment has no pay time yet, so the pay-time line is hidden, the badge shows
			// the order status name in red, and a red 去支付 button opens the confirmation page.
			if ("0901".equals(orderStatus)) {//待支付
				tvPayTime.setVisibility(View.GONE);

				tvPayStatus.setVisibility(View.VISIBLE);
				tvPayStatus.setText(orderStatusName);
                tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));

				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setText("去支付");
				tvStatus.setTextColor(convertView.getResources().getColor(R.color.dark_red));
				tvStatus.setBackgroundResource(R.drawable.shape_border_red);
				tvStatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						go2PaymentConfirmationPage(convertView, row);
					}
				});
			}else if ("0902".equals(orderStatus)) {
				tvPayTime.setVisibility(View.VISIBLE);

				// Codes 1 and 1104 both mean the report exists: the badge reads 已生成 with the plain
				// border, and a green button opens CWWeibaoDetailsActivity with the local order
				// number passed as out_trade_no.
				if ("1".equals(orderStatusCode) ||"1104".equals(orderStatusCode)) {//已生成报告
					tvPayStatus.setVisibility(View.VISIBLE);
					tvPayStatus.setText("已生成");
					tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_border));

					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setText("查看报告");
					tvStatus.setTextColor(convertView.getResources().getColor(R.color.font_color_green));
					tvStatus.setBackgroundResource(R.drawable.shape_border_green);

					tvStatus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							convertView.getContext().startActivity(new Intent(convertView.getContext(), CWWeibaoDetailsActivity.class).putExtra("out_trade_no", row.getLocalOrderNo()));
						}
					});

				}else if ("1102".equals(orderStatusCode)) {
					// For 1102 the badge shows the code's own name in red, and no action button is
					// offered.
					tvPayStatus.setVisibility(View.VISIBLE);
					tvPayStatus.setText(orderStatusCodeName);
					tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));

					tvStatus.setVisibility(View.GONE);
				}else  if ("".equals(orderStatusCode) || "0".equals(orderStatusCode))  {
					// An empty code or 0 is shown the same way as 1102: red badge with the code
					// name, no button.
					tvPayStatus.setVisibility(View.VISIBLE);
					tvPayStatus.setText(orderStatusCodeName);
					tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));

					tvStatus.setVisibility(View.GONE);
				} else {
					// Any other code under 0902 hides both the badge and the button.
					tvPayStatus.setVisibility(View.GONE);
					tvStatus.setVisibility(View.GONE);
				}
			}else if ("0904".equals(orderStatus)) {
				// For 0904 the button becomes a grey label showing the status code name; clearing
				// its listener stops a recycled view from keeping an earlier pay or report action.
				tvPayTime.setVisibility(View.VISIBLE);

				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setText(orderStatusCodeName);
				tvStatus.setTextColor(convertView.getResources().getColor(R.color.pure_white));
				tvStatus.setBackgroundResource(R.drawable.shape_bg_gray);
				tvStatus.setOnClickListener(null);

				tvPayStatus.setVisibility(View.VISIBLE);
				tvPayStatus.setText(orderStatusName);
                tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
			}
		}

		// Stays null when the brand is not in the table or the query fails, and a null URL clears
		// the picture below.
		String imgUrl = null;

		try {
			// Compares the brand id, as a string, with the id column and keeps only the first
			// match.
			CWCarBrand carBrand = dbUtils.selector(CWCarBrand.class).where("id", "=", Utils.toString(row.getBrandID())).findFirst();
			if (carBrand != null) {
				imgUrl = carBrand.getImgUrl();
			}
		} catch (DbException e) {
			imgUrl = null;
		}

		if (Utils.stringIsValid(imgUrl)) {
			// The tag records which URL this view is waiting for. The callback sets the drawable
			// only while the tag still matches, so a recycled view never shows a late image from
			// an earlier row. Clearing the drawable first hides the old picture while the new one
			// loads.
			ivPic.setTag(imgUrl);
			ivPic.setImageDrawable(null);
			imageLoader.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals((String) ivPic.getTag())) {
						ivPic.setImageDrawable(imageDrawable);
					}
				}
			}, null);
		} else {
			// Clearing the tag makes any load still pending for this view fail the match check in
			// its callback.
			ivPic.setTag(null);
			ivPic.setImageDrawable(null);
		}
	}

	/**
	 * 跳转订单确认页
	 */
	private void go2PaymentConfirmationPage(View convertView, HistoryData row) {
		// The VIN is trimmed so surrounding whitespace is not passed on, while brand id and price
		// are converted with Utils.toNumeric before being put as extras.
		Intent intent = new Intent(convertView.getContext(), CWPaymentConfirmationActivity.class);

		intent.putExtra("brandId", Utils.toNumeric(row.getBrandID()));
		intent.putExtra("brandName", row.getBrandName());
		intent.putExtra("vin", Utils.toString(row.getVin()).trim());
		intent.putExtra("orderNo", Utils.toString(row.getLocalOrderNo()));
		intent.putExtra("servicePrice", Utils.toNumeric(row.getOrderAmount()));

		convertView.getContext().startActivity(intent);
	}

}

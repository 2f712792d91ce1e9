/*
 * Binds one past-deal vehicle record to a BaseQuickAdapter row: car name, a summary line, price
 * and deal month. The summary always starts with the first-registration month. Plate, emission
 * standard, mileage and car level follow, each only when non-empty and each separated by a
 * tab-padded bar. Price display depends on the record's show-price type.
 */
package com.beldetor.business.adapter.auction;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.HistoryDealGetCar;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CWHistoryDealVehicleAdapter extends BaseQuickAdapter<HistoryDealGetCar, BaseViewHolder> {

    public CWHistoryDealVehicleAdapter(List<HistoryDealGetCar> datas) {
        super(R.layout.cw_item_history_deal_vehicle, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryDealGetCar item) {

        helper.setText(R.id.tvCarName, Utils.toString(item.getCarName()));

        // Builds the first-registration month as yyyy.MM followed by "上牌", with "未" passed to
        // Utils.toString as the fallback text.
        String _plateDateText = String.format("%s上牌", Utils.toString(DateUtil.format(item.getPlateFirstDate(), "yyyy.MM"), "未", true));
        String plate = Utils.toString(item.getPlate());
        // A plate string identical to the registration text is dropped, so the same words are not
        // shown twice.
        if (_plateDateText.equals(plate)) plate = "";
        String emissionStdName = Utils.toString(item.getEmissionStdName());
        String km = FloatUtils.formatKMWithUnit(Utils.toString(item.getKm()));
        String carLevel = "";
        if (Utils.stringIsValid(item.getCarLevel())) {
            carLevel = String.format("%s级", Utils.toString(item.getCarLevel()));
        }
        StringBuilder sb = new StringBuilder();
        sb.append(_plateDateText);
        if (Utils.stringIsValid(plate)) {
            sb.append("\t|\t").append(plate);
        }
        if (Utils.stringIsValid(emissionStdName)) {
            sb.append("\t|\t").append(emissionStdName);
        }
        if (Utils.stringIsValid(km)) {
            sb.append("\t|\t").append(km);
        }
        if (Utils.stringIsValid(carLevel)) {
            sb.append("\t|\t").append(Utils.toString(carLevel));
        }
        helper.setText(R.id.tvCarInfo, sb.toString());

        String price = "";
        // 价格类型为 1 或 2 时隐藏价格
        if (item.getShowPriceType() == 1
                || item.getShowPriceType() == 2) {
            price = "****万";
        } else {
            if (item.getCurPrice() != null) {
                price = CWAuctionPriceUtils.amountWithUnit(item.getCurPrice().doubleValue());
            } else{
                price = "-万";
            }
        }
        helper.setText(R.id.tvPrice, price);

        // The deal month uses the same yyyy.MM pattern followed by "成交", with "-" as the fallback
        // text.
        String _dealDate = String.format("%s成交", Utils.toString(DateUtil.format(item.getDealTime(), "yyyy.MM"), "-", true));
        helper.setText(R.id.tvDate, _dealDate);
    }

}

/*
 * Shows a card for the vehicle currently exposed in a live room, and hides itself when there is
 * none. The card is filled from two sources: a server query for the exposed product when the room
 * is entered, and live custom messages of type 12000 that carry product updates. Both paths end in
 * updateViewByData, which takes a product or null and an owner flag. The inner component hooks
 * into the room lifecycle and message service. A click on the card's view button posts an event
 * carrying the product to the other components.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.model.Message;
import com.aliyun.aliinteraction.roompaas.message.listener.SimpleOnMessageListener;
import com.aliyun.aliinteraction.roompaas.message.model.GoodsCardModel;
import com.aliyun.aliinteraction.uikit.R;
import com.aliyun.aliinteraction.uikit.core.BaseComponent;
import com.aliyun.aliinteraction.uikit.core.ComponentHolder;
import com.aliyun.aliinteraction.uikit.core.IComponent;
import com.aliyun.auiappserver.AppServerApi;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.beldetor.business.entity.live.CWCustomMsgData;
import com.aliyun.auiappserver.model.CWLiveRoom;
import com.aliyun.auiappserver.model.CWLiveRoomExposureProductRequest;
import com.aliyun.auiappserver.model.CWProductItem;
import com.aliyun.auiappserver.model.LiveModel;
import com.aliyun.auiappserver.model.ResponseData;
import com.aliyun.auipusher.LiveContext;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LiveGoodsCardComponent extends FrameLayout implements ComponentHolder {
    /**
     * The inner component receives the room lifecycle callbacks through getComponent, and it
     * updates the outer view's widgets through the shared updateViewByData.
     */
    private final Component component = new Component();

    private RelativeLayout rlGoods = null;
    private SimpleDraweeView sdvVehicleImg = null;
    private TextView tvLevel = null;
    private TextView tvPlate = null;
    private TextView tvVehicleName = null;
    private TextView tvVehicleInfo = null;
    private TextView tvVehicleNo = null;
    private TextView tvVehiclePrice = null;
    private TextView tvVehicleSee = null;

    public LiveGoodsCardComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ilr_view_live_goods_card, this);

        rlGoods = findViewById(R.id.rlGoods);
        sdvVehicleImg = findViewById(R.id.sdvVehicleImg);
        tvLevel = findViewById(R.id.tvLevel);
        tvPlate = findViewById(R.id.tvPlate);
        tvVehicleName = findViewById(R.id.tvVehicleName);
        tvVehicleInfo = findViewById(R.id.tvVehicleInfo);
        tvVehicleNo = findViewById(R.id.tvVehicleNo);
        tvVehiclePrice = findViewById(R.id.tvVehiclePrice);
        tvVehicleSee = findViewById(R.id.tvVehicleSee);

        // Starts with no product, so the card is hidden until data arrives.
        updateViewByData(null, false);
    }

    @Override
    public IComponent getComponent() {
        return component;
    }

    /**
     * A null product hides the whole card and leaves the old widget contents untouched; a non-null
     * product fills every field. When isUpdateSee is true, as it is for the room owner, the
     * view-vehicle button is hidden.
     */
    public void updateViewByData(CWProductItem data, boolean isUpdateSee) {
        boolean isShow = data != null;
        setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            rlGoods.setTag(data);
            tvVehicleSee.setTag(data);

            sdvVehicleImg.setImageURI(Utils.getValidImagePath(getContext(), data.getPrimaryImgPath(), 2));

            // Level and plate labels are shown only when their text is non-empty, so an empty
            // value collapses the label instead of leaving a blank badge.
            tvLevel.setVisibility(Utils.stringIsValid(data.getCarLevel()) ? VISIBLE : GONE);
            tvLevel.setText(Utils.toString(data.getCarLevel()));
            tvPlate.setVisibility(Utils.stringIsValid(data.getPlateTitle()) ? VISIBLE : GONE);
            tvPlate.setText(Utils.toString(data.getPlateTitle()));
            tvVehicleName.setText(Utils.toString(data.getCarName()));
            // The separator is used only when both parts are present: with a date "A" and a
            // distance "B" the line reads "A | B", and with only "A" it becomes "A" followed by
            // two spaces.
            String split = Utils.stringIsValid(data.getPlateFirstDateTitle()) && Utils.stringIsValid(data.getKmTitle()) ? "|" : "";
            tvVehicleInfo.setText(String.format("%s %s %s", Utils.toString(data.getPlateFirstDateTitle()), split, Utils.toString(data.getKmTitle())));
            tvVehicleNo.setText(String.format("编号：%s", Utils.toString(data.getAuctionCarNo())));

            // An auction type of 7 gets the car-price heading; every other type gets the
            // starting-price heading.
            String priceHeadStr = Utils.toNumeric(data.getAuctionType()) == 7 ? "车价：" : "起拍价：";
            String priceCentreStr = Utils.toString(data.getMinPriceTitle(), "-", true);
            String priceStr = String.format("%s%s", priceHeadStr, priceCentreStr);
            Spannable spanString = new SpannableString(priceStr);
            // The heading and the price are coloured separately by character ranges: for the
            // 4-character heading 起拍价： the first span covers 0 to 4 and the second runs from 4 to
            // the end of the string.
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, priceHeadStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), priceHeadStr.length(), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvVehiclePrice.setText(spanString);

            tvVehicleSee.setVisibility(isUpdateSee ? GONE : VISIBLE);
            tvVehicleSee.setText("查看车辆");
            // A new listener replaces the old one on each update, so a click always posts the
            // product from the latest update rather than an earlier one.
            tvVehicleSee.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    component.postEvent("ShowFloatWindowToVehicleDetail", data);
                }
            });
        }
    }

    private class Component extends BaseComponent {

        @Override
        public void onInit(LiveContext liveContext) {
            super.onInit(liveContext);

            getMessageService().addMessageListener(new SimpleOnMessageListener() {
                //暂时不处理
                @Override
                public void onExposureGoods(Message<GoodsCardModel> message) {
                    super.onExposureGoods(message);
                    if (message != null) {
                        GoodsCardModel model = message.data;
                    }
                }

                @Override
                public void onRawMessageReceived(Message<String> message) {
                    try {
                        // Only raw messages of type 12000 are handled, and only when their RoomID
                        // equals this room's live ID, so updates meant for other rooms are
                        // ignored.
                        if (message.type == 12000) {
                            String dataStr = message.data;
                            if (dataStr != null) {
                                JSONObject messageJSON = new JSONObject(dataStr);
                                //消息为当前直播间消息
                                String roomID = messageJSON.has("RoomID") ? messageJSON.getString("RoomID") : null;
                                if (Utils.toString(roomID).equals(getLiveId())) {
                                    String body = messageJSON.has("Body") ? messageJSON.getString("Body") : null;
                                    Gson gson = new Gson();
                                    // The Body field is itself JSON text and is parsed again into
                                    // the custom message model; only message type 1 changes the
                                    // card.
                                    CWCustomMsgData msgData = gson.fromJson(body, CWCustomMsgData.class);
                                    if (msgData != null && msgData.getMsgType() == 1) {
                                        // Code 1 with data shows the product; any other code or
                                        // missing data passes null and hides the card. Converting
                                        // the data to JSON and back turns whatever object Gson
                                        // built for that field into a CWProductItem.
                                        CWProductItem product = msgData.getCode() == 1 && msgData.getData() != null ? gson.fromJson(gson.toJson(msgData.getData()), CWProductItem.class) : null;
                                        updateViewByData(product, isOwner());
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }

        @Override
        public void onEnterRoomSuccess(LiveModel liveModel) {
            super.onEnterRoomSuccess(liveModel);
            CWLiveRoom liveRoom = SDKCWUserUtils.getCurrentLiveRoom(LiveGoodsCardComponent.this.getContext());
            // The server is queried only when the stored current room has a room ID and its live
            // ID matches this component's live ID.
            if (liveRoom != null && liveRoom.getLiveRoomID() != null && Utils.toString(liveRoom.getLiveID()).equals(getLiveId())) {
                CWLiveRoomExposureProductRequest request = new CWLiveRoomExposureProductRequest();
                request.setLiveRoomID(liveRoom.getLiveRoomID());
                AppServerApi.instance().getExposureProduct(request).invoke(new Callback<ResponseData<CWProductItem>>() {
                    @Override
                    public void onSuccess(ResponseData<CWProductItem> data) {
                        if (data != null && data.getCode() >= 0) {
                            CWProductItem product = data.getData();
                            // A product without a valid live ID is treated as nothing exposed, so
                            // the card is hidden rather than showing empty fields.
                            product = product != null && Utils.stringIsValid(product.getLiveID()) ? product : null;
                            updateViewByData(product, isOwner());
                        }
                    }

                    @Override
                    public void onError(com.aliyun.aliinteraction.base.Error error) {
                    }
                });
            }
        }
    }
}

/*
 * A bottom dialog for picking province, city and area from cascading selectors, plus a free-text
 * detail line, reporting the chosen ids through onAddressSubmitListener. After construction, each
 * level's text watcher points the next selector at the parent id held in the view tag and clears
 * every lower level. An initial address fills the texts while hasInited is false. initChoices then
 * resolves those names to ids through chained requests. Saving checks province, city and area in
 * that order, requires a non-blank detail, and always passes 0 as the street id.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.CityIdRequest;
import com.beldetor.business.dto.ProvinceIdRequest;
import com.beldetor.business.entity.common.Address;
import com.beldetor.business.util.form.AddressItemInput;
import com.beldetor.business.util.form.InputResult;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CommonInfoHelper.CommonCallback;
import com.beldetor.business.util.help.SelectorHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 选择地址
 */
public class AddressChoicesDialog extends Dialog {

    private String tag;//标题
    private String initAddress;
    private onAddressSubmitListener onSubmitListener;

    private EditText etDetail;
    private LinearLayout layoutProvince;
    private LinearLayout layoutCity;
    private LinearLayout layoutArea;
    private LinearLayout layoutStreet;

    private AddressItemInput provinceItem;
    private AddressItemInput cityItem;
    private AddressItemInput areaItem;
    private AddressItemInput streetItem;

    /**
     * The view is built at once. The listener may be null, in which case saving only dismisses.
     */
    public AddressChoicesDialog(Context context, String tag, String initAddress, onAddressSubmitListener onSubmitListener) {
        super(context, R.style.bottom_dialog_style);
        this.tag = tag;
        this.initAddress = initAddress;
        this.onSubmitListener = onSubmitListener;
        setContentView(initContainerView());
    }

    /**
     * The watchers are attached before the initial address is filled in. Without this flag,
     * setting the province text would clear the city, area and street just restored;
     * initChoices configures their selectors instead.
     */
    private boolean hasInited = false;
    public View initContainerView() {
        /** 获取自定义布局 */
        View contentView = LayoutInflater.from(super.getContext()).inflate(R.layout.dialog_address_choices, null);

        etDetail = (EditText)contentView.findViewById(R.id.etDetail);
        layoutProvince = (LinearLayout)contentView.findViewById(R.id.layoutProvince);
        layoutCity = (LinearLayout)contentView.findViewById(R.id.layoutCity);
        layoutArea = (LinearLayout)contentView.findViewById(R.id.layoutArea);
        layoutStreet = (LinearLayout)contentView.findViewById(R.id.layoutStreet);

        ImageView ivTitleBack = (ImageView)contentView.findViewById(R.id.ivTitleBack);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tvRight = (TextView)contentView.findViewById(R.id.tvTitleRight);

        TextView tvTitle = (TextView)contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(tag);

        // The right title button becomes the save action.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String detail = null;

                // Each level is checked in turn, and the first result that is not NORMAL ends the
                // save, so city is not checked while province fails.
                InputResult provinceResult = provinceItem.getValue(getContext());
                if(provinceResult.getType() != EnumConst.ResultType.NORMAL)
                    return;

                InputResult cityResult = cityItem.getValue(getContext());
                if(cityResult.getType() != EnumConst.ResultType.NORMAL)
                    return;

                InputResult areaResult = areaItem.getValue(getContext());
                if(areaResult.getType() != EnumConst.ResultType.NORMAL)
                    return;

                // The detail is trimmed, so text of only spaces shows the alert and keeps the
                // dialog open.
                detail = etDetail.getText().toString().trim();
                if(!Utils.stringIsValid(detail)) {
                    Utils.alert(getContext(), "亲，详细地址不能为空哦~");
                    return;
                }

                // Each result is parsed to int through its string form. The street item is never
                // read, so streetId is 0.
                if(onSubmitListener != null)
                    onSubmitListener.onSave(Integer.parseInt(String.valueOf(provinceResult.getResult())),
                            Integer.parseInt(String.valueOf(cityResult.getResult())),
                            Integer.parseInt(String.valueOf(areaResult.getResult())),
                            0, detail);

                dismiss();
            }
        });

        // Only the province selector starts with a type. City, area and street have no type and id
        // -1 until their parent is chosen.
        this.provinceItem = new AddressItemInput("省份", true, EnumConst.AddressType.PROVINCE, -1);
        provinceItem.setLayoutView(layoutProvince);
        provinceItem.initCtrlView(getContext());
        provinceItem.getCtrlView().addTextChangedListener(provinceTextWatcher);

        this.cityItem = new AddressItemInput("城市", true, null, -1);
        cityItem.setLayoutView(layoutCity);
        cityItem.initCtrlView(getContext());
        cityItem.getCtrlView().addTextChangedListener(cityTextWatcher);

        this.areaItem = new AddressItemInput("区域", true, null, -1);
        areaItem.setLayoutView(layoutArea);
        areaItem.initCtrlView(getContext());
        areaItem.getCtrlView().addTextChangedListener(areaTextWatcher);

        // No watcher is attached here, since no level below street depends on it.
        this.streetItem = new AddressItemInput("街道", true, null, -1);
        streetItem.setLayoutView(layoutStreet);
        streetItem.initCtrlView(getContext());

        // 初始地址以"$"或制表符分隔：省份、城市、区域、详细地址
        if(Utils.stringIsValid(initAddress)) {
            // Splits on "$" first and falls back to tab. For example, "A$B$C$D" gives four parts;
            // "A\tB\tC\tD" gives one part on "$", so the tab split gives four. Any other count
            // leaves the fields empty and skips initChoices.
            String[] values = initAddress.split("\\$");
            if(values.length!=4)
                values = initAddress.split("\t");
            if(values.length==4) {
                // These texts are set while hasInited is false, so the watchers return early and
                // do not clear each other.
                provinceItem.getCtrlView().setText(values[0].trim());
                cityItem.getCtrlView().setText(values[1].trim());
                areaItem.getCtrlView().setText(values[2].trim());
                etDetail.setText(values[3].trim());
                initChoices();
            }
        }

        // From here on, any text change in province, city or area runs its watcher.
        hasInited = true;

        return contentView;
    }

    /**
     * The initial address holds names only. Each level's options are loaded for its parent's id;
     * the option named by the level's text gives its id, which is kept in the tag and points the
     * next selector at its children, as the watchers do after a pick.
     */
    private void initChoices() {
        // Each lower request is made only when its parent name matched, so an unmatched name stops
        // the chain and leaves the lower selectors unconfigured.
        final CommonInfoHelper infoHelper = new CommonInfoHelper(getContext());
        infoHelper.getProvinces(new CommonCallback<List<Address>>() {
            @Override
            public void report(ResponseInfo<List<Address>> responseInfo) {
                Integer provinceId = initChoice(responseInfo, provinceItem, cityItem, EnumConst.AddressType.CITY);
                if(provinceId != null)
                    infoHelper.getCitys(new ProvinceIdRequest(provinceId), new CommonCallback<List<Address>>() {
                        @Override
                        public void report(ResponseInfo<List<Address>> responseInfo) {
                            Integer cityId = initChoice(responseInfo, cityItem, areaItem, EnumConst.AddressType.AREA);
                            if(cityId != null)
                                infoHelper.getAreas(new CityIdRequest(cityId), new CommonCallback<List<Address>>() {
                                    @Override
                                    public void report(ResponseInfo<List<Address>> responseInfo) {
                                        initChoice(responseInfo, areaItem, streetItem, EnumConst.AddressType.STREET);
                                    }
                                });
                        }
                    });
            }
        });
    }

    /**
     * Returns the id of the option named by item's text, or null when none is, after keeping it in
     * item's tag and pointing child's selector at it.
     */
    private Integer initChoice(ResponseInfo<List<Address>> responseInfo, AddressItemInput item,
                               AddressItemInput child, EnumConst.AddressType childType) {
        // A null response or empty list gives null. Of several options with the same name, the
        // first wins.
        if(responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            for(Address address : responseInfo.result) {
                if(item.getCtrlView().getText().toString().equals(address.getName())) {
                    item.getCtrlView().setTag(address.getId());
                    SelectorHelper.addressItemChioceDialog(getContext(), child.getCtrlView(), childType, address.getId());
                    return address.getId();
                }
            }
        }
        return null;
    }

    /**
     * Province changes: a cleared province resets the city selector to no type and -1. Otherwise
     * the city selector is pointed at the province id.
     */
    private TextWatcher provinceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(!hasInited)
                return;

            if(editable==null || !Utils.stringIsValid(editable.toString())) {
                SelectorHelper.addressItemChioceDialog(getContext(), cityItem.getCtrlView(), null, -1);
            } else {
                // The tag must already hold an Integer id, set by a pick or by initChoice, since
                // unboxing a null tag throws.
                int provinceId = (Integer) provinceItem.getCtrlView().getTag();
                SelectorHelper.addressItemChioceDialog(getContext(), cityItem.getCtrlView(), EnumConst.AddressType.CITY, provinceId);
            }

            // Clearing the city text also fires cityTextWatcher, which runs its empty branch and
            // clears area and street again.
            cityItem.getCtrlView().setText("");
            areaItem.getCtrlView().setText("");
            streetItem.getCtrlView().setText("");

            // Area and street selectors stay without a type until a city is picked.
            SelectorHelper.addressItemChioceDialog(getContext(), areaItem.getCtrlView(), null, -1);
            SelectorHelper.addressItemChioceDialog(getContext(), streetItem.getCtrlView(), null, -1);
        }
    };

    /**
     * Same pattern one level down: a city change re-targets the area selector and clears area and
     * street.
     */
    private TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(!hasInited)
                return;

            if(editable==null || !Utils.stringIsValid(editable.toString())) {
                SelectorHelper.addressItemChioceDialog(getContext(), areaItem.getCtrlView(), null, -1);
            } else {
                // As with province, the city tag must hold an Integer id at this point.
                int cityId = (Integer) cityItem.getCtrlView().getTag();
                SelectorHelper.addressItemChioceDialog(getContext(), areaItem.getCtrlView(), EnumConst.AddressType.AREA, cityId);
            }

            areaItem.getCtrlView().setText("");
            streetItem.getCtrlView().setText("");

            SelectorHelper.addressItemChioceDialog(getContext(), streetItem.getCtrlView(), null, -1);
        }
    };

    /**
     * An area change re-targets the street selector by the area id in the tag and clears the
     * street text.
     */
    private TextWatcher areaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(!hasInited)
                return;

            if(editable==null || !Utils.stringIsValid(editable.toString())) {
                SelectorHelper.addressItemChioceDialog(getContext(), streetItem.getCtrlView(), null, -1);
            } else {
                int areaId = (Integer) areaItem.getCtrlView().getTag();
                SelectorHelper.addressItemChioceDialog(getContext(), streetItem.getCtrlView(), EnumConst.AddressType.STREET, areaId);
            }

            streetItem.getCtrlView().setText("");
        }
    };

    /**
     * Receives the ids parsed in the save handler; streetId is always 0 from this dialog.
     */
    public interface onAddressSubmitListener {
        void onSave(int provinceId, int cityId, int areaId, int streetId, String detail);
    }
}

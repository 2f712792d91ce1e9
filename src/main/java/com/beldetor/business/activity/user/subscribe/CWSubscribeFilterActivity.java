/*
 * Shows a grid of filter rows built from the filter types passed in the Intent, and runs in one of
 * three modes: a plain filter that hands the chosen rows back to the caller, a private
 * subscription loaded, saved and deleted through PriceService, or a VIP custom set loaded and
 * saved through CWAuctionService. onCreate reads the extras; in the two remote modes it first
 * fetches the saved record and turns it into CWCommonFilter entries in filterSelectedList, and
 * only then lets initData build the rows, marking those that match a saved entry as selected.
 * While the screen is open, taps toggle option rows, and 'newintent' rows open picker activities
 * whose results are inserted as removable chip rows under their header. The picker state lists are
 * kept alongside the chips so the next picker opens pre-checked. The OK button collects every
 * selected row back into filterSelectedList and, depending on the mode, returns it as a result or
 * converts it into the request sent to the server.
 */
package com.beldetor.business.activity.user.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWCarPlateAddressChoiceActivity;
import com.beldetor.business.activity.auction.CWProvinceCityActivity;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.activity.common.CWInstitutionFilterActivity;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.activity.common.carselect.CWHotBrandChoiceActivity;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.adapter.common.CWCommonFilterAdapter;
import com.beldetor.business.dto.auction.CWDealerVIPCustomGetRequest;
import com.beldetor.business.dto.common.CWBetweenIntRequest;
import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.CWDPTCreateOrUpdateRequest;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.dto.home.CWDPTGetRequst;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.CWDealerVIPCustom;
import com.beldetor.business.entity.auction.CWKeyValue;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.entity.home.DealerPersonalTailor;
import com.beldetor.business.fragment.auction.CWPrivateCustomFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for its own OK and delete buttons and as the adapter's item-click and
 * chip-delete listener. initLayout registers all of them, so they can only fire once the adapter
 * exists.
 */
public class CWSubscribeFilterActivity extends CWBaseActivity implements View.OnClickListener, CWCommonFilterAdapter.OnItemClickLitener, CWCommonFilterAdapter.OnItemDelClickLitener {
    /**
     * Parallel arrays: entry i of the names goes with entry i of the ids, so both must keep the
     * same length and order. initData turns each pair into a brand option row.
     * createOrUpdatePrivate sends every pair when the customized build saves a subscription with
     * no brand chosen.
     */
    private final String[] brandOfFengTian = {"丰田", "雷克萨斯"}; // 丰田、雷克萨斯
    private final int[] brandValuesOfFengTian = {44, 67}; // 丰田、雷克萨斯
    /**
     * Set only from the Intent. When true it is tested before isVip in onCreate and onClick, so a
     * caller passing both flags gets the private subscription flow.
     */
    private boolean isPrivate;  //判断 是否是私人订阅
    /**
     * Zero (the default when the extra is absent) or below means a new subscription. Above zero it
     * switches the title to the edit wording, shows the delete button, makes the save an update
     * instead of a create, lets delPrivate run, and makes a failed load close the screen.
     */
    private int dealerPersonalTailorID;

    private RecyclerView recyclerView;
    /**
     * Created once in initLayout over mDatas. Every handler below reads and edits rows through
     * getItems(), so it must exist before any click or activity result arrives.
     */
    private CWCommonFilterAdapter filterAdapter;
    private TextView tvDel, tvOk;
    /**
     * One entry per section, in display order. initData emits a header and its options for each
     * recognised type, and nothing at all when the list is null or empty.
     */
    private List<CWCommonFilterType> filterTypes;
    /**
     * Row list handed to the adapter. initData clears and refills this same object instead of
     * replacing it, so it stays the list the adapter was built over even when a remote load
     * finishes after initLayout.
     */
    private List<CWCommonFilter> mDatas;
    /**
     * Used in two directions. On entry it holds the saved choices, from the Intent or from a
     * remote load, which initData uses to mark rows selected. On OK it is cleared and refilled
     * with the rows currently selected, and that list is what gets returned or sent.
     */
    private List<CWCommonFilter> filterSelectedList;
    /**
     * State for the brand, plate and city pickers. Each list is passed in when its picker opens
     * and replaced wholesale by the list the picker returns, so chips and picker checks stay in
     * step. onDelClick also removes entries when a plate or city chip is deleted.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList; //选择的品牌、车系集合
    private List<CWCarPlateAddress> selectedPlateAddressList;
    private List<CWCityALLByAuctionPlace> selectedCityList;
    private boolean isVip;//判断  VIP订制
    /**
     * Both are only forwarded to CWProvinceCityActivity when a non-private city picker opens;
     * nothing else here reads them.
     */
    private int sessionType;
    private int isShowAreaSession;

    private int lastFirstVisibleItem = -1;
    /**
     * Number of grid columns. Header, divider, 'newintent' and slider rows span all three, while
     * option and chip rows take one column each, so options sit three to a line. The margin
     * arithmetic in initData assumes this width.
     */
    private final int gridSpanCount = 3;

    private PriceService priceService;
    private CWAuctionService auctionService;
    private CommonInfoHelper commonInfoHelper;
    private CWAccount account;
    /**
     * Title of the loaded private subscription, used to prefill the naming dialog on save. It
     * stays null for a new subscription and is turned into an empty string before the dialog
     * opens.
     */
    private String privateCustomTitle;
    /**
     * Kept across saves. request is created once around the first subRequest, so later saves clear
     * and refill the same subRequest lists rather than building a new object. subRequest must
     * never be replaced once request exists, or request would keep sending the old one.
     */
    private CWDPTCreateOrUpdateRequest subRequest;
    private CWParamsRequest<CWDPTCreateOrUpdateRequest> request;

    /**
     * After reading the extras, chooses the mode. In plain filter mode initData fills mDatas
     * before initLayout builds the adapter over it. In the remote modes the rows are built later,
     * in the load callbacks' onFinish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 加这一行代码，可以解决EditText 获取焦点后，自动弹出键盘的问题
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_subscribe_filter);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("filterType"))
                filterTypes = (List<CWCommonFilterType>) intent.getSerializableExtra("filterType");

            if (intent.hasExtra("filterSelected")) {
                filterSelectedList = (List<CWCommonFilter>) intent.getSerializableExtra("filterSelected");
                if (Utils.listIsValid(filterSelectedList)) {
                    for (CWCommonFilter item : filterSelectedList) {
                        // Normalises saved slider values for price, car age and mileage. When
                        // value1 is 'a-b' and b is 10000, b is swapped for the last entry of the
                        // comma-separated title scale. For example, title '0,10,20,30,40,50,60'
                        // with value1 '20-10000' becomes '20-60'. onClick applies the reverse
                        // change before the rows leave the screen.
                        if (item.getViewType() == 7 || item.getViewType() == 15) {
                            if (item.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE ||
                                    item.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR ||
                                    item.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                                String[] titles = Utils.toString(item.getTitle()).split(",");
                                String[] values = Utils.toString(item.getValue1()).split("-");
                                // Needs at least two dash-separated parts, so a value1 without a
                                // dash is left as it is.
                                if (titles != null && titles.length > 0 && values != null && values.length > 1) {
                                    if (Utils.toNumeric(values[1]) == 10000) {
                                        item.setValue1(Utils.toString(values[0]) + "-" + titles[titles.length - 1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Each extra is read only when present, so an absent one keeps the field default of
            // false or zero.
            if (intent.hasExtra("isPrivate"))
                isPrivate = intent.getBooleanExtra("isPrivate", false);

            if (intent.hasExtra("dealerPersonalTailorID"))
                dealerPersonalTailorID = intent.getIntExtra("dealerPersonalTailorID", 0);

            if (intent.hasExtra("isVip"))
                isVip = intent.getBooleanExtra("isVip", false);

            if (intent.hasExtra("sessionType"))
                sessionType = intent.getIntExtra("sessionType", 0);

            if (intent.hasExtra("isShowAreaSession"))
                isShowAreaSession = intent.getIntExtra("isShowAreaSession", 0);
        }

        // From here on the lists are guaranteed non-null, so every later handler can iterate and
        // add without checks. filterSelectedList may already hold the caller's list from the
        // Intent.
        if (filterSelectedList == null)
            filterSelectedList = new ArrayList<>();

        if (selectedBrandChoiceList == null)
            selectedBrandChoiceList = new ArrayList<>();

        if (selectedPlateAddressList == null)
            selectedPlateAddressList = new ArrayList<>();

        if (selectedCityList == null)
            selectedCityList = new ArrayList<>();

        if (mDatas == null)
            mDatas = new ArrayList<>();

        // Because isPrivate is tested first, it wins over isVip. The two remote loads show a
        // progress dialog and build rows only when their callbacks finish; the plain filter builds
        // them right away.
        String title = "";
        if (isPrivate) {
            title = dealerPersonalTailorID <= 0 ? "添加私人订阅" : "编辑私人订阅";
            getPrivate();
        } else if (isVip) {
            title = "VIP订制";
            getVip();
        } else {
            title = "筛选";
            initData();
        }

        // Runs after the mode branch. In filter mode mDatas is already filled. In the remote
        // modes, the callbacks check that filterAdapter exists before refreshing it.
        initLayout();
        setBtnLayout();


        // The header's reset action undoes every choice on screen without touching
        // filterSelectedList. Chip rows added by pickers (viewType 10 whose value1 is not
        // 'newintent') are removed. CAR_BRAND rows also lose their attached brand object. Every
        // other selected row is deselected, slider rows included.
        new CWActivityHeaderHelper(this).initHeader(title, true, "重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    CWCommonFilter item = filterAdapter.getItems().get(i);
                    //把之前新增的条目 删除
                    if (item.getViewType() == 10 && !"newintent".equals(item.getValue1())) {
                        filterAdapter.getItems().remove(i);
                        i--;
                    }
                    if (item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND) {
                        item.setSelected(false);
                        item.setSelectedValue1Obj(null);
                    }
                    if (item.isSelected()) {
                        item.setSelected(!item.isSelected());
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * OK rebuilds filterSelectedList from the selected rows; delete asks for confirmation first.
     * For price, car age and mileage, only the viewType 7 or 15 slider rows are collected, and
     * only when value1 splits into at least two dash parts. Selected option rows of those three
     * types are not added. Every other selected row is added as it is.
     */
    @Override
    public void onClick(View v) {
        //完成
        if (v == tvOk) {
            filterSelectedList.clear();
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWCommonFilter item = filterAdapter.getItems().get(i);
                if (item.isSelected()) {
                    if (item.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE || item.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR || item.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                        if (item.getViewType() == 7 || item.getViewType() == 15) {
                            String[] titles = Utils.toString(item.getTitle()).split(",");
                            String[] values = Utils.toString(item.getValue1()).split("-");
                            if (titles != null && titles.length > 0 && values != null && values.length > 1) {
                                // Reverses the conversion done in onCreate: an upper bound equal
                                // to the last scale entry becomes 10000. With a title ending in
                                // '60', value1 '20-60' becomes '20-10000', while '20-40' stays
                                // unchanged. The row object itself is edited, so the adapter row
                                // holds the new value too.
                                if (Utils.toString(titles[titles.length - 1]).equals(Utils.toString(values[1]))) {
                                    item.setValue1(Utils.toString(values[0]) + "-" + 10000);
                                }
                                filterSelectedList.add(item);
                            }
                        }
                    } else {
                        filterSelectedList.add(item);
                    }
                }
            }

            // Dispatches by mode. createOrUpdatePrivate may stop with a toast when nothing is
            // chosen, leaving the screen open. The plain filter always returns RESULT_OK with the
            // list under 'filterSelected', even when that list is empty.
            if (isPrivate) {
                createOrUpdatePrivate();
            } else if (isVip) {
                createVip();
            } else {
                Intent intent = new Intent();
                intent.putExtra("filterSelected", (Serializable) filterSelectedList);
                setResult(RESULT_OK, intent);

                this.finish();
            }
        }
        //删除
        else if (v == tvDel) {
            // The delete button is only visible in private edit mode (see setBtnLayout), and
            // delPrivate also returns early when there is no saved id.
            Utils.fullAlert(this, "亲，您确定要删除此订阅吗？", new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    delPrivate();
                }

                @Override
                public void cancelAlert() {
                }
            });
        }
    }

    /**
     * filterIndex indexes the adapter's current item list. selectType 1 makes the tapped row's
     * group act as a single choice. selectType 5 opens the picker behind a 'newintent' row.
     * selectType 6 toggles one row on its own.
     */
    @Override
    public void onItemClick(View view, int filterIndex, int selectType) {
        CWCommonFilter filter = filterAdapter.getItems().get(filterIndex);

        if (selectType == 1) {
            // A group is every row sharing the tapped row's selectorType and viewType. The row
            // matching the tapped one by title and value1 gets the opposite of its current state,
            // and all others in the group are cleared. For example, tapping an unselected 'B级'
            // selects it and clears 'A级'; tapping it again leaves the group empty.
            for (CWCommonFilter item : filterAdapter.getItems()) {
                if (item.getSelectorType() == filter.getSelectorType() && item.getViewType() == filter.getViewType()) {
                    if(Utils.toString(item.getTitle()).equals(Utils.toString(filter.getTitle())) && Utils.toString(item.getValue1()).equals(Utils.toString(filter.getValue1()))) {
                        item.setSelected(!filter.isSelected());
                    }
                    else {
                        item.setSelected(false);
                    }
                }
            }
            filterAdapter.notifyItemRangeChanged(filter);
        } else if (selectType == 5) { // ViewType为 5的 通用点击事件
            // Request codes tie each picker to its branch in onActivityResult: 201 for plates, 100
            // for brands, 202 for cities and 213 for institutions. A picker only opens from a
            // header's 'newintent' row, never from a chip.
            if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE && Utils.toString(filter.getValue1()).equals("newintent")) {
                Intent intent = new Intent(this, CWCarPlateAddressChoiceActivity.class);
                intent.putExtra("plateAddressList", (Serializable) selectedPlateAddressList);

                startActivityForResult(intent, 201);
            }else if ((SelectHelper.SelectorType.CAR_BRAND == filter.getSelectorType() || SelectHelper.SelectorType.CAR_BRAND_ALL == filter.getSelectorType()) && Utils.toString(filter.getValue1()).equals("newintent")) {
                // The CAR_BRAND_ALL picker opens with no preselection. The CAR_BRAND picker gets
                // brands rebuilt from the selected chips, so it opens pre-checked.
                if (SelectHelper.SelectorType.CAR_BRAND_ALL == filter.getSelectorType()) {
                    Intent intent = new Intent(this, CWHotBrandChoiceActivity.class);
                    intent.putExtra("isPrivate", isPrivate);
                    startActivityForResult(intent, 100);
                } else if (SelectHelper.SelectorType.CAR_BRAND == filter.getSelectorType()) {
                    // 把所有已知的品牌重新传递给CWHotBrandChoiceActivity，并默认选中对应的车系
                    List<CWCarBrandChoice> brandList = new ArrayList<>();
                    // Selected CAR_BRAND chips are merged by brand id and name into one choice per
                    // brand, whose series list collects every chip's series. For example, two
                    // chips for brand 5 carrying series 12 and 13 give one entry holding both
                    // series. New entries get a copied series list, so the chips' own objects are
                    // not extended.
                    if (Utils.listIsValid(filterAdapter.getItems()))
                        for (CWCommonFilter item : filterAdapter.getItems()) {
                            if (item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND && item.isSelected()) {
                                if (item.getSelectedValue1Obj() != null && item.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                    CWCarBrandChoice choice = (CWCarBrandChoice) item.getSelectedValue1Obj();
                                    CWCarBrandChoice oldChoice = null;
                                    for (CWCarBrandChoice oItem : brandList) {
                                        if (oItem.getId() == choice.getId() && Utils.toString(oItem.getName()).equals(Utils.toString(choice.getName()))) {
                                            oldChoice = oItem;
                                            break;
                                        }
                                    }

                                    if (oldChoice == null) {
                                        oldChoice = new CWCarBrandChoice();
                                        oldChoice.setId(choice.getId());
                                        oldChoice.setName(choice.getName());
                                        oldChoice.setGroupName(choice.getGroupName());
                                        oldChoice.setSelected(true);

                                        oldChoice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                        oldChoice.getSeriesChoiceList().addAll(choice.getSeriesChoiceList());

                                        brandList.add(oldChoice);
                                    } else {
                                        if (oldChoice.getSeriesChoiceList() == null)
                                            oldChoice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                        oldChoice.getSeriesChoiceList().addAll(choice.getSeriesChoiceList());
                                    }
                                }
                            }
                        }

                    Intent intent = new Intent(this, CWHotBrandChoiceActivity.class);
                    intent.putExtra("brandChoiceList", (Serializable) brandList);
                    intent.putExtra("isPrivate", isPrivate);
                    startActivityForResult(intent, 100);
                }
            } else if ((SelectHelper.SelectorType.CITY == filter.getSelectorType() || SelectHelper.SelectorType.CITY_ALL == filter.getSelectorType()) && Utils.toString(filter.getValue1()).equals("newintent")) {
                // Non-private screens with a CITY header use the auction-place picker. That picker
                // also gets the auction session id from this screen's own Intent (0 when absent)
                // and the two session extras. Private screens and CITY_ALL headers use the generic
                // city picker. Both pickers receive selectedCityList, so current chips show as
                // checked.
                if (!isPrivate && filter.getSelectorType() != SelectHelper.SelectorType.CITY_ALL) {
                    Intent intent = new Intent(this, CWProvinceCityActivity.class)
                            .putExtra("selectedCities", (Serializable) selectedCityList)
                            .putExtra("auctionSessionID", this.getIntent().getIntExtra("auctionSessionID", 0))
                            .putExtra("sessionType", sessionType)
                            .putExtra("isShowAreaSession", isShowAreaSession);
                    startActivityForResult(intent, 202);
                } else {
                    Intent intent = new Intent(this, CWCitySelectHelpActivity.class);
                    intent.putExtra("selectedCities", (Serializable) selectedCityList);
                    intent.putExtra("isPrivste", true);
                    startActivityForResult(intent, 202);
                }
            } else if (SelectHelper.SelectorType.INSTITUTIO == filter.getSelectorType() && Utils.toString(filter.getValue1()).equals("newintent")) {
                // 把已选中的机构传递给CWInstitutionFilterActivity
                List<CWCommonFilter> selectedFilters = new ArrayList<>();
                // Only institution chips (viewType 10) that are selected are sent, so the picker
                // shows exactly the current chips as chosen.
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    CWCommonFilter item = filterAdapter.getItems().get(i);
                    if (item.getSelectorType() == SelectHelper.SelectorType.INSTITUTIO && item.getViewType() == 10 && item.isSelected()) {
                        selectedFilters.add(item);
                    }
                }

                Intent intent = new Intent(this, CWInstitutionFilterActivity.class);
                intent.putExtra("selectedInstitutions", (Serializable) selectedFilters);
                startActivityForResult(intent, 213);
            }
        } else if (selectType == 6) {
            // Toggles just the tapped row and leaves the rest of its group as it is, then
            // refreshes the rows of that selectorType and viewType.
            filter.setSelected(!filter.isSelected());
            filterAdapter.notifyItemRangeChanged(filter.getSelectorType(), filter.getViewType());
        }
    }

    /**
     * Removes a chip and keeps the picker state in step, so the next picker does not re-check it.
     * Plate and city chips update their picker lists. Other chips are only dropped from the rows;
     * the CAR_BRAND picker is rebuilt from the remaining chips anyway.
     */
    @Override
    public void onDelClick(View view, int filterIndex, int selectType) {
        CWCommonFilter item = filterAdapter.getItems().get(filterIndex);
        if (item.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
            // Walks provinces and their cities backwards, so removals don't shift entries still to
            // be visited. A city is removed when the province short name plus the city name equals
            // the chip title; for example, province 'P' with city 'C' matches chip 'PC'. A
            // province left without cities is dropped. Provinces that had no city list to start
            // with are not touched.
            for (int i = selectedPlateAddressList.size() - 1; i >= 0; i--) {
                CWCarPlateAddress provinceItem = selectedPlateAddressList.get(i);
                if(Utils.listIsValid(provinceItem.getAddressChild())) {
                    for (int j =provinceItem.getAddressChild().size() -1; j >=0 ;j--) {
                        String name = provinceItem.getProvinceShort()+provinceItem.getAddressChild().get(j).getCityName();
                        String value1 = provinceItem.getProvinceID() + "-" + provinceItem.getAddressChild().get(j).getCityID();
                        if(name.equals(item.getTitle())) {
                            provinceItem.getAddressChild().remove(j);
                        }
                    }

                    if(!Utils.listIsValid(provinceItem.getAddressChild())) {
                        selectedPlateAddressList.remove(i);
                    }
                }
            }
        } else if (item.getSelectorType() == SelectHelper.SelectorType.CITY || item.getSelectorType() == SelectHelper.SelectorType.CITY_ALL) {
            Iterator<CWCityALLByAuctionPlace> iterator = selectedCityList.iterator();
            while (iterator.hasNext()) {
                CWCityALLByAuctionPlace obj = iterator.next();
                // City chips store the city code as value1, so the picker entry with the same code
                // is dropped. Removing through the iterator avoids a concurrent modification
                // error.
                if (String.valueOf(obj.getCode()).equals(item.getValue1())) {
                    iterator.remove();
                }
            }
        }

        // The row is removed through mDatas at the adapter position. The range notify refreshes
        // every position after the gap, so the following rows report their new indexes on the next
        // click.
        mDatas.remove(filterIndex);
        filterAdapter.notifyItemRemoved(filterIndex);
        filterAdapter.notifyItemRangeChanged(filterIndex, filterAdapter.getItemCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result Intent changes nothing. Each branch below replaces its
        // picker list, rebuilds chips under the first matching header, and returns after one full
        // refresh. A result other than OK falls through with no change.
        if (data == null) return;

        if (requestCode == 100
                && resultCode == RESULT_OK) {
            if (data.hasExtra("brandChoiceList")) {
                selectedBrandChoiceList = (List<CWCarBrandChoice>) data.getSerializableExtra("brandChoiceList");

                // The first CAR_BRAND or CAR_BRAND_ALL row is the header. New chips go right after
                // it and inherit its selector type. With no such header there is nowhere to
                // insert, so the result is dropped.
                int insertIndex = -1;
                SelectHelper.SelectorType type = null;
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) {
                        type = filterAdapter.getItems().get(i).getSelectorType();
                        insertIndex = i + 1;
                        break;
                    }
                }
                if (type != SelectHelper.SelectorType.CAR_BRAND && type != SelectHelper.SelectorType.CAR_BRAND_ALL) return;

                //把之前新增的品牌 删除
                if(type == SelectHelper.SelectorType.CAR_BRAND) {
                    // For CAR_BRAND the picker received every current brand, so its result is the
                    // full set and all old brand chips are removed before re-insertion. For
                    // CAR_BRAND_ALL the old chips stay and are only pruned below when the new
                    // result covers them.
                    Iterator<CWCommonFilter> ite = filterAdapter.getItems().iterator();
                    while (ite.hasNext()) {
                        CWCommonFilter item = ite.next();
                        if (item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND && item.getViewType() == 10) {
                            ite.remove();
                        }
                    }
                }

                if(insertIndex > -1 && Utils.listIsValid(selectedBrandChoiceList)) {
                    // Local list holding only the new chips. It shadows the mDatas field, which
                    // this branch does not touch.
                    List<CWCommonFilter> mDatas = new ArrayList<>();
                    boolean isNotSelectedOne = false;

                    List<String> checkedSeriesList = new ArrayList<>();
                    for (int i=0 ;i< selectedBrandChoiceList.size(); i++) {
                        CWCarBrandChoice brandChoice = selectedBrandChoiceList.get(i);

                        // A brand with no positive id and no series ends the scan.
                        // isNotSelectedOne then removes every brand chip and inserts none. A brand
                        // with an id but an empty series list produces no chip.
                        if(!(brandChoice.getId() > 0) && !Utils.listIsValid(brandChoice.getSeriesChoiceList())) {
                            isNotSelectedOne = true;
                            break;
                        }

                        if(Utils.listIsValid(brandChoice.getSeriesChoiceList())) {
                            for(int j=0 ; j<brandChoice.getSeriesChoiceList().size(); j++) {
                                CWCarSeriesChoice seriesChoice = brandChoice.getSeriesChoiceList().get(j);

                                int brandId = 0, seriesId = 0;
                                String titleStr = "";
                                // A series whose name contains 全部 or 不限 gives a brand-level chip,
                                // with series id 0 and the brand's name as title. Any other series
                                // gives a brand-plus-series chip. For example, brand 5 with series
                                // 12 named 'S' yields value1 '5-12' and a title of the brand name
                                // plus 'S', while a 全部 entry yields '5-0'. Each key also goes into
                                // checkedSeriesList for the pruning below.
                                if(Utils.toString(seriesChoice.getName()).contains("全部") || Utils.toString(seriesChoice.getName()).contains("不限")) {
                                    brandId = seriesChoice.getBrandId();
                                    titleStr = seriesChoice.getBranName();
                                } else {
                                    brandId = seriesChoice.getBrandId();
                                    seriesId = seriesChoice.getId();
                                    titleStr = seriesChoice.getBranName() + seriesChoice.getName();
                                }
                                checkedSeriesList.add(brandId + "-" +seriesId);

                                // Each chip carries its own brand copy holding only its one
                                // series. Code reading a chip later sees exactly that series, and
                                // changes to one chip don't reach another chip or the picker's
                                // list.
                                CWCarBrandChoice brandChoiceClone = new CWCarBrandChoice();
                                brandChoiceClone.setId(brandChoice.getId());
                                brandChoiceClone.setName(brandChoice.getName());
                                brandChoiceClone.setImgUrl(brandChoice.getImgUrl());
                                brandChoiceClone.setGroupName(brandChoice.getGroupName());
                                brandChoiceClone.setType(brandChoice.getType());
                                brandChoiceClone.setSelected(true);

                                if(!Utils.listIsValid(brandChoiceClone.getSeriesChoiceList())) {
                                    brandChoiceClone.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                }

                                CWCarSeriesChoice seriesChoiceClone = new CWCarSeriesChoice();
                                seriesChoiceClone.setId(seriesChoice.getId());
                                seriesChoiceClone.setName(seriesChoice.getName());
                                seriesChoiceClone.setBrandId(seriesChoice.getBrandId());
                                seriesChoiceClone.setBranName(seriesChoice.getBranName());
                                seriesChoiceClone.setGroupName(seriesChoice.getGroupName());
                                seriesChoiceClone.setGroupId(seriesChoice.getGroupId());
                                seriesChoiceClone.setType(seriesChoice.getType());
                                seriesChoiceClone.setSelected(true);
                                brandChoiceClone.getSeriesChoiceList().add(seriesChoiceClone);

                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setSelected(true);
                                filter.setTitle(titleStr);
                                filter.setValue1(brandId + "-" + seriesId);
                                filter.setSelectedValue1Obj(brandChoiceClone);
                                filter.setViewType(10);
                                filter.setSelectorType(type);

                                mDatas.add(filter);
                            }
                        }
                    }

                    if(isNotSelectedOne) {
                        Iterator<CWCommonFilter> ite = filterAdapter.getItems().iterator();
                        while (ite.hasNext()) {
                            CWCommonFilter item = ite.next();
                            if ((item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) && item.getViewType() == 10) {
                                ite.remove();
                            }
                        }
                    } else {
                        //去掉重复的品牌车系
                        Iterator<CWCommonFilter> ite = filterAdapter.getItems().iterator();
                        // Prunes existing chips. Each chip's brand and series come from its
                        // attached brand object: the last series with a positive id wins, and a
                        // brand with none counts as series 0 of its own id. An old chip is removed
                        // when a new key has the same brand and either series 0 or the same
                        // series, or when the old chip is brand-wide. For example, old '5-12' with
                        // new '5-0' is removed, old '5-0' with new '5-13' is removed, and old
                        // '6-3' stays.
                        while (ite.hasNext()) {
                            CWCommonFilter item = ite.next();
                            if ((item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) && item.getViewType() == 10) {
                                if(item.getSelectedValue1Obj() != null && item.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                    CWCarBrandChoice choice = (CWCarBrandChoice) item.getSelectedValue1Obj();
                                    int brandId = 0;
                                    int seriesId = 0;
                                    boolean isExist = false;

                                    if(Utils.listIsValid(choice.getSeriesChoiceList())) {
                                        for(CWCarSeriesChoice j: choice.getSeriesChoiceList()) {
                                            if(j.getId() > 0) {
                                                brandId = j.getBrandId();
                                                seriesId = j.getId();
                                                isExist = true;
                                            }
                                        }
                                    }
                                    if(!isExist) {
                                        brandId = choice.getId();
                                    }

                                    boolean isExistChoice = false;
                                    for(String j: checkedSeriesList) {
                                        String[] ss = j.split("-");
                                        if(ss.length == 2 && Utils.toNumeric(ss[0]) == brandId && (Utils.toNumeric(ss[1]) == 0 || Utils.toNumeric(ss[1]) == seriesId || seriesId == 0)) {
                                            isExistChoice = true;
                                        }
                                    }

                                    if(isExistChoice) ite.remove();
                                }
                            }
                        }

                        // New chips are inserted as one block after the header, in the picker's
                        // order. The removals above only touch chips, so when the chips sit after
                        // the header, the header index found earlier is still valid.
                        filterAdapter.getItems().addAll(insertIndex, mDatas);
                    }
                }

                filterAdapter.notifyDataSetChanged();
                return;
            }
        } else if (requestCode == 201
                && resultCode == RESULT_OK) {
            if (data.hasExtra("plateAddressList")) {
                selectedPlateAddressList = (List<CWCarPlateAddress>) data.getSerializableExtra("plateAddressList");

                int insertIndex = -1;
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                        insertIndex = i + 1;
                        break;
                    }
                }

                //把之前新增的车牌地址 删除
                Iterator<CWCommonFilter> ite = filterAdapter.getItems().iterator();
                // Old plate chips are always all removed, because the picker returns the complete
                // selection it was given.
                while (ite.hasNext()) {
                    CWCommonFilter item =  ite.next();
                    if(item.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE && item.getViewType() == 10) {
                        ite.remove();
                    }
                }

                if(insertIndex > -1 && Utils.listIsValid(selectedPlateAddressList)) {
                    for (int i = 0; i < selectedPlateAddressList.size(); i++) {
                        CWCarPlateAddress oItem = selectedPlateAddressList.get(i);
                        if(Utils.listIsValid(oItem.getAddressChild())) {
                            for(int j=0; j<oItem.getAddressChild().size(); j++) {
                                CWCarPlateAddressChild ojItem = oItem.getAddressChild().get(j);
                                String title = "";
                                String id = "";
                                // A 全部 child gives a chip titled with just the province short name
                                // and an id ending in '-0'. Any other child gives a title of short
                                // name plus city name and an id of 'provinceID-cityID'.
                                if("全部".equals(ojItem.getCityName())) {
                                    title = oItem.getProvinceShort();
                                    id = oItem.getProvinceID() + "-0";
                                }else {
                                    title = oItem.getProvinceShort() + ojItem.getCityName();
                                    id = oItem.getProvinceID() + "-" + ojItem.getCityID();
                                }

                                // Each chip gets a new single-city address object, so
                                // createOrUpdatePrivate later reads one province-and-city pair per
                                // chip.
                                CWCarPlateAddress newItem = new CWCarPlateAddress(oItem.getProvinceShort(), oItem.getProvinceID(), true);
                                if(!Utils.listIsValid(newItem.getAddressChild())) {
                                    newItem.setAddressChild(new ArrayList<CWCarPlateAddressChild>());
                                }
                                CWCarPlateAddressChild newjItem = new CWCarPlateAddressChild(ojItem.getProvinceShort(), ojItem.getProvinceID(), ojItem.getCityName(), ojItem.getCityID(), true);
                                newItem.getAddressChild().add(newjItem);

                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setSelected(true);
                                filter.setTitle(title);
                                filter.setValue1(id);
                                filter.setSelectedValue1Obj(newItem);
                                filter.setViewType(10);
                                filter.setSelectorType(SelectHelper.SelectorType.CAR_PLATE);

                                // Every chip is inserted at the same index, so the chips end up in
                                // reverse order: cities A then B give B before A under the header.
                                filterAdapter.getItems().add(insertIndex, filter);
                            }
                        }
                    }
                }
                filterAdapter.notifyDataSetChanged();
                return;
            }
        } else if (requestCode == 202
                && resultCode == RESULT_OK) {
            if (data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");

                // Same pattern for cities. The header's type (CITY or CITY_ALL) is copied into
                // each chip, and the save methods only read CITY_ALL chips.
                int insertIndex = -1;
                SelectHelper.SelectorType type = null;
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CITY || filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CITY_ALL) {
                        type = filterAdapter.getItems().get(i).getSelectorType();
                        insertIndex = i + 1;
                        break;
                    }
                }

                //把之前新增的城市 删除
                Iterator<CWCommonFilter> ite = filterAdapter.getItems().iterator();
                while (ite.hasNext()) {
                    CWCommonFilter item = ite.next();
                    if((item.getSelectorType() == SelectHelper.SelectorType.CITY || item.getSelectorType() == SelectHelper.SelectorType.CITY_ALL) && item.getViewType() == 10) {
                        ite.remove();
                    }
                }

                if(insertIndex > -1 && Utils.listIsValid(selectedCityList)) {
                    for (CWCityALLByAuctionPlace item : selectedCityList) {
                        CWCommonFilter filter = new CWCommonFilter();
                        filter.setSelected(true);
                        filter.setTitle(item.getName());
                        filter.setValue1(String.valueOf(item.getCode()));
                        filter.setViewType(10);
                        filter.setSelectorType(type);
                        // Outside private mode the chip carries the picker's auction car count
                        // instead of a city object. addSelectedCarCity handles that shape when the
                        // screen is rebuilt.
                        if(!isPrivate)
                            filter.setSelectedValue1Obj(item.getAuctionCarCount());

                        filterAdapter.getItems().add(insertIndex, filter);
                    }
                }

                filterAdapter.notifyDataSetChanged();
                return;
            }
        } else if (requestCode == 213
                && resultCode == RESULT_OK) {
            if (data.hasExtra("selectedInstitutions")) {
                List<CWCommonFilter> selectedInstitutions = (List<CWCommonFilter>) data.getSerializableExtra("selectedInstitutions");
                int insertIndex = -1;
                SelectHelper.SelectorType type = null;
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.INSTITUTIO) {
                        type = filterAdapter.getItems().get(i).getSelectorType();
                        insertIndex = i + 1;
                        break;
                    }
                }

                // Unlike with the other pickers, existing institution chips are kept. Their value1
                // strings are collected so that a returned institution already shown is skipped.
                // Only new institutions are added, each at the header index, and so in reverse
                // order.
                List<String> selectedInstitutionsStr = new ArrayList<>();
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    CWCommonFilter item = filterAdapter.getItems().get(i);
                    if (item.getSelectorType() == SelectHelper.SelectorType.INSTITUTIO && item.getViewType() == 10 && !Utils.toString(item.getValue1()).equals("newintent")) {
                        selectedInstitutionsStr.add(item.getValue1());
                    }
                }

                if (insertIndex > -1 && Utils.listIsValid(selectedInstitutions)) {
                    for (CWCommonFilter item : selectedInstitutions) {
                        //　去重
                        if (!selectedInstitutionsStr.contains(item.getValue1())) {
                            // The returned objects themselves become chips, after being marked
                            // selected and given the chip view type and the header's selector
                            // type.
                            item.setSelected(true);
                            item.setViewType(10);
                            item.setSelectorType(type);

                            filterAdapter.getItems().add(insertIndex, item);
                        }
                    }
                }

                filterAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 初始化筛选项目
     */
    protected void initData() {
        // Rebuilds the whole row list from filterTypes and filterSelectedList. Clearing the
        // existing list keeps the same object the adapter holds. With no filter types the list
        // stays empty, without even the closing divider.
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }

        if (!Utils.listIsValid(filterTypes))
            return;

        // Created lazily and reused; only the car-model section calls it.
        if (commonInfoHelper == null) {
            commonInfoHelper = new CommonInfoHelper(this);
        }

        for (int z = 0; z < filterTypes.size(); z++) {
            final CWCommonFilterType item = filterTypes.get(z);

            //每种筛选类型分割
            if (z > 0) {
                CWCommonFilter filter = new CWCommonFilter(4);
                mDatas.add(filter);
            }

            //品牌车系
            if (item.getType() == CWCommonFilterType.CAR_BRAND || item.getType() == CWCommonFilterType.CAR_BRAND_ALL) {
                // The brand header's 'newintent' value makes a tap open the brand picker.
                // addSelectedCarBrand then places the saved brand chips right under the header,
                // before the next section starts.
                SelectHelper.SelectorType type;
                if (item.getType() == CWCommonFilterType.CAR_BRAND) {
                    type = SelectHelper.SelectorType.CAR_BRAND;
                } else {
                    type = SelectHelper.SelectorType.CAR_BRAND_ALL;
                }

                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("品牌车系");
                filter.setTitleIntro("（可添加多个）");
                filter.setTitle2("选择品牌车系");
                filter.setViewType(5);
                filter.setSelectorType(type);
                filter.setCanEdited(item.isCanEdited());
                filter.setValue1("newintent");
                mDatas.add(filter);

                addSelectedCarBrand();
            }
            //品牌范围
            else if (item.getType() == CWCommonFilterType.CAR_BRAND_RANGE) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("品牌车系");
                filter.setTitleIntro("（可多选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_RANGE);
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                // One option per entry of the fixed parallel arrays, each carrying a brand object.
                // setSelected marks an option when a saved CAR_BRAND_RANGE entry has the same
                // title, and may also record it in selectedBrandChoiceList.
                for (int i = 0; i < brandOfFengTian.length; i++) {
                    CWCarBrandChoice choice = new CWCarBrandChoice();
                    choice.setId(brandValuesOfFengTian[i]);
                    choice.setName(brandOfFengTian[i]);

                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(brandOfFengTian[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_RANGE);
                    selected.setSelectedValue1Obj(choice);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //城市范围
            else if (item.getType() == CWCommonFilterType.CITY || item.getType() == CWCommonFilterType.CITY_ALL) {
                SelectHelper.SelectorType type;
                if (item.getType() == CWCommonFilterType.CITY) {
                    type = SelectHelper.SelectorType.CITY;
                } else {
                    type = SelectHelper.SelectorType.CITY_ALL;
                }

                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("所在城市");
                filter.setTitleIntro("（可添加多个）");
                filter.setTitle2("选择城市");
                filter.setViewType(5);
                filter.setSelectorType(type);
                filter.setCanEdited(item.isCanEdited());
                filter.setValue1("newintent");
                mDatas.add(filter);

                addSelectedCarCity();
            }
            //机构
            else if (item.getType() == CWCommonFilterType.INSTITUTION) {
                SelectHelper.SelectorType type = SelectHelper.SelectorType.INSTITUTIO;
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("机构");
                filter.setTitleIntro("（可添加多个）");
                filter.setTitle2("选择机构");
                filter.setViewType(5);
                filter.setSelectorType(type);
                filter.setCanEdited(item.isCanEdited());
                filter.setValue1("newintent");
                mDatas.add(filter);

                addSelectedInstitutionCity();
            }
            //车牌所属地
            else if (item.getType() == CWCommonFilterType.CAR_PLATE) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("车牌");
                filter.setTitleIntro("（可添加多个）");
                filter.setTitle2("选择车牌");
                filter.setViewType(5);
                filter.setSelectorType(SelectHelper.SelectorType.CAR_PLATE);
                filter.setCanEdited(item.isCanEdited());
                filter.setValue1("newintent");
                mDatas.add(filter);

                addSelectedCarPlate();
            }
            //库龄
            else if (item.getType() == CWCommonFilterType.LIBRARY_AGE) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("库龄");
                filter.setTitleIntro("（可多选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.LIBRARY_AGE);
                filter.setUnit("天");
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                // Titles and values are parallel arrays of the same length; each value is a
                // 'start-end' day range.
                String[] cheLing = new String[]{"0-15天", "16-30天", "31-45天", "46-60天", "61-75天", "76-90天", "90天以上"};
                String[] cheLingValues = new String[]{"0-15", "16-30", "31-45", "46-60", "61-75", "76-90", "90-10000"};
                for (int i = 0; i < cheLing.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(cheLing[i]);
                    selected.setValue1(cheLingValues[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.LIBRARY_AGE);
                    // Margins place options in a three-column grid by 1-based position p. When p
                    // is above 3 (the second line on), the option gets 10dp on top. When p%3 is 1
                    // (left column) it gets 20dp on the left, otherwise 10dp. When p%3 is 0 (right
                    // column) it gets 20dp on the right. For seven options, 1, 4 and 7 get the
                    // 20dp left margin, 3 and 6 the right one, and 4 to 7 the top one. Later
                    // sections reuse the same formula.
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //成交价
            else if (item.getType() == CWCommonFilterType.SALE_PRICE) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitleIntro("（万元）");
                filter.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);
                filter.setUnit("万");
                filter.setCanEdited(item.isCanEdited());

                // With a side bar, the header itself becomes the slider row (viewType 15): its
                // title is the comma-separated scale, title2 is the label, and setSelected copies
                // in a saved slider value. Without a side bar the header is a plain title. The
                // option rows follow either way.
                if(item.isNeedSideBar()) {
                    filter.setTitle2("车价");
                    filter.setTitle("0,10,20,30,40,50,60");
                    filter.setViewType(15);
                    setSelected(filter);
                }else{
                    filter.setTitle("车价");
                    filter.setViewType(3);
                }
                mDatas.add(filter);

                // Options come from the adapter's static price and priceValues arrays, which must
                // stay parallel. setSelected marks an option whose title or value1 matches a saved
                // price entry.
                for (int i = 0; i < CWCommonFilterAdapter.price.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(CWCommonFilterAdapter.price[i]);
                    selected.setValue1(CWCommonFilterAdapter.priceValues[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);

                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //车龄
            else if (item.getType() == CWCommonFilterType.CAR_YEAR) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitleIntro("（年）");
                filter.setSelectorType(SelectHelper.SelectorType.CAR_YEAR);
                filter.setUnit("年");
                filter.setCanEdited(item.isCanEdited());

                // Same layout as the price section, with the car-age scale, whose last entry 18 is
                // what a saved upper bound of 10000 is shown as.
                if(item.isNeedSideBar()) {
                    filter.setTitle2("车龄");
                    filter.setTitle("0,3,6,9,12,15,18");
                    filter.setViewType(15);
                    setSelected(filter);
                }else{
                    filter.setTitle("车龄");
                    filter.setViewType(3);
                }
                mDatas.add(filter);

                for (int i = 0; i < CWCommonFilterAdapter.cheLing.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(CWCommonFilterAdapter.cheLing[i]);
                    selected.setValue1(CWCommonFilterAdapter.cheLingValues[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.CAR_YEAR);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //里程
            else if (item.getType() == CWCommonFilterType.LI_CHENG) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitleIntro("（万公里）");
                filter.setSelectorType(SelectHelper.SelectorType.LI_CHENG);
                filter.setUnit("万公里");
                filter.setCanEdited(item.isCanEdited());

                // The mileage scale ends at 30, so a saved upper bound of 10000 shows as 30 on the
                // slider.
                if(item.isNeedSideBar()) {
                    filter.setTitle("0,5,10,15,20,25,30");
                    filter.setTitle2("里程");
                    filter.setViewType(15);
                    setSelected(filter);
                }else{
                    filter.setTitle("里程");
                    filter.setViewType(3);
                }
                mDatas.add(filter);

                for (int i = 0; i < CWCommonFilterAdapter.liCheng.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(CWCommonFilterAdapter.liCheng[i]);
                    selected.setValue1(CWCommonFilterAdapter.liChengValues[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.LI_CHENG);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //车辆来源
            else if (item.getType() == CWCommonFilterType.INSTITUTION_BEN) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("车辆来源");
                filter.setTitleIntro("");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.INSTITUTION_BEN);
                filter.setCanEdited(false);
                mDatas.add(filter);

                // Four fixed choices with values '0' to '3'. The options are always viewType 1
                // regardless of isCheckBox, and the header is never editable.
                // createOrUpdatePrivate sends the chosen value as isBen, where '0' counts as no
                // choice in its empty check.
                String[] names = new String[]{"不限", "仅本机构", "集团车源", "三方车源"};
                String[] values = new String[]{"0", "1", "2", "3"};
                for (int i = 0; i < names.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(names[i]);
                    selected.setValue1(values[i]);
                    selected.setViewType(1);
                    selected.setSelectorType(SelectHelper.SelectorType.INSTITUTION_BEN);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //车型
            else if (item.getType() == CWCommonFilterType.CAR_MODEL) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("车型");
                filter.setTitleIntro(item.isCheckBox() ? "（可多选）" : "（单选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.CAR_MODEL);
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                // 获取字典表
                CWDataDicGroupRequest request = new CWDataDicGroupRequest();
                // Car model options come from the data dictionary asynchronously, so only the
                // header is added now and the options are inserted later by the callback.
                request.setCategory(CWDataDic.CWDataDicType.CARTYPE.getName());
                request.setInstitutionID("0");
                commonInfoHelper.getDataDic(request, new CommonInfoHelper.CommonCallback<List<CWDataDic>>() {
                    @Override
                    public void report(ResponseInfo<List<CWDataDic>> responseInfo) {
                        if (responseInfo == null) return;
                        List<CWDataDic> items = responseInfo.result;
                        if (!Utils.listIsValid(items)) return;

                        // Finds the model header in mDatas as it stands when the answer arrives
                        // and inserts the options after it. i advances with each insert, so the
                        // options stay in dictionary order. j is the 1-based position used by the
                        // margin formula. A null or empty answer leaves the header without
                        // options.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                                int j = 0;
                                for (CWDataDic oItem : items) {
                                    i += 1;
                                    j += 1;

                                    CWCommonFilter selected = new CWCommonFilter();
                                    selected.setTitle(oItem.getDataValue());
                                    selected.setValue1(oItem.getDataValue());
                                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                                    selected.setSelectorType(SelectHelper.SelectorType.CAR_MODEL);
                                    selected.setMarginTop(j > 3 ? DisplayUtil.dip2px(CWSubscribeFilterActivity.this, 10) : 0);
                                    selected.setMarginLeft((j % 3 == 1) ? DisplayUtil.dip2px(CWSubscribeFilterActivity.this, 20) : DisplayUtil.dip2px(CWSubscribeFilterActivity.this, 10));
                                    selected.setMarginRight((j % 3 == 0) ? DisplayUtil.dip2px(CWSubscribeFilterActivity.this, 20) : 0);

                                    setSelected(selected);
                                    mDatas.add(i, selected);
                                }

                                // The refresh is skipped while the adapter is missing or has no
                                // items, but the rows are still in mDatas when the adapter is
                                // built.
                                if (filterAdapter != null && filterAdapter.getItemCount() > 0) {
                                    filterAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }

                    }
                });
            }
            //车况等级
            else if (item.getType() == CWCommonFilterType.CAR_LEVEL) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("车况等级");
                filter.setTitleIntro("（可多选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.CAR_LEVEL);
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                // Options use the letter as value1. createOrUpdatePrivate sends that letter, and
                // loaded grades match options through setSelected's value1 comparison.
                String[] cheLing = new String[]{"A级", "B级", "C级", "D级", "E级", "F级", "G级"};
                String[] cheLingValues = new String[]{"A", "B", "C", "D", "E", "F", "G"};
                for (int i = 0; i < cheLing.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(cheLing[i]);
                    selected.setValue1(cheLingValues[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.CAR_LEVEL);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //排放标准
            else if (item.getType() == CWCommonFilterType.PAIFANG) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("排放标准");
                filter.setTitleIntro("（可多选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.PAIFANG);
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                // Names and values are identical here, so a saved emission standard with only a
                // value1 still matches by value, and createOrUpdatePrivate can send the title.
                String[] names = new String[]{"国一", "国二", "国三", "国四", "国五", "国六"};
                String[] values = new String[]{"国一", "国二", "国三", "国四", "国五", "国六"};
                for (int i = 0; i < names.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(names[i]);
                    selected.setValue1(values[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.PAIFANG);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //认证车
            else if (item.getType() == CWCommonFilterType.CAR_CERTIFICATION) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("认证车");
                filter.setTitleIntro("（可多选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.PAIFANG);
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                String[] names = new String[]{"认证", "非认证"};
                String[] values = new String[]{"1", "0"};
                for (int i = 0; i < names.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(names[i]);
                    selected.setValue1(values[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.CAR_CERTIFICATION);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //车辆国别
            else if (item.getType() == CWCommonFilterType.COUNTRY) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("国别");
                filter.setTitleIntro("（可多选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.COUNTRY);
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                // As with emission standards, each value equals its name, and
                // createOrUpdatePrivate sends the title.
                String[] cheLing = new String[]{"德系", "日系", "美系", "法系", "韩系", "国产", "其他"};
                String[] cheLingValues = new String[]{"德系", "日系", "美系", "法系", "韩系", "国产", "其他"};
                for (int i = 0; i < cheLing.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(cheLing[i]);
                    selected.setValue1(cheLingValues[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.COUNTRY);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
            //能源类型
            else if (item.getType() == CWCommonFilterType.CAR_FUEL_TYPE) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle("能源类型");
                filter.setTitleIntro("（可多选）");
                filter.setViewType(3);
                filter.setSelectorType(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                filter.setCanEdited(item.isCanEdited());
                mDatas.add(filter);

                String[] names = new String[]{"汽油", "柴油", "纯电动", "油电混合", "增程式", "插电式混动", "其他"};
                // Values are not in display order ('6' and '7' come before '5'), so the value, not
                // the option position, identifies the fuel type sent to the server.
                String[] values = new String[]{"1", "2", "3", "4", "6", "7", "5"};
                for (int i = 0; i < names.length; i++) {
                    CWCommonFilter selected = new CWCommonFilter();
                    selected.setTitle(names[i]);
                    selected.setValue1(values[i]);
                    selected.setViewType(item.isCheckBox() ? 6 : 1);
                    selected.setSelectorType(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                    selected.setMarginTop(i + 1 > 3 ? DisplayUtil.dip2px(this, 10) : 0);
                    selected.setMarginLeft(((i + 1) % 3 == 1) ? DisplayUtil.dip2px(this, 20) : DisplayUtil.dip2px(this, 10));
                    selected.setMarginRight(((i + 1) % 3 == 0) ? DisplayUtil.dip2px(this, 20) : 0);

                    setSelected(selected);
                    mDatas.add(selected);
                }
            }
        }

        // Closing divider after the last section, added only when at least one section produced
        // rows.
        if (mDatas.size() > 0) {
            CWCommonFilter filter = new CWCommonFilter(4);
            mDatas.add(filter);
        }
    }

    /**
     * Appends every saved brand entry, marked selected, directly after the brand header just
     * added. Its brand object goes into selectedBrandChoiceList only when that list already has
     * entries.
     */
    private void addSelectedCarBrand() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter item = filterSelectedList.get(i);
            if (item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) {
                item.setSelected(true);
                mDatas.add(item);

                if (Utils.listIsValid(selectedBrandChoiceList))
                    selectedBrandChoiceList.add((CWCarBrandChoice) item.getSelectedValue1Obj());
            }
        }
    }

    /**
     * Appends saved plate chips after the plate header. Each chip's attached address is added to
     * selectedPlateAddressList so the plate picker opens with it checked. The attached object must
     * be a CWCarPlateAddress for the cast to succeed.
     */
    private void addSelectedCarPlate() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter item = filterSelectedList.get(i);
            if (item.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                item.setSelected(true);
                mDatas.add(item);

                if (selectedPlateAddressList != null)
                    selectedPlateAddressList.add((CWCarPlateAddress) (item.getSelectedValue1Obj()));
            }
        }
    }

    /**
     * Restores saved city rows under the city 'add' entry and refills selectedCityList for the
     * picker. A row whose selected object is not a CWCityALLByAuctionPlace, such as one carrying an
     * auction car count, gives the picker a city built from its value1 and title.
     */
    private void addSelectedCarCity() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter item = filterSelectedList.get(i);
            if (item.getSelectorType() == SelectHelper.SelectorType.CITY || item.getSelectorType() == SelectHelper.SelectorType.CITY_ALL) {
                item.setSelected(true);
                mDatas.add(item);

                if (selectedCityList != null) {
                    if (item.getSelectedValue1Obj() instanceof CWCityALLByAuctionPlace) {
                        selectedCityList.add((CWCityALLByAuctionPlace) item.getSelectedValue1Obj());
                    } else {
                        CWCityALLByAuctionPlace city = new CWCityALLByAuctionPlace();
                        city.setCode(Utils.toNumeric(item.getValue1()));
                        city.setName(item.getTitle());
                        city.setSelected(true);
                        selectedCityList.add(city);
                    }
                }
            }
        }
    }

    /**
     * Appends saved institution chips, marked selected, after the institution header. No picker
     * list is kept for institutions, because onItemClick collects them from the rows.
     */
    private void addSelectedInstitutionCity() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter item = filterSelectedList.get(i);
            if (item.getSelectorType() == SelectHelper.SelectorType.INSTITUTIO) {
                item.setSelected(true);
                mDatas.add(item);
            }
        }
    }

    /**
     * Marks a freshly built row when filterSelectedList holds a saved entry of the same
     * selectorType. A slider row matches a saved entry of its own viewType, takes its value1 and
     * stops. A CAR_BRAND_RANGE option matches by title and keeps scanning. Any other row matches
     * by title first, then by value1, and stops at the first hit; for example, a saved CAR_LEVEL
     * entry with value1 'B' and no title selects the 'B级' option. The row's own title must be
     * non-null for this comparison.
     */
    private void setSelected(CWCommonFilter filter) {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter oItem = filterSelectedList.get(i);
            if (oItem.getSelectorType() == filter.getSelectorType()) {
                // When the view types differ, for example a saved viewType 10 range entry checked
                // against an option row, the code falls through to the title and value comparison.
                // That is how the extra viewType 10 range entries from getPrivate select a
                // matching option.
                if (oItem.getViewType() == filter.getViewType() && (filter.getViewType() == 7 || filter.getViewType() == 15)) {
                    filter.setSelected(true);
                    filter.setValue1(oItem.getValue1());
                    return;
                } else {
                    if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_RANGE) {
                        if (Utils.toString(oItem.getTitle()).equals(Utils.toString(filter.getTitle()))) {
                            filter.setSelected(true);

                            if (Utils.listIsValid(selectedBrandChoiceList))
                                selectedBrandChoiceList.add((CWCarBrandChoice) (filter.getSelectedValue1Obj()));
                        }
                    } else {
                        if (filter.getTitle().equals(oItem.getTitle())) {
                            filter.setSelected(true);
                            return;
                        } else if (Utils.toString(filter.getValue1()).equals(Utils.toString(oItem.getValue1()))) {
                            filter.setSelected(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the views, sets up the grid, creates the adapter over mDatas, and registers all
     * listeners. It must run before any handler that reads filterAdapter.
     */
    private void initLayout() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvDel = (TextView) findViewById(R.id.tvDel);
        tvOk = (TextView) findViewById(R.id.tvOk);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridSpanCount) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //让RecyclerView可以自适应
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        //设置一行显示几列
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            // Reads the row by position from the adapter, so it depends on filterAdapter being
            // set. Full-width view types take all columns; everything else takes one.
            @Override
            public int getSpanSize(int position) {
                CWCommonFilter filter = filterAdapter.getItems().get(position);
                if (filter.getViewType() == 3 || filter.getViewType() == 2 || filter.getViewType() == 4 || filter.getViewType() == 5 || filter.getViewType() == 7 || filter.getViewType() == 15) {
                    return gridSpanCount;
                }
                return 1;
            }
        });

        //自适应列表Item长度
        recyclerView.setLayoutManager(new FlowLayoutManager(this, false));
        recyclerView.setLayoutManager(gridLayoutManager);

        // Zero durations and no change animation make the frequent full refreshes and inserts
        // redraw at once instead of animating or flickering.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        filterAdapter = new CWCommonFilterAdapter(mDatas, this);
        recyclerView.setAdapter(filterAdapter);

        filterAdapter.setOnItemClickLitener(this);
        filterAdapter.setOnItemDelClickLitener(this);

        tvDel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * Delete appears only when editing a saved private subscription. OK is always visible,
     * labelled for saving in private mode and for confirming otherwise.
     */
    private void setBtnLayout() {
        if (isPrivate) {
            tvDel.setVisibility(dealerPersonalTailorID > 0 ? View.VISIBLE : View.GONE);
            tvDel.setText("删除订阅");

            tvOk.setVisibility(View.VISIBLE);
            tvOk.setText("保存");
        } else {
            tvDel.setVisibility(View.GONE);

            tvOk.setVisibility(View.VISIBLE);
            tvOk.setText("确定");
        }
    }

    /**
     * 获取Private
     */
    private void getPrivate() {
        // Loads the subscription by id, even when the id is 0 for a new one, and turns the
        // response into saved entries in filterSelectedList; onFinish then builds the rows from
        // them. The service is created lazily and kept for the later save and delete calls.
        if (priceService == null) {
            priceService = ServiceUtils.getService(this, PriceService.class);
        }
        account = UserUtils.getCurrUser(this);

        CWDPTGetRequst getRequest = new CWDPTGetRequst();
        getRequest.setDealerPersonalTailorID(dealerPersonalTailorID);

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在获取您的订阅...");
        progressDialog.show();
        priceService.dealerPersonalTailorGetByGetID(getRequest, new BussinessCallBack<DealerPersonalTailor>() {
            @Override
            public void onBussinessException(int statusCode, String msg) {
                // Only a saved subscription is closed, so it can't be overwritten with empty rows.
                if (dealerPersonalTailorID > 0) {
                    Utils.toast(CWSubscribeFilterActivity.this, msg);
                    CWSubscribeFilterActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<DealerPersonalTailor> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    DealerPersonalTailor model = responseInfo.result;
                    privateCustomTitle = model.getTitle();

                    // Whenever the response has a result, a vehicle-source entry is added from
                    // isBen, so that section shows the saved value even when nothing else was
                    // chosen.
                    CWCommonFilter instutionBen = null;
                    if (model != null) {
                        instutionBen = new CWCommonFilter();
                        instutionBen.setValue1(Utils.toString(model.getIsBen()));
                        instutionBen.setViewType(1);
                        instutionBen.setSelectorType(SelectHelper.SelectorType.INSTITUTION_BEN);
                        filterSelectedList.add(instutionBen);
                    }

                    if (Utils.listIsValid(model.getBrandNameList())) {
                        for (int i = 0; i < model.getBrandNameList().size(); i++) {
                            CWKeyValue oItem = model.getBrandNameList().get(i);

                            int brandID = oItem.getId();
                            String brandName = oItem.getName();

                            // In the customized build, brands become CAR_BRAND_RANGE entries
                            // matched by title against the fixed brand options. Otherwise they
                            // become CAR_BRAND_ALL chips.
                            if (CustomizedConfigHelp.isFengtianCustomization(CWSubscribeFilterActivity.this)) {
                                CWCarBrandChoice choice = new CWCarBrandChoice();
                                choice.setId(brandID);
                                choice.setName(brandName);

                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setTitle(brandName);
                                filter.setViewType(6);
                                filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_RANGE);
                                filter.setSelectedValue1Obj(choice);

                                filterSelectedList.add(filter);
                            } else {
                                CWCarBrandChoice choice = new CWCarBrandChoice();
                                choice.setId(brandID);
                                choice.setName(brandName);

                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setTitle(brandName);
                                filter.setViewType(10);
                                filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_ALL);
                                filter.setSelectedValue1Obj(choice);

                                filterSelectedList.add(filter);
                            }
                        }
                    }

                    if (Utils.listIsValid(model.getSeriesNameList())) {
                        for (int i = 0; i < model.getSeriesNameList().size(); i++) {
                            CWKeyValue oItem = model.getSeriesNameList().get(i);

                            int seriesID = oItem.getId();
                            String seriesName = oItem.getName();

                            // Series chips carry a brand object with no brand id or name and a
                            // single series holding the id and name. createOrUpdatePrivate reads
                            // that series back into the series list on save. The series is added
                            // after the chip is stored, which works because the chip keeps a
                            // reference to the same object.
                            CWCarBrandChoice choice = new CWCarBrandChoice();
                            choice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(Utils.toString(seriesID));
                            filter.setTitle(seriesName);
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_ALL);
                            filter.setSelectedValue1Obj(choice);

                            filterSelectedList.add(filter);

                            CWCarSeriesChoice choice2 = new CWCarSeriesChoice();
                            choice2.setId(seriesID);
                            choice2.setName(seriesName);
                            choice.getSeriesChoiceList().add(choice2);
                        }
                    }

                    if (Utils.listIsValid(model.getCityNameList())) {
                        for (int i = 0; i < model.getCityNameList().size(); i++) {
                            CWKeyValue oItem = model.getCityNameList().get(i);

                            int cityID = oItem.getId();
                            String name = oItem.getName();

                            // Cities are stored with a ready city object, so addSelectedCarCity
                            // can put it straight into the picker list.
                            CWCityALLByAuctionPlace cityItem = new CWCityALLByAuctionPlace();
                            cityItem.setCode(cityID);
                            cityItem.setName(name);
                            cityItem.setSelected(true);

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setTitle(name);
                            filter.setValue1(Utils.toString(cityID));
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.CITY_ALL);
                            filter.setSelectedValue1Obj(cityItem);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getPlateList())) {
                        String province, city;
                        for (int i = 0; i < model.getPlateList().size(); i++) {
                            String oItem = Utils.toString(model.getPlateList().get(i));

                            // A two-character plate string is split into a province character and
                            // a city character. Any other length keeps only the first character as
                            // province, with no city. For example, 'AB' gives province 'A' with
                            // city 'B', and 'ABC' gives province 'A' alone; the chip title stays
                            // the full string either way.
                            if (oItem.length() == 2) {
                                city = oItem.substring(1, 2);
                                province = oItem.substring(0, 1);
                            } else {
                                city = "";
                                province = oItem.substring(0, 1);
                            }

                            List<CWCarPlateAddressChild> children = new ArrayList<>();
                            if (Utils.stringIsValid(city)) {
                                CWCarPlateAddressChild child = new CWCarPlateAddressChild();
                                child.setCityName(city);
                                child.setSelected(true);
                                children.add(child);
                            }

                            CWCarPlateAddress plate = new CWCarPlateAddress();
                            plate.setProvinceShort(province);
                            if (Utils.listIsValid(children))
                                plate.setAddressChild(children);
                            plate.setSelected(true);

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setTitle(oItem);
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.CAR_PLATE);
                            filter.setSelectedValue1Obj(plate);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getReviewGradeList())) {
                        for (int i = 0; i < model.getReviewGradeList().size(); i++) {
                            String oItem = model.getReviewGradeList().get(i);

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(oItem);
                            filter.setViewType(6);
                            filter.setSelectorType(SelectHelper.SelectorType.CAR_LEVEL);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getBetweenPriceList())) {
                        for (int i = 0; i < model.getBetweenPriceList().size(); i++) {
                            CWBetweenIntRequest oItem = model.getBetweenPriceList().get(i);

                            // Each saved price range gives a slider entry. When its 'start-end'
                            // text equals one of priceValues, it also gives a viewType 10 entry
                            // that selects that option through setSelected. A non-default range
                            // whose end is 10000 is shown with the scale's last value, so start 20
                            // and end 10000 become '20-60'. The catch only reports a failure and
                            // moves on to the next range.
                            try {
                                String strs = Utils.toString("0,10,20,30,40,50,60");
                                String[] titles = strs.split(",");
                                String selectTitle = titles[titles.length - 1];

                                String value = oItem.getStart() + "-" + oItem.getEnd();
                                boolean isDefaultPrice = false;
                                for (String item : CWCommonFilterAdapter.priceValues) {
                                    if (Utils.toString(item).equals(value)) {
                                        isDefaultPrice = true;
                                        break;
                                    }
                                }

                                if (!isDefaultPrice) {
                                    value = oItem.getStart() + "-" + (oItem.getEnd() == 10000 ? selectTitle : oItem.getEnd());
                                }

                                if (isDefaultPrice) {
                                    CWCommonFilter filter = new CWCommonFilter();
                                    filter.setValue1(value);
                                    filter.setViewType(10);
                                    filter.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);

                                    filterSelectedList.add(filter);
                                }

                                /**
                                 * 以自定义选项 添加进去
                                 */
                                CWCommonFilter filter2 = new CWCommonFilter();
                                filter2.setValue1(value);
                                filter2.setViewType(15);
                                filter2.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);

                                filterSelectedList.add(filter2);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    if (Utils.listIsValid(model.getBetweenKmList())) {
                        for (int i = 0; i < model.getBetweenKmList().size(); i++) {
                            CWBetweenIntRequest oItem = model.getBetweenKmList().get(i);

                            try {
                                String strs = Utils.toString("0,5,10,15,20,25,30");
                                String[] titles = strs.split(",");
                                String selectTitle = titles[titles.length - 1];

                                // Same handling as for prices, using the mileage scale, whose last
                                // value 30 replaces an end of 10000.
                                String value = oItem.getStart() + "-" + oItem.getEnd();
                                boolean isDefaultKm = false;
                                for (String item : CWCommonFilterAdapter.liChengValues) {
                                    if (Utils.toString(item).equals(value)) {
                                        isDefaultKm = true;
                                        break;
                                    }
                                }

                                if (!isDefaultKm) {
                                    value = oItem.getStart() + "-" + (oItem.getEnd() == 10000 ? selectTitle : oItem.getEnd());
                                }

                                if (isDefaultKm) {
                                    CWCommonFilter filter = new CWCommonFilter();
                                    filter.setValue1(value);
                                    filter.setViewType(10);
                                    filter.setSelectorType(SelectHelper.SelectorType.LI_CHENG);

                                    filterSelectedList.add(filter);
                                }

                                /**
                                 * 以自定义选项 添加进去
                                 */
                                CWCommonFilter filter2 = new CWCommonFilter();
                                filter2.setValue1(value);
                                filter2.setViewType(15);
                                filter2.setSelectorType(SelectHelper.SelectorType.LI_CHENG);

                                filterSelectedList.add(filter2);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    if (Utils.listIsValid(model.getBetweenCarYearList())) {
                        for (int i = 0; i < model.getBetweenCarYearList().size(); i++) {
                            CWBetweenIntRequest oItem = model.getBetweenCarYearList().get(i);

                            try {
                                String strs = Utils.toString("0,3,6,9,12,15,18");
                                String[] titles = strs.split(",");
                                String selectTitle = titles[titles.length - 1];

                                // Same handling again, using the car-age scale, which ends at 18.
                                String value = oItem.getStart() + "-" + oItem.getEnd();
                                boolean isDefaultChelin = false;
                                for (String item : CWCommonFilterAdapter.cheLingValues) {
                                    if (Utils.toString(item).equals(value)) {
                                        isDefaultChelin = true;
                                        break;
                                    }
                                }

                                if (!isDefaultChelin) {
                                    value = oItem.getStart() + "-" + (oItem.getEnd() == 10000 ? selectTitle : oItem.getEnd());
                                }

                                if (isDefaultChelin) {
                                    CWCommonFilter filter = new CWCommonFilter();
                                    filter.setValue1(value);
                                    filter.setViewType(10);
                                    filter.setSelectorType(SelectHelper.SelectorType.CAR_YEAR);

                                    filterSelectedList.add(filter);
                                }

                                /**
                                 * 以自定义选项 添加进去
                                 */
                                CWCommonFilter filter2 = new CWCommonFilter();
                                filter2.setValue1(value);
                                filter2.setViewType(15);
                                filter2.setSelectorType(SelectHelper.SelectorType.CAR_YEAR);

                                filterSelectedList.add(filter2);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // Emission and country entries carry only value1. setSelected matches them by
                    // value, which equals the option title in those sections.
                    if (Utils.listIsValid(model.getEmissionStdList())) {
                        for (int i = 0; i < model.getEmissionStdList().size(); i++) {
                            String oItem = model.getEmissionStdList().get(i);

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(oItem);
                            filter.setViewType(6);
                            filter.setSelectorType(SelectHelper.SelectorType.PAIFANG);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getCountrySortList())) {
                        for (int i = 0; i < model.getCountrySortList().size(); i++) {
                            String oItem = model.getCountrySortList().get(i);

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(oItem);
                            filter.setViewType(6);
                            filter.setSelectorType(SelectHelper.SelectorType.COUNTRY);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getFuelTypeList())) {
                        for (int i = 0; i < model.getFuelTypeList().size(); i++) {
                            // Fuel types are converted to a number and back to a string, so they
                            // compare equal to option values such as '6'.
                            int oItem = Utils.toNumeric(model.getFuelTypeList().get(i));

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(Utils.toString(oItem));
                            filter.setViewType(6);
                            filter.setSelectorType(SelectHelper.SelectorType.CAR_FUEL_TYPE);

                            filterSelectedList.add(filter);
                        }
                    }
                }
            }

            // Builds the rows from whatever filterSelectedList now holds and refreshes the adapter
            // when it exists; the progress dialog shown before the call is then dismissed.
            @Override
            public void onFinish() {
                super.onFinish();

                initData();

                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }

                progressDialog.dismiss();
            }
        });

    }

    /**
     * Converts filterSelectedList into subRequest and refuses an empty subscription. It then asks
     * for a title in a dialog, and only after that sends a create or an update depending on
     * dealerPersonalTailorID. The switch has no default, so selector types it doesn't list, such
     * as CITY, INSTITUTIO or CAR_MODEL, are not sent.
     */
    private void createOrUpdatePrivate() {
        if (priceService == null) {
            priceService = ServiceUtils.getService(this, PriceService.class);
        }
        account = UserUtils.getCurrUser(this);

        if (subRequest == null) {
            subRequest = new CWDPTCreateOrUpdateRequest(true);
        } else {
            // The reused request object still holds the previous attempt's lists, for example
            // after a failed save, so they are emptied before refilling to avoid sending entries
            // twice.
            subRequest.getBrandNameList().clear();
            subRequest.getSeriesNameList().clear();
            subRequest.getCityNameList().clear();
            subRequest.getPlateList().clear();
            subRequest.getBetweenPriceList().clear();
            subRequest.getBetweenCarYearList().clear();
            subRequest.getBetweenKmList().clear();
            subRequest.getReviewGradeList().clear();
            subRequest.getEmissionStdList().clear();
            subRequest.getCountrySortList().clear();
            subRequest.getFuelTypeList().clear();
        }

        if (request == null) {
            request = new CWParamsRequest<CWDPTCreateOrUpdateRequest>();
            request.setParam(subRequest);
        }

        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter item = filterSelectedList.get(i);
            switch (item.getSelectorType()) {
                case CAR_BRAND_ALL:
                    if (item.getSelectedValue1Obj() != null
                            && item.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                        CWCarBrandChoice choice = (CWCarBrandChoice) item.getSelectedValue1Obj();

                        // Series named 全部 or 不限 are skipped, and every other series is sent with
                        // the brand name prefixed to its own. If no series remains, the brand
                        // itself is sent. For example, a chip with only a 全部 series adds the brand
                        // id and name, while series 12 'S' under brand name 'N' adds series 12
                        // named 'NS'.
                        boolean isExistSeries = false;
                        if (Utils.listIsValid(choice.getSeriesChoiceList())) {
                            for (CWCarSeriesChoice s : choice.getSeriesChoiceList()) {
                                if ("全部".equals(Utils.toString(s.getName())) || "不限".equals(Utils.toString(s.getName())))
                                    continue;

                                isExistSeries = true;
                                CWKeyValue keyValue = new CWKeyValue();
                                keyValue.setId(s.getId());
                                keyValue.setName(Utils.toString(choice.getName()) + s.getName());
                                subRequest.getSeriesNameList().add(keyValue);
                            }
                        }

                        if (!isExistSeries) {
                            CWKeyValue keyValue = new CWKeyValue();
                            keyValue.setId(choice.getId());
                            keyValue.setName(choice.getName());
                            subRequest.getBrandNameList().add(keyValue);
                        }
                    }
                    break;
                case CAR_BRAND_RANGE:
                    if (item.isSelected() && item.getSelectedValue1Obj() != null
                            && item.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                        CWCarBrandChoice choice = (CWCarBrandChoice) item.getSelectedValue1Obj();

                        CWKeyValue keyValue = new CWKeyValue();
                        keyValue.setId(choice.getId());
                        keyValue.setName(choice.getName());
                        subRequest.getBrandNameList().add(keyValue);
                    }
                    break;
                // Plate chips come in two shapes: a list of addresses or a single address. Each
                // city becomes the province short name plus the city name. For a single address, a
                // 全部 city contributes just the province, and an address without cities adds the
                // province alone. For example, province 'P' with cities 全部 and 'C' sends 'P' and
                // 'PC'.
                case CAR_PLATE:
                    //填充车牌地址的Bean
                    if (item.getSelectedValue1Obj() instanceof List) {
                        List<Object> list = (List<Object>) item.getSelectedValue1Obj();
                        if (Utils.listIsValid(list) && list.get(0) instanceof CWCarPlateAddress) {
                            List<CWCarPlateAddress> availableValue = (List<CWCarPlateAddress>) item.getSelectedValue1Obj();
                            for (CWCarPlateAddress plate : availableValue) {
                                if (Utils.listIsValid(plate.getAddressChild())) {
                                    for (CWCarPlateAddressChild child : plate.getAddressChild()) {
                                        subRequest.getPlateList().add(Utils.toString(plate.getProvinceShort()) + Utils.toString(child.getCityName()));
                                    }
                                }
                            }
                        }
                        break;
                    } else if (item.getSelectedValue1Obj() instanceof CWCarPlateAddress) {
                        CWCarPlateAddress plate = (CWCarPlateAddress) item.getSelectedValue1Obj();
                        if (plate == null) break;

                        if (Utils.listIsValid(plate.getAddressChild())) {
                            for (CWCarPlateAddressChild child : plate.getAddressChild()) {
                                subRequest.getPlateList().add(Utils.toString(plate.getProvinceShort()) + (Utils.toString(child.getCityName()).equals("全部") ? "" : Utils.toString(child.getCityName())));
                            }
                        } else {
                            subRequest.getPlateList().add(Utils.toString(plate.getProvinceShort()));
                        }
                    }
                    break;
                case CITY_ALL:
                    CWKeyValue keyValue = new CWKeyValue();
                    keyValue.setId(Utils.toNumeric(item.getValue1()));
                    keyValue.setName(item.getTitle());
                    subRequest.getCityNameList().add(keyValue);
                    break;
                // Range entries become start and end numbers from the parts Utils.getVal returns;
                // a missing part counts as 0.
                case CAR_YEAR: {
                    String[] mealyVals = Utils.getVal(item.getValue1());
                    CWBetweenIntRequest value = new CWBetweenIntRequest();

                    int start = 0, end = 0;
                    start = mealyVals.length > 0 ? Utils.toNumeric(mealyVals[0]) : 0;
                    end = mealyVals.length > 1 ? Utils.toNumeric(mealyVals[1]) : 0;

                    value.setStart(start);
                    value.setEnd(end);

                    subRequest.getBetweenCarYearList().add(value);
                    break;
                }
                case LI_CHENG: {
                    String[] mealyVals = Utils.getVal(item.getValue1());
                    CWBetweenIntRequest value = new CWBetweenIntRequest();

                    int start = 0, end = 0;
                    start = mealyVals.length > 0 ? Utils.toNumeric(mealyVals[0]) : 0;
                    end = mealyVals.length > 1 ? Utils.toNumeric(mealyVals[1]) : 0;

                    value.setStart(start);
                    value.setEnd(end);

                    subRequest.getBetweenKmList().add(value);
                    break;
                }
                case SALE_PRICE: {
                    String[] km = Utils.getVal(item.getValue1());

                    CWBetweenIntRequest value = new CWBetweenIntRequest();
                    int start = 0, end = 0;
                    start = km.length > 0 ? Utils.toNumeric(km[0]) : 0;
                    end = km.length > 1 ? Utils.toNumeric(km[1]) : 0;

                    value.setStart(start);
                    value.setEnd(end);

                    subRequest.getBetweenPriceList().add(value);
                    break;
                }
                // Grades send value1 (the letter), while emission standards and countries below
                // send the title; in those sections value and title are the same text.
                case CAR_LEVEL: {
                    subRequest.getReviewGradeList().add(Utils.toString(item.getValue1()));

                    break;
                }
                case PAIFANG: {
                    subRequest.getEmissionStdList().add(item.getTitle());
                    break;
                }
                case COUNTRY: {
                    subRequest.getCountrySortList().add(item.getTitle());
                    break;
                }
                case CAR_FUEL_TYPE: {
                    subRequest.getFuelTypeList().add(Utils.toNumeric(item.getValue1()));
                    break;
                }
                // The chosen source value becomes isBen. If several are selected, the last one in
                // the list wins.
                case INSTITUTION_BEN: {
                    subRequest.setIsBen(Utils.toNumeric(item.getValue1()));

                    break;
                }
            }
        }

        subRequest.setDealerID(account.getUserID());
        subRequest.setDealerPersonalTailorID(dealerPersonalTailorID);

        // Nothing to subscribe to means every list is empty and isBen is 0. Choosing only the 不限
        // source (value '0') therefore still counts as empty, and the screen stays open after the
        // toast.
        if (!Utils.listIsValid(subRequest.getBrandNameList())
                && !Utils.listIsValid(subRequest.getSeriesNameList())
                && !Utils.listIsValid(subRequest.getCityNameList())
                && !Utils.listIsValid(subRequest.getPlateList())
                && !Utils.listIsValid(subRequest.getBetweenPriceList())
                && !Utils.listIsValid(subRequest.getBetweenCarYearList())
                && !Utils.listIsValid(subRequest.getBetweenKmList())
                && !Utils.listIsValid(subRequest.getReviewGradeList())
                && !Utils.listIsValid(subRequest.getEmissionStdList())
                && !Utils.listIsValid(subRequest.getCountrySortList())
                && !Utils.listIsValid(subRequest.getFuelTypeList())
                && subRequest.getIsBen() == 0) {
            Utils.toast(this, "亲，请先选择订阅项！");
            return;
        }

        // 未选品牌时默认订阅丰田、雷克萨斯
        if (CustomizedConfigHelp.isFengtianCustomization(this)) {
            // This runs after the empty check. In the customized build, any subscription with no
            // brand entries, even one with only cities or series, is sent with the two fixed
            // brands added.
            if (subRequest.getBrandNameList() == null) {
                subRequest.setBrandNameList(new ArrayList<CWKeyValue>());
            }

            if (!Utils.listIsValid(subRequest.getBrandNameList())) {
                for (int i = 0; i < brandOfFengTian.length; i++) {
                    CWKeyValue keyValue = new CWKeyValue();
                    keyValue.setId(brandValuesOfFengTian[i]);
                    keyValue.setName(brandOfFengTian[i]);
                    subRequest.getBrandNameList().add(keyValue);
                }
            }
        }

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在创建我的订阅...");

        // The dialog is prefilled with the loaded title or an empty string. Nothing is sent until
        // its listener fires, and the progress dialog is shown only then.
        privateCustomTitle = (Utils.stringIsValid(privateCustomTitle) ? privateCustomTitle : "");
        final CWPrivateCustomFragment dialog = CWPrivateCustomFragment.newInstance(privateCustomTitle);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new CWPrivateCustomFragment.OnClickListener() {
            @Override
            public void click(final DialogFragment dialogFragment, String privateCustomTitle) {
                progressDialog.show();

                // The title typed in the dialog is stored on subRequest, which request already
                // wraps.
                subRequest.setTitle(privateCustomTitle);

                // An existing id updates that subscription; zero creates a new one. In both cases
                // onSuccess always closes the naming dialog. A positive result then finishes with
                // RESULT_OK, and any other result shows a failure toast and keeps the screen. A
                // business error only shows its message and leaves the dialog up.
                if (dealerPersonalTailorID > 0) {
                    priceService.dealerPersonalTailorUpdate(request, new BussinessCallBack<Integer>() {
                        @Override
                        public void onBussinessException(int statusCode, String msg) {
                            Utils.toast(CWSubscribeFilterActivity.this, msg);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> responseInfo) {
                            dialogFragment.dismiss();

                            if (responseInfo.result != null && responseInfo.result > 0) {
                                Utils.toast(CWSubscribeFilterActivity.this, "编辑成功！");
                                setResult(RESULT_OK);
                                CWSubscribeFilterActivity.this.finish();
                            } else {
                                Utils.toast(CWSubscribeFilterActivity.this, "编辑失败！");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                            progressDialog.dismiss();
                        }
                    });
                } else {
                    priceService.dealerPersonalTailorCreate(request, new BussinessCallBack<Integer>() {
                        @Override
                        public void onBussinessException(int statusCode, String msg) {
                            Utils.toast(CWSubscribeFilterActivity.this, msg);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> responseInfo) {
                            dialogFragment.dismiss();

                            if (responseInfo.result != null && responseInfo.result > 0) {
                                Utils.toast(CWSubscribeFilterActivity.this, "创建成功！");
                                CWSubscribeFilterActivity.this.setResult(RESULT_OK);
                                CWSubscribeFilterActivity.this.finish();
                            } else {
                                Utils.toast(CWSubscribeFilterActivity.this, "创建失败！");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Disables the saved subscription through PriceService. A positive result returns RESULT_OK
     * with action 'del', so the caller can tell a deletion from a save. It uses the priceService
     * that getPrivate set up when private mode started.
     */
    private void delPrivate() {
        if (dealerPersonalTailorID <= 0) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在删除...");

        CWDPTDelRequst request = new CWDPTDelRequst();
        request.setDealerPersonalTailorID(dealerPersonalTailorID);
        priceService.disabled(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int statusCode, String msg) {
                Utils.toast(CWSubscribeFilterActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result != null && responseInfo.result > 0) {
                    Intent intent = new Intent().putExtra("action", "del");
                    CWSubscribeFilterActivity.this.setResult(RESULT_OK, intent);
                    CWSubscribeFilterActivity.this.finish();
                } else {
                    Utils.toast(CWSubscribeFilterActivity.this, "删除失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                try {
                    // The progress dialog is dismissed only while the activity is alive and the
                    // dialog is showing. Any exception from the dismissal is ignored, so a
                    // response that lands after the screen closed does not crash.
                    if (CWSubscribeFilterActivity.this != null
                            && !CWSubscribeFilterActivity.this.isFinishing()
                            && !CWSubscribeFilterActivity.this.isDestroyed()
                            && CWSubscribeFilterActivity.this.progressDialog != null && CWSubscribeFilterActivity.this.progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 获取VIP订制
     */
    private void getVip() {
        // Loads the VIP set keyed by the current user's id and turns it into saved entries.
        // Business errors are ignored here. The service is created lazily and reused by createVip.
        if (auctionService == null) {
            auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        }
        account = UserUtils.getCurrUser(this);

        CWDealerVIPCustomGetRequest request = new CWDealerVIPCustomGetRequest();
        request.setDealerVIPCustomID(account.getUserID());

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在获取您的VIP订制...");
        progressDialog.show();
        auctionService.dealerVIPCustomGetByID(request, new BussinessCallBack<CWDealerVIPCustom>() {
            @Override
            public void onBussinessException(int statusCode, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<CWDealerVIPCustom> responseInfo) {
                if (responseInfo.result != null) {
                    CWDealerVIPCustom model = responseInfo.result;

                    // Brands become CAR_BRAND_ALL chips. Series become chips whose brand object
                    // holds one series with the id. Cities become CITY_ALL chips with a ready city
                    // object. This mirrors getPrivate.
                    if (Utils.listIsValid(model.getBrandIDList())) {
                        for (CWKeyValue oItem : model.getBrandIDList()) {
                            CWCarBrandChoice choice = new CWCarBrandChoice();
                            choice.setId(oItem.getId());
                            choice.setName(oItem.getName());

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setTitle(oItem.getName());
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_ALL);
                            filter.setSelectedValue1Obj(choice);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getSeriesIDList())) {
                        for (CWKeyValue oItem : model.getSeriesIDList()) {
                            CWCarBrandChoice choice = new CWCarBrandChoice();
                            choice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setTitle(oItem.getName());
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_ALL);
                            filter.setSelectedValue1Obj(choice);

                            filterSelectedList.add(filter);

                            CWCarSeriesChoice choice2 = new CWCarSeriesChoice();
                            choice2.setId(oItem.getId());
                            choice2.setName(oItem.getName());
                            choice.getSeriesChoiceList().add(choice2);
                        }
                    }

                    if (Utils.listIsValid(model.getCityIDList())) {
                        for (CWKeyValue oItem : model.getCityIDList()) {
                            CWCityALLByAuctionPlace area = new CWCityALLByAuctionPlace();
                            area.setCode(oItem.getId());
                            area.setName(oItem.getName());
                            area.setSelected(true);

                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setTitle(oItem.getName());
                            filter.setValue1(Utils.toString(oItem.getId()));
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.CITY_ALL);
                            filter.setSelectedValue1Obj(area);

                            filterSelectedList.add(filter);
                        }
                    }

                    // Ranges are stored as raw 'start-end' text with viewType 10, without the
                    // scale conversion getPrivate applies, so they only select option rows whose
                    // value1 is exactly the same text.
                    if (Utils.listIsValid(model.getBetweenPriceList())) {
                        for (CWBetweenIntRequest oItem : model.getBetweenPriceList()) {
                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(oItem.getStart() + "-" + oItem.getEnd());
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getBetweenKmList())) {
                        for (CWBetweenIntRequest oItem : model.getBetweenKmList()) {
                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(oItem.getStart() + "-" + oItem.getEnd());
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.LI_CHENG);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getBetweenCarYearList())) {
                        for (CWBetweenIntRequest oItem : model.getBetweenCarYearList()) {
                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(oItem.getStart() + "-" + oItem.getEnd());
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.CAR_YEAR);

                            filterSelectedList.add(filter);
                        }
                    }

                    if (Utils.listIsValid(model.getEmissionStdList())) {
                        for (String oItem : model.getEmissionStdList()) {
                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setValue1(oItem);
                            filter.setViewType(6);
                            filter.setSelectorType(SelectHelper.SelectorType.PAIFANG);

                            filterSelectedList.add(filter);
                        }
                    }

                    // Institution chips keep the id as value1, which createVip reads back with
                    // Utils.toNumeric.
                    if (Utils.listIsValid(model.getInstitutionIDList())) {
                        for (CWKeyValue oItem : model.getInstitutionIDList()) {
                            CWCommonFilter filter = new CWCommonFilter();
                            filter.setTitle(oItem.getName());
                            filter.setValue1(Utils.toString(oItem.getId()));
                            filter.setViewType(10);
                            filter.setSelectorType(SelectHelper.SelectorType.INSTITUTIO);

                            filterSelectedList.add(filter);
                        }
                    }
                }
            }

            // Same finishing step as in getPrivate: rebuild from the saved entries, refresh, and
            // hide the progress dialog.
            @Override
            public void onFinish() {
                super.onFinish();
                initData();

                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }

                progressDialog.dismiss();
            }
        });
    }

    /**
     * 创建VIP订制
     */
    private void createVip() {
        // Builds a fresh request on every call, so nothing carries over between attempts, and
        // sends it without an emptiness check. Only brands, series, institutions, CITY_ALL cities,
        // the three ranges and emission standards are read; other selector types fall through the
        // switch.
        if (auctionService == null) {
            auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        }
        account = UserUtils.getCurrUser(this);

        CWParamsRequest<CWDealerVIPCustom> request = new CWParamsRequest<CWDealerVIPCustom>();
        CWDealerVIPCustom requestParam = new CWDealerVIPCustom(true);
        request.setParam(requestParam);

        // The VIP record is keyed by the user id, the same id getVip loads it with.
        requestParam.setDealerVIPCustomID(account.getUserID());
        requestParam.getBrandIDList().clear();
        requestParam.getSeriesIDList().clear();
        requestParam.getCityIDList().clear();
        requestParam.getBetweenPriceList().clear();
        requestParam.getBetweenKmList().clear();
        requestParam.getBetweenCarYearList().clear();
        requestParam.getEmissionStdList().clear();
        requestParam.getInstitutionIDList().clear();

        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter item = filterSelectedList.get(i);

            switch (item.getSelectorType()) {
                case CAR_BRAND_ALL:
                    if (item.getSelectedValue1Obj() != null
                            && item.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                        CWCarBrandChoice choice = (CWCarBrandChoice) item.getSelectedValue1Obj();

                        boolean isExistSeries = false;
                        if (Utils.listIsValid(choice.getSeriesChoiceList())) {
                            for (CWCarSeriesChoice s : choice.getSeriesChoiceList()) {
                                // Unlike the private save, series are picked by a positive id
                                // rather than by name and are sent with their own name, without
                                // the brand prefix. A chip with no such series sends its brand
                                // instead.
                                if (s.getId() > 0) {
                                    isExistSeries = true;

                                    CWKeyValue keyValue = new CWKeyValue();
                                    keyValue.setId(s.getId());
                                    keyValue.setName(s.getName());
                                    requestParam.getSeriesIDList().add(keyValue);
                                }
                            }
                        }

                        if (!isExistSeries) {
                            CWKeyValue keyValue = new CWKeyValue();
                            keyValue.setId(choice.getId());
                            keyValue.setName(choice.getName());
                            requestParam.getBrandIDList().add(keyValue);
                        }
                    }
                    break;
                case INSTITUTIO: {
                    CWKeyValue keyValue = new CWKeyValue();
                    keyValue.setId(Utils.toNumeric(item.getValue1()));
                    keyValue.setName(item.getTitle());
                    requestParam.getInstitutionIDList().add(keyValue);

                    break;
                }
                case CITY_ALL:
                    CWKeyValue keyValue = new CWKeyValue();
                    keyValue.setId(Utils.toNumeric(item.getValue1()));
                    keyValue.setName(item.getTitle());
                    requestParam.getCityIDList().add(keyValue);
                    break;
                case CAR_YEAR: {
                    String[] mealyVals = Utils.getVal(item.getValue1());
                    CWBetweenIntRequest value = new CWBetweenIntRequest();

                    int start = 0, end = 0;
                    start = mealyVals.length > 0 ? Utils.toNumeric(mealyVals[0]) : 0;
                    end = mealyVals.length > 1 ? Utils.toNumeric(mealyVals[1]) : 0;

                    value.setStart(start);
                    value.setEnd(end);

                    requestParam.getBetweenCarYearList().add(value);
                    break;
                }
                case LI_CHENG: {
                    String[] mealyVals = Utils.getVal(item.getValue1());
                    CWBetweenIntRequest value = new CWBetweenIntRequest();

                    int start = 0, end = 0;
                    start = mealyVals.length > 0 ? Utils.toNumeric(mealyVals[0]) : 0;
                    end = mealyVals.length > 1 ? Utils.toNumeric(mealyVals[1]) : 0;

                    value.setStart(start);
                    value.setEnd(end);

                    requestParam.getBetweenKmList().add(value);
                    break;
                }
                case SALE_PRICE:
                    String[] km = Utils.getVal(item.getValue1());

                    CWBetweenIntRequest value = new CWBetweenIntRequest();
                    int start = 0, end = 0;
                    start = km.length > 0 ? Utils.toNumeric(km[0]) : 0;
                    end = km.length > 1 ? Utils.toNumeric(km[1]) : 0;

                    value.setStart(start);
                    value.setEnd(end);

                    requestParam.getBetweenPriceList().add(value);
                    break;
                case PAIFANG: {
                    requestParam.getEmissionStdList().add(item.getTitle());
                    break;
                }
            }
        }

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在创建VIP订制...");

        progressDialog.show();
        auctionService.dealerVIPCustomEdit(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int statusCode, String msg) {
                Utils.toast(CWSubscribeFilterActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // A positive result closes the screen with RESULT_OK; otherwise the screen stays
                // open with a failure toast.
                if (responseInfo.result != null && responseInfo.result > 0) {
                    Utils.toast(CWSubscribeFilterActivity.this, "创建成功！");
                    CWSubscribeFilterActivity.this.setResult(RESULT_OK);
                    CWSubscribeFilterActivity.this.finish();
                } else {
                    Utils.toast(CWSubscribeFilterActivity.this, "创建失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}

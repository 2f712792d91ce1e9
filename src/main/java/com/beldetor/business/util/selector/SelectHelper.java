/*
 * Builds an ordered list of Selector filters, each made from a SelectorType, and shows them
 * through a SelectorPopupWindow. add(type) fills a selector's options from string-array resources
 * or from rows read through the xUtils DbManager opened in the constructor, then appends it;
 * add(selector) appends a ready-made one. The calls must run in order: add calls, then init(),
 * which hands the current list to a new SelectorPopupWindow, then showOrDismiss, which does
 * nothing until init has run. After a choice, computeNoEditedSelector turns a fixed-option
 * selector into a code string, and computeEditedSelector turns an editable one into a {min, max}
 * pair.
 */
package com.beldetor.business.util.selector;

import android.app.Activity;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarHexColor;
import com.beldetor.business.entity.common.CarSelectorModel;
import com.beldetor.business.entity.common.GroupAll;
import com.beldetor.business.entity.common.ProvinceGroup;
import com.beldetor.business.entity.common.SubIdList;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectHelper {

	/**
	 * Source of every string-array and icon resource read here, and passed on to the popup window
	 * in init.
	 */
	public Activity activity;

	/**
	 * Stored only to be handed to SelectorPopupWindow in init.
	 */
	public View dropDownView;

	private View.OnClickListener onClickListener;

	/**
	 * Opened once in the constructor and read only by add(type), for PRO_CITY, REGION_STORE,
	 * CAR_BRAND and GROUP_ALL.
	 */
	private DbManager dbUtils;

	/**
	 * Null until the first add of either kind creates it; init passes it as it is, so calling init
	 * before any add passes null.
	 */
	private List<Selector> selectors;

	public List<Selector> getSelectors() {
		return selectors;
	}

	public void setSelectors(List<Selector> selectors) {
		this.selectors = selectors;
	}

	/**
	 * Null until init() runs; showOrDismiss checks it for null.
	 */
	public SelectorPopupWindow window;

	public SelectHelper(Activity activity, View dropDownView, View.OnClickListener onClickListener) {
		this.activity = activity;
		this.dropDownView = dropDownView;
		this.onClickListener = onClickListener;
		this.dbUtils = Databases.create(activity);
	}

	/**
	 * With no default option, the new selector's default is the type's own code.
	 */
	public SelectHelper add(SelectorType type) {
		return this.add(type, null);
	}

	/**
	 * The default is defaultOption when Utils.stringIsValid accepts it, otherwise type.getCode();
	 * for example, add(CAR_YEAR) gives a selector named 车龄, editable, with default
	 * "carAge_From|carAge_To", options from R.array.car_year and unit 年.
	 */
	public SelectHelper add(SelectorType type, String defaultOption) {
		if (this.selectors == null)
			this.selectors = new ArrayList<Selector>();

		// A null type adds nothing, but the list has already been created above.
		if (type == null)
			return this;
		Selector selector = new Selector(type.getName(), type.isCanEdited(), Utils.stringIsValid(defaultOption) ? defaultOption : type.getCode());
		selector.setType(type);

		List<SubIdList> subIdList;
		List<CWCarBrand> allBrands;
		List<ProvinceGroup> provinceGroups;
		List<GroupAll> groupAlls;


		// Types whose case only breaks get a selector with no contents set here; it is still
		// appended at the end of the method.
		switch (type) {
			case MY_CITY:
				break;
			case PRO_CITY:
				try {
					// If the query throws DbException, the stack trace is printed and the selector
					// is still appended without contents.
					provinceGroups = this.dbUtils.findAll(ProvinceGroup.class);

					if (provinceGroups != null && provinceGroups.size() > 0) {
						// The 不限 row with an empty code goes in only when the table has rows, so
						// position 0 is this row and stored rows shift up by one; an empty or null
						// result gets no such row.
						provinceGroups.add(0, new ProvinceGroup("", "不限", null));
					}

					selector.setContents(provinceGroups);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			case CAR_PLATE:
				break;
			case CITY:
				break;
			case CITY_ALL:
				break;
			case REGION_STORE:
				try {
					subIdList = this.dbUtils.findAll(SubIdList.class);

					if (subIdList != null && subIdList.size() > 0) {
						subIdList.add(0, new SubIdList("", "不限"));
					}

					selector.setContents(subIdList);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			case LIBRARY_AGE:
				break;
			case KUCUN:
				break;
			case OPENING_BID:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.opening_bid)));
				selector.setUnit("万");
				break;
			case CAR_BRAND:
				try {
					// Rows come back ordered by groupName; the placeholder (id 0, groupName "*")
					// is inserted after the query, so it stays at index 0 whatever its groupName.
					allBrands = this.dbUtils.selector(CWCarBrand.class).orderBy("groupName").findAll();

					if (allBrands != null && allBrands.size() > 0) {
						CWCarBrand brand = new CWCarBrand(0, "不限车型");
						brand.setGroupName("*");
						allBrands.add(0, brand);
					}

					selector.setContents(allBrands);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			case CAR_BRAND_ALL:
				break;
			case CAR_MODEL:
				List<String> contents = Arrays.asList(activity.getResources().getStringArray(R.array.car_model));
				// Thirteen icons pair by index with the thirteen car_model names; the first entry
				// is 0.
				int[] icons = new int[]{0, R.mipmap.jc, R.mipmap.lxc, R.mipmap.mpv, R.mipmap.suv, R.mipmap.pc, R.mipmap.cpjc, R.mipmap.cppc, R.mipmap.kc2, R.mipmap.pc, R.mipmap.hc, R.mipmap.kc1, R.mipmap.qt};

				// When the resource array is not exactly 13 long, no options are added, so the
				// selector is appended with none.
				if (contents.size() == 13) {
					for (int i = 0; i < 13; i++) {
						selector.add(new CarSelectorModel(icons[i], contents.get(i)));
					}
				}
				break;
			case CAR_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.car_status)));
				break;
			case CAR_COLOR:
				List<String> contents2 = Arrays.asList(activity.getResources().getStringArray(R.array.car_color));
				String[] colorHex = activity.getResources().getStringArray(R.array.car_color_hex);

				// Names and hex strings pair by index; if the two arrays differ in length, no
				// options are added.
				if (contents2.size() == colorHex.length) {
					for (int i = 0, count = contents2.size(); i < count; i++) {
						selector.add(new CarHexColor(contents2.get(i), colorHex[i]));
					}
				}
				break;

			case PAIFANG:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.paifang)));
				break;
			case CAR_YEAR:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.car_year)));
				selector.setUnit("年");
				break;
			case LI_CHENG:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.li_cheng)));
				selector.setUnit("万公里");
				break;
			case SALE_PRICE:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.sale_price)));
				selector.setUnit("万");
				break;
			case CAR_PAILIANG:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.car_pailiang)));
				selector.setUnit("L");
				break;
			case JIANCE_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.jiance_status)));
				break;
			case PRICE_STATUS:
				break;
			case FABU_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.fabu_status)));
				break;
			case DINGJIA_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.dingjia_status)));
				break;
			case YUSUAN_STATUS:
				List<String> budgets = Arrays.asList(activity.getResources().getStringArray(R.array.yusuan_status));
				selector.setUnit("万");
				selector.setContents(budgets);
				break;
			case FOLLOW_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.follow_status)));
				break;

			case CUSTOMER_FOLLOW_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.customer_follow_status)));
				break;

			case PAY_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.pay_status)));
				break;
			case ORDER_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.order_status)));
				break;
			case VALUATION_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.valuation_status)));
				break;
			case VALUATION_PRICE_STATUS:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.price_center_status)));
				break;
			case INSTITUTIO:
				break;
			case COMPREHENSIVE_RANKING:
				break;
			case COUNTRY:
				break;
			case CAR_BRAND_RANGE:
				break;
			case CAR_FUEL_TYPE:
				break;
			case INSTITUTION_BEN:
				break;
			case PRICE_FOLLOW_UP:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.price_follow_up)));
				break;
			case OTHER:
				break;
			case CALENDAR:
				break;
			case CAR_LEVEL:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.technician_level)));
				break;
			case CAR_BIANSUXIANG:
				selector.setContents(Arrays.asList(activity.getResources().getStringArray(R.array.biansuxiang)));

				break;
			case GROUP_ALL:
				try {
					// The placeholder has id 0, so if it is the checked row and reaches the
					// GROUP_ALL case of computeNoEditedSelector, the result is "0".
					groupAlls = this.dbUtils.findAll(GroupAll.class);

					if (groupAlls != null && groupAlls.size() > 0) {
						GroupAll brand = new GroupAll(0, "不限");
						groupAlls.add(0, brand);
					}

					selector.setContents(groupAlls);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;

			case CAR_CERTIFICATION:
				break;
			default:
				break;
		}

		// Appended whether or not contents were filled.
		this.add(selector);
		return this;
	}

	/**
	 * A null selector is ignored, though the list is still created.
	 */
	public SelectHelper add(Selector selector) {
		if (this.selectors == null)
			this.selectors = new ArrayList<Selector>();
		if (selector != null)
			this.selectors.add(selector);
		return this;
	}

	/**
	 * The window is built from whatever selectors exist at this moment, so every add meant to be
	 * shown must come first.
	 */
	public SelectHelper init() {
		this.window = new SelectorPopupWindow(activity, dropDownView, this.selectors, onClickListener);
		return this;
	}

	/**
	 * A no-op before init.
	 */
	public void showOrDismiss(boolean needInit) {
		if (this.window != null)
			this.window.showOrDismiss(needInit);
	}

	/**
	 * With no caller codes, each indexed case falls back to its *_value resource array.
	 */
	public String computeNoEditedSelector(Selector selector) {
		return computeNoEditedSelector(selector, null);
	}

	/**
	 * 
	 * @param codes
	 *            选项代码
	 */
	public String computeNoEditedSelector(Selector selector, String[] codes) {
		// Editable selectors, an invalid value and the value 不限 all return "" before the type is
		// looked at.
		if (selector.isCanEdited() || !Utils.stringIsValid(selector.getValue()) || "不限".equals(selector.getValue()))
			return "";

		// Each case either returns the selector's value, indexes a code array by the checked
		// position, or reads the id of the checked row; caller codes are used only when
		// Utils.arrayIsValid accepts them and their length equals the number of options. For
		// example, CAR_STATUS with four options and codes of length 3 uses
		// R.array.car_status_value instead, and a checked position of 2 returns its third entry.
		switch (selector.getType()) {
			case CAR_BRAND:
				return selector.getValue();
			case CAR_BRAND_ALL:
				break;
			case CAR_MODEL:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size()) {
					codes = activity.getResources().getStringArray(R.array.car_model_value);
				}
				// Unlike REGION_STORE and GROUP_ALL, the indexed cases have no -1 check, so they
				// need a checked position that lies within codes.
				return codes[selector.getCheckedPosition()];
			case CAR_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.car_status_value);
				return codes[selector.getCheckedPosition()];
			case CAR_COLOR:
				return selector.getValue();
			case PAIFANG:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.paifang_value);
				return codes[selector.getCheckedPosition()];
			case FABU_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.fabu_status_value);
				return codes[selector.getCheckedPosition()];
			case DINGJIA_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.dingjia_status_value);
				return codes[selector.getCheckedPosition()];
			case JIANCE_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.jiance_status_value);
				return codes[selector.getCheckedPosition()];
			case FOLLOW_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.follow_status_value);
				return codes[selector.getCheckedPosition()];

			case CUSTOMER_FOLLOW_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.customer_follow_status_value);
				return codes[selector.getCheckedPosition()];

			case PAY_STATUS:
				return selector.getValue();
			case ORDER_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.order_status_values);
				return codes[selector.getCheckedPosition()];

			case MY_CITY:
				break;
			case CITY_ALL:
				break;
			case CAR_BIANSUXIANG:
				return selector.getValue();
			case VALUATION_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.valuation_status_value);
				return codes[selector.getCheckedPosition()];

			case PRICE_STATUS:
				break;

			case VALUATION_PRICE_STATUS:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.price_center_status_value);
				return codes[selector.getCheckedPosition()];
			case PRICE_FOLLOW_UP:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.price_follow_up_value);
				return codes[selector.getCheckedPosition()];
			case SALE_PRICE:
				break;

			case REGION_STORE:
				// The contents are read as the SubIdList rows that add(REGION_STORE) loaded, and
				// the checked row's subId is returned; a position of -1 falls through to "".
				List<SubIdList> subIdList = selector.getContents();
				if (Utils.listIsValid(subIdList) && selector.getCheckedPosition() != -1) {
					return subIdList.get(selector.getCheckedPosition()).getSubId();
				}
				break;

			case GROUP_ALL:
				List<GroupAll> groupAlls = selector.getContents();
				if (Utils.listIsValid(groupAlls) && selector.getCheckedPosition() != -1) {
					// The group id is converted with Utils.toString.
					return Utils.toString(groupAlls.get(selector.getCheckedPosition()).getGroupID());
				}
				break;
			case PRO_CITY:
				return selector.getValue();
			case CAR_LEVEL:
				if (!Utils.arrayIsValid(codes) || codes.length != selector.getContents().size())
					codes = activity.getResources().getStringArray(R.array.technician_level_value);
				return codes[selector.getCheckedPosition()];
			case COMPREHENSIVE_RANKING:
				break;
			case CITY:
				break;
			case CALENDAR:
				break;
			case INSTITUTION_BEN:
				break;
			case OTHER:
				break;
			case OPENING_BID:
				break;
			case COUNTRY:
				break;
			case CAR_BRAND_RANGE:
				break;
			case CAR_FUEL_TYPE:
				break;
			case LI_CHENG:
				break;
			case CAR_PLATE:
				break;
			case KUCUN_STATUS:
				break;
			case CAR_YEAR:
				break;
			case LIBRARY_AGE:
				break;
			case CAR_CERTIFICATION:
				break;
			default:
				break;

		}

		// Reached by types that map to no code and by a REGION_STORE or GROUP_ALL selector with no
		// row checked or no valid contents.
		return "";
	}

	/**
	 * @param selector
	 * @return the range {min, max} of an editable selector, or {null, null}
	 */
	public Float[] computeEditedSelector(Selector selector) {
		// Returns {null, null} unless the selector is editable, has a valid value and has exactly
		// two range entries.
		if (!selector.isCanEdited() || !Utils.stringIsValid(selector.getValue()) || selector.getRanges() == null || selector.getRanges().length != 2)
			return new Float[]{null, null};
		// Both ends are converted with Utils.toFloat; ranges {"3", "5"} give {3.0, 5.0}.
		Float min = Utils.toFloat(selector.getRanges()[0]);
		Float max = Utils.toFloat(selector.getRanges()[1]);
		return new Float[]{min, max};
	}

	/**
	 * Each constant carries a display name, whether the user enters a range (canEdited), and a
	 * code that add uses as the default; editable types with a two-part range keep both keys in
	 * one code joined by "|".
	 */
	public enum SelectorType {
		/*品牌*/
				CAR_BRAND("品牌", false, "fldBrandID"),
				/**
				 * Same name and code as CAR_BRAND, but add(type) loads no brands for it and
				 * computeNoEditedSelector returns "" for it.
				 */
				CAR_BRAND_ALL("品牌", false, "fldBrandID"),
		/*车型级别*/
				CAR_MODEL("车型级别", false, "fldModelID"),
		/*车状态*/
				CAR_STATUS("车辆状态", false, "carStatus"),
		/*车身颜色*/
				CAR_COLOR("车身颜色", false, "fldColorID"),
		/*排放标准*/
				PAIFANG("排放标准", false, "fldEmissionStdID"),
		/*车年龄*/
				CAR_YEAR("车龄", true, "carAge_From|carAge_To"),
		/*里程*/
				LI_CHENG("里程", true, "fldKM_From|fldKM_To"),
		/*销售价格*/
				SALE_PRICE("销售价格", true, "priceAreaStart|priceAreaOver"),
		/*排量*/
				CAR_PAILIANG("排量", true, "carPaiLiangFrom|carPaiLiangTo"),
		/*检测状态 */
				JIANCE_STATUS("检测状态", false, "detectStatus"),
		/*发布状态*/
				FABU_STATUS("发布状态", false, "fldPublish2WEB"),
		/*定价状态*/
				DINGJIA_STATUS("定价状态", false, "pricingStatus"),
		/*预算*/
				YUSUAN_STATUS("预算", true, "guestBurgetMin|guestBurgetMax"),
		/*跟进状态*/
				FOLLOW_STATUS("跟进状态", false, "accessNewStatus"),
		/*客户跟进状态*/
				CUSTOMER_FOLLOW_STATUS("跟进状态", false, "customerStatus"),
		/*付款状态*/
				PAY_STATUS("付款状态", false, "payStatus"),
		/*订单状态*/
				ORDER_STATUS("订单状态", false, "dataStatus"),
		/*估价状态*/
				VALUATION_STATUS("估价状态", false, "valuationStatus"),
				/**
				 * Reads R.array.price_center_status in add and R.array.price_center_status_value
				 * in computeNoEditedSelector.
				 */
				VALUATION_PRICE_STATUS("估价状态", false, "valuationPriceStatus"),
		/*跟进状态*/
				PRICE_FOLLOW_UP("跟进状态", false, "pricefollowup"),
		/*店铺*/
				REGION_STORE("店铺", false, ""),
		/*城市*/
				PRO_CITY("城市", false, ""),
		/*城市*/
				MY_CITY("城市", false, ""),
		/*车况等级*/
				CAR_LEVEL("车况等级", false, ""),
		/*起拍价*/
				OPENING_BID("起拍价", true, ""),
		/*变速箱*/
				CAR_BIANSUXIANG("变速箱", false, "carBianSuXiang"),

		/*商户*/
				GROUP_ALL("商铺", false, "shangpu"),

		/*库龄*/
				LIBRARY_AGE("库龄", true, ""),
		/*库存状态*/
				KUCUN("库存状态", false, ""),
		/*库存状态*/
				KUCUN_STATUS("库存状态", false, ""),
		/*销售定价状态*/
				PRICE_STATUS("销售定价状态", false, "pricestatus"),
		/*车牌*/
				CAR_PLATE("车牌", false, "fldModelID"),
		/*城市筛选*/
				CITY("城市", false, ""),
		/*全国城市筛选*/
				CITY_ALL("城市", false, ""),
		/*表达日历*/
				CALENDAR("日历", false, ""),
		/*认证车*/
				CAR_CERTIFICATION("认证车", false, "CAR_CERTIFICATION"),
		/*机构*/
				INSTITUTIO("机构", true, ""),
		/*综合排序*/
				COMPREHENSIVE_RANKING("综合排序", true, ""),
		/*国别*/
				COUNTRY("国别", true, ""),
		/*品牌范围*/
				CAR_BRAND_RANGE("品牌", true, ""),
		/*能源类型*/
				CAR_FUEL_TYPE("能源类型", true, ""),
		/*车辆来源*/
				INSTITUTION_BEN("车辆来源", true, ""),

		/*其他筛选*/
				OTHER("其他筛选", true, "");

		private String name;

		private String code;

		private boolean canEdited;

		/**
		 * Parameters run name, canEdited, code, the order used by every constant above, not the
		 * order of the fields.
		 */
		SelectorType(String name, boolean canEdited, String code) {
			this.name = name;
			this.code = code;
			this.canEdited = canEdited;
		}

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public boolean isCanEdited() {
			return canEdited;
		}
	}


}

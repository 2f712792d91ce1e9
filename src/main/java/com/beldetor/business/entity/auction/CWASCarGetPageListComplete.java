package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV2;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆列表
 * */
public class CWASCarGetPageListComplete extends CWListType implements Serializable {

	/**
	 * These row-type codes are not in numeric order; for example, 24 is declared before 21 and 22.
	 * A new type must pick a number not used by any other ITEM_ constant here, or two row kinds
	 * can no longer be told apart.
	 */
	public final static int ITEM_SEARCH_DINGYUE_INTRO = 2; // 搜索定阅说明的类型
	
	public final static int ITEM_PRIVATECUSTOM_HEADER = 3; // 私人定制列表的顶部信息的类型
	public final static int ITEM_PRIVATECUSTOM_FOOTER = 4; // 私人定制列表的底部信息的界面
	
	public final static int ITEM_HOME_VEHICLE_NONE = 7; // 首页无数据
	public final static int ITEM_HOME_FOOTER_OF_NORMAL = 10; // 首页其它 未显示时激活脚的类型
	public final static int ITEM_FOCUS_HEADER = 24; // 我的关注界面的 头部
	
	public final static int ITEM_AUCTION_STATUS_HISTORY_VEHICLE = 21; // 我的关注界面的 竞拍状态： 历史车辆
	public final static int ITEM_AUCTION_STATUS_JIEBIAOZHONG_VEHICLE = 22; // 我的关注界面的 竞拍状态： 竞标中车辆
	public final static int ITEM_FOCUS_CNXH_HEADER = 25; // 我的关注 意向车型
	
	/*
	 * 与某些组件共用的类型标记
	 * */
	public final static int ITEM_PRIVATECUSTOM_DETAIL_HEADER = 17;	// 与民生服务详情共用
	/**
	 * The note above says these codes are shared with other components. Changing any of these
	 * numbers also changes which rows those components match.
	 */
	public final static int ITEM_VEHICLE = 1; // 首页详情共用的车辆站示
	public final static int ITEM_VEHICLE2 = 16; // 首页详情共用的车辆站示2
	public final static int ITEM_VEHICLE3 = 19; // 首页详情共用的车辆站示3
	public final static int ITEM_VEHICLE4 = 20; // 首页详情共用的车辆站示4
	public final static int ITEM_VEHICLE_GRID = 9; // 首页格子布局的车辆展示
	public final static int ITEM_HOME_HEADER_TITLE_OF_NORMAL = 12; // 普通车辆的首页标题域
	public final static int ITEM_HOME_HEADER_OF_PENGLONG = 14; //怕龙店铺首页的头部
	public final static int ITEM_HOME_HEADER_OF_DCH = 18; //达成号首页的头部
	
	/**
	 * Java serialization of this object also writes privateFooter, privateCustom and both header
	 * objects. It fails with NotSerializableException if any of them is set to an object that is
	 * not Serializable. The class declares no serialVersionUID, so the JVM derives one from the
	 * class shape. Adding, removing or retyping a field changes it, and data written by the old
	 * shape can no longer be read back.
	 */
	private CWASCarFooter privateFooter; // 私人定制列表的底部 fragment的一个私人定制列表
	/**
	 * privateCustom and privateFooter stay null on rows where they were never set. Code that reads
	 * them needs a null check.
	 */
	private DPTGetPageListV2 privateCustom; // 私人定制列表的项实体
	private boolean hasRecommendedCars;		//有无推荐车辆
	/**
	 * A single field holds either the peer bid count or the district bid count. The value alone
	 * does not say which one it is.
	 */
	private int mpBidCount;					//同行报价或辖区报价 (当前车辆的同行出价数量 或 辖区出价数量)
	private int daBaoPaiType; 				//达布派类型 (为1表示符合达布派规则)
	private int dbpCarCount;
	/**
	 * fixedTotalAmount is a boxed Double and stays null until set. Assigning the getter's result
	 * straight to a double throws NullPointerException when nothing was set.
	 */
	private Double fixedTotalAmount;
	/**
	 * homeHeaderOfNormal and homeHeaderOfNormal2 are separate fields of different types. Setting
	 * one leaves the other null, so a reader must null-check the one it uses.
	 */
	private InstitutionMobileGetDetailV3 homeHeaderOfNormal; //普通车辆的首页头信息
	private InstitutionMobileGetDetailV5 homeHeaderOfNormal2; //普通车辆的首页头信息
	private InstitutionMobileGetDetailV2 homeHeaderOfSpecial; //专版的首页头信息
	
	/**	私人定置的头部信息	**/
	private boolean hiddenHeaderTopSplitLine = false; //强定义顶部分隔线隐藏
	
	
	/*
	 * 列表项之一: 公共的车辆信息
	 * CWASCurrentCarInfoForMobile
	 * 下面的属性 是借助上面的类型 作重新的显定义的
	 * */
	private boolean hiddenFooterSplitLine = false; //强定义底部分隔线隐藏
	/**
	 * All three split-line flags start as false, so every line is drawn unless a flag is set to
	 * true. Each flag is independent, so hiding the vehicle line leaves the header and footer
	 * lines as they are.
	 */
	private boolean hiddenVehicleSplitLine = false; //强定义车辆项底部分隔线隐藏
	private int auctionItemID; // 竞棒获取详细数据所需要的车辆ID
	private String no; //定金状态下的编号
	/**
	 * carPrice is a boxed Double and starts as null, unlike the primitive prices below. Unboxing a
	 * null into a double throws NullPointerException, so callers must check for null first.
	 */
	private Double carPrice;			//参考价格(三元素 ：carPrice、originalCarPrice、或竞拍则使用realCarPrice)
	private String cityPlate;			//城市车牌(三元素)
	private int bidPriceType; //报价类型(三元素)
	/**
	 * This count has two meanings depending on the screen: bids on the current car, or the number
	 * of sessions joined. The field itself does not say which applies.
	 */
	private int bidPriceCount;  // 当前竞拍车辆的出价次数		/参与的场次数量
    private int hitsCount; //点击量
	private double bidPrice; 	/*我的出价*/
	private double curPrice; 	/*当前价格*/
	private double commission; 	/*竞拍手续费*/
	private String nowTime; // 当前时间
	private String carName; // 车辆名称
	private String carLevel; // 车辆等级
	private int auctionStatus; // 车辆状态
	private int surplusCount; // 对此车的剩余出价次数
	private String primaryImgPath; // 图片链接
	private String primaryImgPathPC; // 图片链接 PC用
	private String emissionStdName; 		 //排放标准
	private String plateProvinceName; // 车牌省名称
	private String plateCityName; // 车牌城市名称
	private String mpStartTime;						//加价切面 同行出价开始时间
	private String mpEndTime;						//加价切面 同行出价结束时间
	/**
	 * localStatus starts at 0, which the listed codes read as "not started". A row whose status
	 * was never set therefore looks the same as one that has not started.
	 */
	private int localStatus; // 本地状态（0: 未开始；1: 竞拍中；2: 延时中；3: 浏览中）
	private String localStatusName; // 本地状态名称
	/**
	 * localSeconds is a long while surplusSeconds and surplusTimeSeconds are ints. Copying
	 * localSeconds into either of them narrows the value, and large values wrap around.
	 */
	private long localSeconds; // 本地秒数
	private int auctionSessionID;				//场次id
	private int surplusSeconds; //剩余秒数
	private String plateFirstDate; // 车牌日期
	private String localSecondsName; // 计时器用（单位: 秒）倒计时文本
	/**
	 * curDealerID is a separate field from dealerID, and the two are set independently. Reading
	 * one never reflects a change to the other.
	 */
	private int curDealerID; // 本地状态 竞拍状态（历史车辆）
	private String explainUrl; // 说明
	private String apStartTime; // 即时和在线竞拍 竞拍开始时间
	private String apEndTime; // 即时和在线竞拍 竞拍结束时间
	/**
	 * This counter has the same description as surplusCount but is a separate field. Updating one
	 * never changes the other.
	 */
	private int apBidPriceSurplusCount; // 对此车的剩余出价次数
	/**
	 * The setter stores the caller's list itself, and the getter returns that same list, so
	 * changes made by either side are seen by both. The list is null until set, so readers must
	 * handle null before iterating.
	 */
	private List<Double> fareIncreaseAmountList; // 叫价的价格列表
	private int isBidBtn; // 我的参拍： 我的出价按钮

	/////////////我的关注
    private String auctionExplainUrl;
	/**
	 * The single step amount here and fareIncreaseAmountList are set separately. Nothing here
	 * keeps them consistent with each other.
	 */
	private double fareIncreaseAmount;//	示例：500 （在线竞拍每次按钮叫多少钱）
	private int aucitonTimeStatus;//	(竞拍场次生效状态)
	private String aucitonTimeStatusName;//
	private int isCollect;
	
	private String videoId; //视频ID
	/**
	 * tagList works like fareIncreaseAmountList: the same list object is shared with the caller
	 * and stays null until set. An empty list and a null list both mean no tags are available to
	 * show.
	 */
	private List<String> tagList;//		["新车未上户","贷款车"]

	/*
	 *     "priceAnimateCount": 3
	 * 	价格增长变化（）
	 * */
	private int briceStatus; // 主要指示： 当前出价价格的变化状态
	
	private int priceAnimateCount; // 价格增长变化（）

	private boolean isPush;//		是否推送(是则可以展示推送标记)

	private double km;
	private String plate;
	private int dealerID;
	/**
	 * auctionType starts at 0, which matches none of the listed codes from 110 to 180. A check
	 * against those codes needs a fallback for an unset row.
	 */
	private int auctionType; // 场次类型( 110 在线竞拍；120即时竞拍：130一口价；140包含区域的同行竞拍；150包含跨省的同行出价；    160 价格切面（三口价）；170 委托参拍(内网)；180    个人车源竞卖（内网）)
	private String auctionTypeName; // 场次类型名称

	/**
	 * poundageType starts at 0, which the listed codes read as ordinary. A row that was never set
	 * shows the ordinary fee type.
	 */
	private int poundageType;//		手续费类型(citic接口取) (0：普通、1：临时)

	private int localToPackageVehicle; // 附带参数： 静音类型车辆
    //TODO: 竞拍结果
	private double penalty;							//	违约金比例   (5%)
	private int isOpenTransfer;						//是否开放转君子协议
	private double transferDeposit;					//转让保证金 如为1的保证金
	private int dealConfirmID;
	private int dealConfirmStatus; //		整体成交确认状态 --0x0 整车成交确认状态 --0x1 整车委托签署状态0：未签署 1：已签署    --0x2 过户委托整车成交后显示：0：置灰  1：启用    --0x3 已提交过户委托   <= 成交确认+提交过户委托 ===>0x0
	/**
	 * Like the other isBtn flags, this int starts at 0, which means greyed out or hidden. A button
	 * appears only after 1 is stored.
	 */
	private int isBtnOrder;							//	前端需要的：是否显示签署委托快捷按钮0：置灰  1：显示
	
	private int isBtnSqgh;						//="0": #{is_btn_sqgh}
	private int isBtnSignHT;	// 是否显示撤销委托签署快捷按钮0：置灰  1：显示
	private int isBtnZcd;              //是否显示代理合同查看 0:不显示  1:显示
	private int isBtnSczl;              //是否显示过户指导查看 0:不显示  1:显示
	private int isBtnCxgh;              //是否显示撤销公证预约 0:不显示  1:显示
	private int isBtnWttc;              //是否显示委托提车签署 0:不显示  1:显示
	private int isBtnWyzc;			   //	是否显示委托验车 签署  0:不显示  1:显示
	private int isBtnFqcj;			   //	是否显示发起撤稍按钮 0:不显示  1:显示

	private int isBtnBidLog;
	private int isBtnAscAmount;			//		是否显示增价按钮
	private double ascAmount;           //增价金额
	private String sczlUrl;					//查看公证预约流程图
	
	private int isBtnDealConfirm;              		//是否显示成交确认查看 0:不显示  1:显示
	private int isBtnUpTrImg;						//	是否显示上传交易合同按钮 0：置灰  1：启用   --0x4
	private int isBtnPenalty;
	private int isBtnDelayedSuc;	      		//是否显示申请延期成交
	private int isBtnTcCode;						//是否显示提交领车码 0:不显示  1:显示
	private int isBtnGhbzj;;                        //是否显示过户保证金
	private int isBtnCuohe;;                      //是否显示撮合联系
	private double penaltyAmount;              		//违约金金额
	private String depositBtnText;						//深圳新增直营横展按钮 按钮文本
	private int isZhiYing;							//是否显示直营按钮 0:不显示 1:显示
	private int isBtnSuc;
	/**
	 * depositStatus starts at 0, which the listed codes read as "none". An unset row and a row
	 * with no deposit cannot be told apart.
	 */
	private int depositStatus;							// 0: 无  1: 已交保拍金  2:待成交  3:已成交   4:已退保拍金
	private double newCarPrice;			//新车指导价
	/**
	 * minPrice and maxPrice are set independently, and nothing here keeps minPrice at or below
	 * maxPrice. Both start at 0.0, so an unset range reads as the single price 0.
	 */
	private double minPrice;					//价格切面最小值
	private double maxPrice;				    //价格切面最大值
	private double myBidPrice;				//我的出价
	private int isWbpj;
	private String yeyTimeName;
	
	private int sgLevel;					// 加价切面接口东盛广出价等级
	private int isDsf;
	private int showPriceType;  			//	显示的价格类型 0:同行价
	private int isQzBaofei;
	private int isMfwb;
	/**
	 * This flag starts at 0, which means "unread". A row is treated as unread until 1 is stored
	 * here.
	 */
	private int localHasReadPrivate; // 字段类型 : 功能字段 - 本地数据 - 私人定制的已读设置	1： 已读  0： 未读
	private int keysetType;					//车钥匙
	private String disposeTimeName;			//				处置期	
	
	private int isSubscribe; // 是否可以打开订阅（0，1）
	private String dealStatusName;			/*暂时用于个人处置 状态指示*/
	private int isAuthentication;			//是否显示认证标签   1显示  0不显示
	private int isCarZhiJian;			//是否显示车辆质检   1显示  0不显示
	
	/**
	 * This value can be negative, and a negative value marks time already overrun. Code that
	 * formats it as a countdown must check the sign before formatting.
	 */
	private int surplusTimeSeconds;					//剩余时间（妙）  如果是负数，表示已超过XX小时
	private String surplusTimeName;
	private int isShowSurplusTime;					//是否显示剩余时间列表卡（0、1）是否显示超时时间列表卡（0、1）
	
	
	public int getIsDsf() {
		return isDsf;
	}
	public void setIsDsf(int isDsf) {
		this.isDsf = isDsf;
	}
	public int getIsQzBaofei() {
		return isQzBaofei;
	}
	public void setIsQzBaofei(int isQzBaofei) {
		this.isQzBaofei = isQzBaofei;
	}
	public int getLocalHasReadPrivate() {
		return localHasReadPrivate;
	}
	public void setLocalHasReadPrivate(int localHasReadPrivate) {
		this.localHasReadPrivate = localHasReadPrivate;
	}
	public int getSgLevel() {
		return sgLevel;
	}
	public void setSgLevel(int sgLevel) {
		this.sgLevel = sgLevel;
	}
	public Double getCarPrice() {
		return carPrice;
	}
	public void setCarPrice(Double carPrice) {
		this.carPrice = carPrice;
	}
	public String getCityPlate() {
		return cityPlate;
	}
	public void setCityPlate(String cityPlate) {
		this.cityPlate = cityPlate;
	}
	public int getIsZhiYing() {
		return isZhiYing;
	}
	public void setIsZhiYing(int isZhiYing) {
		this.isZhiYing = isZhiYing;
	}
	public List<String> getTagList() {
		return tagList;
	}
	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}
	public int getIsBidBtn() {
		return isBidBtn;
	}
	public void setIsBidBtn(int isBidBtn) {
		this.isBidBtn = isBidBtn;
	}
	/**
	 * @return the yeyTimeName
	 */
	public String getYeyTimeName() {
		return yeyTimeName;
	}
	/**
	 * @param yeyTimeName the yeyTimeName to set
	 */
	public void setYeyTimeName(String yeyTimeName) {
		this.yeyTimeName = yeyTimeName;
	}
	/**
	 * @return the isMfwb
	 */
	public int getIsMfwb() {
		return isMfwb;
	}
	/**
	 * @param isMfwb the isMfwb to set
	 */
	public void setIsMfwb(int isMfwb) {
		this.isMfwb = isMfwb;
	}
	/**
	 * @return the dbpCarCount
	 */
	public int getDbpCarCount() {
		return dbpCarCount;
	}
	/**
	 * @param dbpCarCount the dbpCarCount to set
	 */
	public void setDbpCarCount(int dbpCarCount) {
		this.dbpCarCount = dbpCarCount;
	}
	/**
	 * @return the fixedTotalAmount
	 */
	public Double getFixedTotalAmount() {
		return fixedTotalAmount;
	}
	/**
	 * @param fixedTotalAmount the fixedTotalAmount to set
	 */
	public void setFixedTotalAmount(Double fixedTotalAmount) {
		this.fixedTotalAmount = fixedTotalAmount;
	}
	/**
	 * @return the isSubscribe
	 */
	public int getIsSubscribe() {
		return isSubscribe;
	}
	/**
	 * @param isSubscribe the isSubscribe to set
	 */
	public void setIsSubscribe(int isSubscribe) {
		this.isSubscribe = isSubscribe;
	}
	/**
	 * @return the keysetType
	 */
	public int getKeysetType() {
		return keysetType;
	}
	/**
	 * @param keysetType the keysetType to set
	 */
	public void setKeysetType(int keysetType) {
		this.keysetType = keysetType;
	}
	/**
	 * @return the isCarZhiJian
	 */
	public int getIsCarZhiJian() {
		return isCarZhiJian;
	}
	/**
	 * @param isCarZhiJian the isCarZhiJian to set
	 */
	public void setIsCarZhiJian(int isCarZhiJian) {
		this.isCarZhiJian = isCarZhiJian;
	}
	/**
	 * @return the disposeTimeName
	 */
	public String getDisposeTimeName() {
		return disposeTimeName;
	}
	/**
	 * @param disposeTimeName the disposeTimeName to set
	 */
	public void setDisposeTimeName(String disposeTimeName) {
		this.disposeTimeName = disposeTimeName;
	}
	/**
	 * @return the isWbpj
	 */
	public int getIsWbpj() {
		return isWbpj;
	}
	/**
	 * @param isWbpj the isWbpj to set
	 */
	public void setIsWbpj(int isWbpj) {
		this.isWbpj = isWbpj;
	}
	/**
	 * @return : 是否显示签署委托快捷按钮0：置灰  1：显示
	 */
	public int getIsBtnOrder() {
		return isBtnOrder;
	}
	/**
	 * @param isBtnOrder : 是否显示签署委托快捷按钮0：置灰  1：显示
	 */
	public void setIsBtnOrder(int isBtnOrder) {
		this.isBtnOrder = isBtnOrder;
	}
	/**
	 * @return : 静音类型车辆
	 */
	public int getLocalToPackageVehicle() {
		return localToPackageVehicle;
	}
	/**
	 * @param localToPackageVehicle : 静音类型车辆
	 */
	public void setLocalToPackageVehicle(int localToPackageVehicle) {
		this.localToPackageVehicle = localToPackageVehicle;
	}
	/**
	 * @return the dealConfirmID
	 */
	public int getDealConfirmID() {
		return dealConfirmID;
	}
	/**
	 * @param dealConfirmID the dealConfirmID to set
	 */
	public void setDealConfirmID(int dealConfirmID) {
		this.dealConfirmID = dealConfirmID;
	}
	/**
	 * @return the isBtnSignHT : 是否显示撤销委托签署快捷按钮0：置灰  1：显示
	 */
	public int getIsBtnSignHT() {
		return isBtnSignHT;
	}
	/**
	 * @param isBtnSignHT the isBtnSignHT to set : 是否显示撤销委托签署快捷按钮0：置灰  1：显示
	 */
	public void setIsBtnSignHT(int isBtnSignHT) {
		this.isBtnSignHT = isBtnSignHT;
	}
	/**
	 * @return the isBtnDealConfirm
	 */
	public int getIsBtnDealConfirm() {
		return isBtnDealConfirm;
	}
	/**
	 * @param isBtnDealConfirm the isBtnDealConfirm to set
	 */
	public void setIsBtnDealConfirm(int isBtnDealConfirm) {
		this.isBtnDealConfirm = isBtnDealConfirm;
	}
	/**
	 * @return the dealConfirmStatus
	 */
	public int getDealConfirmStatus() {
		return dealConfirmStatus;
	}
	/**
	 * @param dealConfirmStatus the dealConfirmStatus to set
	 */
	public void setDealConfirmStatus(int dealConfirmStatus) {
		this.dealConfirmStatus = dealConfirmStatus;
	}
	/**
	 * @return the isBtnSczl
	 * 是否显示过户指导查看 0:不显示  1:显示
	 */
	public int getIsBtnSczl() {
		return isBtnSczl;
	}
	/**
	 * @param isBtnSczl the isBtnSczl to set
	 * 是否显示过户指导查看 0:不显示  1:显示
	 */
	public void setIsBtnSczl(int isBtnSczl) {
		this.isBtnSczl = isBtnSczl;
	}
	public String getSczlUrl() {
		return sczlUrl;
	}
	public void setSczlUrl(String sczlUrl) {
		this.sczlUrl = sczlUrl;
	}
	/**
	 * @return the isBtnTcCode
	 */
	public int getIsBtnTcCode() {
		return isBtnTcCode;
	}
	/**
	 * @param isBtnTcCode the isBtnTcCode to set
	 */
	public void setIsBtnTcCode(int isBtnTcCode) {
		this.isBtnTcCode = isBtnTcCode;
	}
	/**
	 * @return the isBtnSqgh
	 */
	public int getIsBtnSqgh() {
		return isBtnSqgh;
	}
	/**
	 * @param isBtnSqgh the isBtnSqgh to set
	 */
	public void setIsBtnSqgh(int isBtnSqgh) {
		this.isBtnSqgh = isBtnSqgh;
	}
	/**
	 * @return the isOpenTransfer
	 */
	public int getIsOpenTransfer() {
		return isOpenTransfer;
	}
	/**
	 * @param isOpenTransfer the isOpenTransfer to set
	 */
	public void setIsOpenTransfer(int isOpenTransfer) {
		this.isOpenTransfer = isOpenTransfer;
	}
	/**
	 * @return the videoId
	 */
	public String getVideoId() {
		return videoId;
	}
	/**
	 * @param videoId the videoId to set
	 */
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	/**
	 * @return the transferDeposit
	 */
	public double getTransferDeposit() {
		return transferDeposit;
	}
	/**
	 * @param transferDeposit the transferDeposit to set
	 */
	public void setTransferDeposit(double transferDeposit) {
		this.transferDeposit = transferDeposit;
	}
	/**
	 * @return the isBtnGhbzj
	 */
	public int getIsBtnGhbzj() {
		return isBtnGhbzj;
	}
	/**
	 * @param isBtnGhbzj the isBtnGhbzj to set
	 */
	public void setIsBtnGhbzj(int isBtnGhbzj) {
		this.isBtnGhbzj = isBtnGhbzj;
	}
	/**
	 * @return the isBtnCuohe
	 */
	public int getIsBtnCuohe() {
		return isBtnCuohe;
	}
	/**
	 * @param isBtnCuohe the isBtnCuohe to set
	 */
	public void setIsBtnCuohe(int isBtnCuohe) {
		this.isBtnCuohe = isBtnCuohe;
	}
	public double getPenaltyAmount() {
		return penaltyAmount;
	}
	public void setPenaltyAmount(double penaltyAmount) {
		this.penaltyAmount = penaltyAmount;
	}
	public int getIsBtnPenalty() {
		return isBtnPenalty;
	}
	public void setIsBtnPenalty(int isBtnPenalty) {
		this.isBtnPenalty = isBtnPenalty;
	}
	/**
	 * @return : 是否显示上传交易合同按钮 0：置灰  1：启用   --0x4
	 */
	public int getIsBtnUpTrImg() {
		return isBtnUpTrImg;
	}
	/**
	 * @param isBtnUpTrImg : 是否显示上传交易合同按钮 0：置灰  1：启用   --0x4
	 */
	public void setIsBtnUpTrImg(int isBtnUpTrImg) {
		this.isBtnUpTrImg = isBtnUpTrImg;
	}
	/**
	 * @return : 当前出价价格和前一次出价价格比较的增或减	（增或减的绿色箭头）
	 */
	public int getBriceStatus() {
		return briceStatus;
	}
	/**
	 * @param briceStatus : 当前出价价格和前一次出价价格比较的增或减	（增或减的绿色箭头）
	 */
	public void setBriceStatus(int briceStatus) {
		this.briceStatus = briceStatus;
	}
	/**
	 * @return homeHeaderOfNormal
	 */
	public InstitutionMobileGetDetailV3 getHomeHeaderOfNormal() {
		return homeHeaderOfNormal;
	}
	/**
	 * @param homeHeaderOfNormal : homeHeaderOfNormal
	 */
	public void setHomeHeaderOfNormal(
			InstitutionMobileGetDetailV3 homeHeaderOfNormal) {
		this.homeHeaderOfNormal = homeHeaderOfNormal;
	}
	public InstitutionMobileGetDetailV2 getHomeHeaderOfSpecial() {
		return homeHeaderOfSpecial;
	}
	public void setHomeHeaderOfSpecial(InstitutionMobileGetDetailV2 homeHeaderOfSpecial) {
		this.homeHeaderOfSpecial = homeHeaderOfSpecial;
	}
	/**
	 * @return hiddenHeaderTopSplitLine
	 */
	public boolean isHiddenHeaderTopSplitLine() {
		return hiddenHeaderTopSplitLine;
	}
	/**
	 * @param hiddenHeaderTopSplitLine : hiddenHeaderTopSplitLine
	 */
	public void setHiddenHeaderTopSplitLine(boolean hiddenHeaderTopSplitLine) {
		this.hiddenHeaderTopSplitLine = hiddenHeaderTopSplitLine;
	}
	/**
	 * @return hiddenFooterSplitLine
	 */
	public boolean isHiddenFooterSplitLine() {
		return hiddenFooterSplitLine;
	}
	/**
	 * @param hiddenFooterSplitLine : hiddenFooterSplitLine
	 */
	public void setHiddenFooterSplitLine(boolean hiddenFooterSplitLine) {
		this.hiddenFooterSplitLine = hiddenFooterSplitLine;
	}
	/**
	 * @return privateFooter
	 */
	public CWASCarFooter getPrivateFooter() {
		return privateFooter;
	}
	/**
	 * @param privateFooter : privateFooter
	 */
	public void setPrivateFooter(CWASCarFooter privateFooter) {
		this.privateFooter = privateFooter;
	}
	/**
	 * @return hiddenVehicleSplitLine
	 */
	public boolean isHiddenVehicleSplitLine() {
		return hiddenVehicleSplitLine;
	}
	/**
	 * @param hiddenVehicleSplitLine : hiddenVehicleSplitLine
	 */
	public void setHiddenVehicleSplitLine(boolean hiddenVehicleSplitLine) {
		this.hiddenVehicleSplitLine = hiddenVehicleSplitLine;
	}
	/**
	 * @return privateCustom
	 */
	public DPTGetPageListV2 getPrivateCustom() {
		return privateCustom;
	}
	/**
	 * @param privateCustom : privateCustom
	 */
	public void setPrivateCustom(DPTGetPageListV2 privateCustom) {
		this.privateCustom = privateCustom;
	}
	/**
	 * @return hasRecommendedCars
	 */
	public boolean isHasRecommendedCars() {
		// The getter is isHasRecommendedCars, so the bean property name stays
		// "hasRecommendedCars". Renaming the getter to hasRecommendedCars() would hide the
		// property from bean introspection.
		return hasRecommendedCars;
	}
	/**
	 * @param hasRecommendedCars : hasRecommendedCars
	 */
	public void setHasRecommendedCars(boolean hasRecommendedCars) {
		this.hasRecommendedCars = hasRecommendedCars;
	}
	/**
	 * @return : 同行或辖区出价的数量
	 */
	public int getMpBidCount() {
		return mpBidCount;
	}
	/**
	 * @param mpBidCount : 同行或辖区出价的数量
	 */
	public void setMpBidCount(int mpBidCount) {
		this.mpBidCount = mpBidCount;
	}
	/**
	 * @return daBaoPaiType
	 */
	public int getDaBaoPaiType() {
		return daBaoPaiType;
	}
	/**
	 * @param daBaoPaiType : daBaoPaiType
	 */
	public void setDaBaoPaiType(int daBaoPaiType) {
		this.daBaoPaiType = daBaoPaiType;
	}
	/**
	 * @return the auctionSessionID
	 */
	public int getAuctionSessionID() {
		return auctionSessionID;
	}
	/**
	 * @param auctionSessionID the auctionSessionID to set
	 */
	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}
	/**
	 * @return primaryImgPath
	 */
	public String getPrimaryImgPath() {
		return primaryImgPath;
	}
	/**
	 * @param primaryImgPath : primaryImgPath
	 */
	public void setPrimaryImgPath(String primaryImgPath) {
		this.primaryImgPath = primaryImgPath;
	}
	/**
	 * @return : 是否显示增价按钮
	 */
	public int getIsBtnAscAmount() {
		return isBtnAscAmount;
	}
	/**
	 * @param isBtnAscAmount : 是否显示增价按钮
	 */
	public void setIsBtnAscAmount(int isBtnAscAmount) {
		this.isBtnAscAmount = isBtnAscAmount;
	}
	/**
	 * @return ascAmount
	 */
	public double getAscAmount() {
		return ascAmount;
	}
	/**
	 * @param ascAmount : ascAmount
	 */
	public void setAscAmount(double ascAmount) {
		this.ascAmount = ascAmount;
	}
	/**
	 * @return : 说明文档地址
	 */
	public String getAuctionExplainUrl() {
		return auctionExplainUrl;
	}
	/**
	 * @param auctionExplainUrl : 说明文档地址
	 */
	public void setAuctionExplainUrl(String auctionExplainUrl) {
		this.auctionExplainUrl = auctionExplainUrl;
	}
	/**
	 * @return the showPriceType
	 */
	public int getShowPriceType() {
		return showPriceType;
	}
	/**
	 * @param showPriceType the showPriceType to set
	 */
	public void setShowPriceType(int showPriceType) {
		this.showPriceType = showPriceType;
	}
	public int getIsBtnWttc() {
		return isBtnWttc;
	}
	public void setIsBtnWttc(int isBtnWttc) {
		this.isBtnWttc = isBtnWttc;
	}
	public int getIsBtnWyzc() {
		return isBtnWyzc;
	}
	public void setIsBtnWyzc(int isBtnWyzc) {
		this.isBtnWyzc = isBtnWyzc;
	}
	public int getIsBtnZcd() {
		return isBtnZcd;
	}
	public void setIsBtnZcd(int isBtnZcd) {
		this.isBtnZcd = isBtnZcd;
	}
	/**
	 * @return the isShowSurplusTime
	 */
	public int getIsShowSurplusTime() {
		return isShowSurplusTime;
	}
	/**
	 * @param isShowSurplusTime the isShowSurplusTime to set
	 */
	public void setIsShowSurplusTime(int isShowSurplusTime) {
		this.isShowSurplusTime = isShowSurplusTime;
	}
	/**
	 * @return the surplusTimeSeconds
	 */
	public int getSurplusTimeSeconds() {
		// The result may be negative, meaning the time is overrun, so it is not always a
		// countdown. For example, a positive 90 is a countdown, while a negative 90 is an overrun.
		return surplusTimeSeconds;
	}
	/**
	 * @param surplusTimeSeconds the surplusTimeSeconds to set
	 */
	public void setSurplusTimeSeconds(int surplusTimeSeconds) {
		this.surplusTimeSeconds = surplusTimeSeconds;
	}
	/**
	 * @return the surplusTimeName
	 */
	public String getSurplusTimeName() {
		return surplusTimeName;
	}
	/**
	 * @param surplusTimeName the surplusTimeName to set
	 */
	public void setSurplusTimeName(String surplusTimeName) {
		this.surplusTimeName = surplusTimeName;
	}
	/**
	 * @return the dealStatusName
	 */
	public String getDealStatusName() {
		return dealStatusName;
	}
	/**
	 * @param dealStatusName the dealStatusName to set
	 */
	public void setDealStatusName(String dealStatusName) {
		this.dealStatusName = dealStatusName;
	}
	/**
	 * @return the isAuthentication
	 */
	public int getIsAuthentication() {
		return isAuthentication;
	}
	/**
	 * @param isAuthentication the isAuthentication to set
	 */
	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	/**
	 * @return the emissionStdName
	 */
	public String getEmissionStdName() {
		return emissionStdName;
	}
	/**
	 * @param emissionStdName the emissionStdName to set
	 */
	public void setEmissionStdName(String emissionStdName) {
		this.emissionStdName = emissionStdName;
	}
	/**
	 * @return the plate
	 */
	public String getPlate() {
		return plate;
	}
	/**
	 * @param plate the plate to set
	 */
	public void setPlate(String plate) {
		this.plate = plate;
	}
	/**
	 * @return the km
	 */
	public double getKm() {
		return km;
	}
	/**
	 * @param km the km to set
	 */
	public void setKm(double km) {
		this.km = km;
	}
	public int getPriceAnimateCount() {
		return priceAnimateCount;
	}
	public void setPriceAnimateCount(int priceAnimateCount) {
		this.priceAnimateCount = priceAnimateCount;
	}
	public double getCurPrice() {
		return curPrice;
	}
	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public int getPoundageType() {
		return poundageType;
	}
	public void setPoundageType(int poundageType) {
		this.poundageType = poundageType;
	}
	/**
	 * JavaBeans introspection names this property "push", not "isPush", because of the boolean
	 * "is" getter and setPush. Renaming either method changes the property name that bean-based
	 * tools read and write.
	 */
	public boolean isPush() {
		return isPush;
	}
	public void setPush(boolean isPush) {
		this.isPush = isPush;
	}
	public double getBidPrice() {
		return bidPrice;
	}
	public void setBidPrice(double bidPrice) {
		this.bidPrice = bidPrice;
	}
	public int getDealerID() {
		return dealerID;
	}
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
	public double getCommission() {
		return commission;
	}
	public void setCommission(double commission) {
		this.commission = commission;
	}
	public int getBidPriceType() {
		return bidPriceType;
	}
	public void setBidPriceType(int bidPriceType) {
		this.bidPriceType = bidPriceType;
	}
	public int getSurplusCount() {
		return surplusCount;
	}
	public void setSurplusCount(int surplusCount) {
		this.surplusCount = surplusCount;
	}
	public int getLocalStatus() {
		return localStatus;
	}
	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}
	public String getLocalStatusName() {
		return localStatusName;
	}
	public void setLocalStatusName(String localStatusName) {
		this.localStatusName = localStatusName;
	}
	public long getLocalSeconds() {
		return localSeconds;
	}
	public void setLocalSeconds(long localSeconds) {
		this.localSeconds = localSeconds;
	}
	public String getLocalSecondsName() {
		return localSecondsName;
	}
	public void setLocalSecondsName(String localSecondsName) {
		this.localSecondsName = localSecondsName;
	}
	public int getCurDealerID() {
		return curDealerID;
	}
	public void setCurDealerID(int curDealerID) {
		this.curDealerID = curDealerID;
	}
	/*
	 * 字段类型 : 界面主显示依赖字段
	 * */
	public int getAuctionStatus() {
		return auctionStatus;
	}
	public void setAuctionStatus(int auctionStatus) {
		this.auctionStatus = auctionStatus;
	}
	public String getNowTime() {
		return nowTime;
	}
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
	public int getAuctionItemID() {
		return auctionItemID;
	}
	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
	public String getPrimaryImgPathPC() {
		return primaryImgPathPC;
	}
	public void setPrimaryImgPathPC(String primaryImgPathPC) {
		this.primaryImgPathPC = primaryImgPathPC;
	}
	public String getCarLevel() {
		return carLevel;
	}
	public void setCarLevel(String carLevel) {
		this.carLevel = carLevel;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getPlateFirstDate() {
		return plateFirstDate;
	}
	public void setPlateFirstDate(String plateFirstDate) {
		this.plateFirstDate = plateFirstDate;
	}
	public int getAuctionType() {
		return auctionType;
	}
	public void setAuctionType(int auctionType) {
		this.auctionType = auctionType;
	}
	public String getAuctionTypeName() {
		return auctionTypeName;
	}
	public void setAuctionTypeName(String auctionTypeName) {
		this.auctionTypeName = auctionTypeName;
	}
	public String getApStartTime() {
		return apStartTime;
	}
	public void setApStartTime(String apStartTime) {
		this.apStartTime = apStartTime;
	}
	public String getApEndTime() {
		return apEndTime;
	}
	public void setApEndTime(String apEndTime) {
		this.apEndTime = apEndTime;
	}
	public String getMpStartTime() {
		return mpStartTime;
	}
	public void setMpStartTime(String mpStartTime) {
		this.mpStartTime = mpStartTime;
	}
	public String getMpEndTime() {
		return mpEndTime;
	}
	public void setMpEndTime(String mpEndTime) {
		this.mpEndTime = mpEndTime;
	}
	/**
	 * @return surplusSeconds
	 */
	public int getSurplusSeconds() {
		return surplusSeconds;
	}
	/**
	 * @param surplusSeconds : surplusSeconds
	 */
	public void setSurplusSeconds(int surplusSeconds) {
		this.surplusSeconds = surplusSeconds;
	}
	public String getPlateProvinceName() {
		return plateProvinceName;
	}
	public void setPlateProvinceName(String plateProvinceName) {
		this.plateProvinceName = plateProvinceName;
	}
	public String getPlateCityName() {
		return plateCityName;
	}
	public void setPlateCityName(String plateCityName) {
		this.plateCityName = plateCityName;
	}
	public int getBidPriceCount() {
		return bidPriceCount;
	}
	public void setBidPriceCount(int bidPriceCount) {
		this.bidPriceCount = bidPriceCount;
	}
	public int getHitsCount() {
		return hitsCount;
	}
	public void setHitsCount(int hitsCount) {
		this.hitsCount = hitsCount;
	}
	public int getAucitonTimeStatus() {
		return aucitonTimeStatus;
	}
	public void setAucitonTimeStatus(int aucitonTimeStatus) {
		this.aucitonTimeStatus = aucitonTimeStatus;
	}
	public String getAucitonTimeStatusName() {
		return aucitonTimeStatusName;
	}
	public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
		this.aucitonTimeStatusName = aucitonTimeStatusName;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public double getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}
	public double getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public double getMyBidPrice() {
		return myBidPrice;
	}
	public void setMyBidPrice(double myBidPrice) {
		this.myBidPrice = myBidPrice;
	}
	/**
	 * @return the isBtnBidLog
	 */
	public int getIsBtnBidLog() {
		return isBtnBidLog;
	}
	/**
	 * @param isBtnBidLog the isBtnBidLog to set
	 */
	public void setIsBtnBidLog(int isBtnBidLog) {
		this.isBtnBidLog = isBtnBidLog;
	}
	/**
	 * @return the fareIncreaseAmount
	 */
	public double getFareIncreaseAmount() {
		return fareIncreaseAmount;
	}
	/**
	 * @param fareIncreaseAmount the fareIncreaseAmount to set
	 */
	public void setFareIncreaseAmount(double fareIncreaseAmount) {
		this.fareIncreaseAmount = fareIncreaseAmount;
	}
	/**
	 * @return the fareIncreaseAmountList
	 */
	public List<Double> getFareIncreaseAmountList() {
		return fareIncreaseAmountList;
	}
	/**
	 * @param fareIncreaseAmountList the fareIncreaseAmountList to set
	 */
	public void setFareIncreaseAmountList(List<Double> fareIncreaseAmountList) {
		this.fareIncreaseAmountList = fareIncreaseAmountList;
	}
	public double getNewCarPrice() {
		return newCarPrice;
	}
	public void setNewCarPrice(double newCarPrice) {
		this.newCarPrice = newCarPrice;
	}
	public int getApBidPriceSurplusCount() {
		return apBidPriceSurplusCount;
	}
	public void setApBidPriceSurplusCount(int apBidPriceSurplusCount) {
		this.apBidPriceSurplusCount = apBidPriceSurplusCount;
	}
	/**
	 * @return the depositStatus
	 */
	public int getDepositStatus() {
		return depositStatus;
	}
	/**
	 * @param depositStatus the depositStatus to set
	 */
	public void setDepositStatus(int depositStatus) {
		this.depositStatus = depositStatus;
	}
	public String getDepositBtnText() {
		return depositBtnText;
	}
	public void setDepositBtnText(String depositBtnText) {
		this.depositBtnText = depositBtnText;
	}
	/**
	 * @return the isBtnSuc
	 */
	public int getIsBtnSuc() {
		return isBtnSuc;
	}
	/**
	 * @param isBtnSuc the isBtnSuc to set
	 */
	public void setIsBtnSuc(int isBtnSuc) {
		this.isBtnSuc = isBtnSuc;
	}
	/**
	 * @return the isBtnDelayedSuc
	 */
	public int getIsBtnDelayedSuc() {
		return isBtnDelayedSuc;
	}
	/**
	 * @param isBtnDelayedSuc the isBtnDelayedSuc to set
	 */
	public void setIsBtnDelayedSuc(int isBtnDelayedSuc) {
		this.isBtnDelayedSuc = isBtnDelayedSuc;
	}
	public String getExplainUrl() {
		return explainUrl;
	}
	public void setExplainUrl(String explainUrl) {
		this.explainUrl = explainUrl;
	}
	/**
	 * @return the isBtnFqcj
	 */
	public int getIsBtnFqcj() {
		return isBtnFqcj;
	}
	/**
	 * @param isBtnFqcj the isBtnFqcj to set
	 */
	public void setIsBtnFqcj(int isBtnFqcj) {
		this.isBtnFqcj = isBtnFqcj;
	}
	/**
	 * @return the penalty
	 */
	public double getPenalty() {
		return penalty;
	}
	/**
	 * @param penalty the penalty to set 0.05:5%  0.1:10%
	 */
	public void setPenalty(double penalty) {
		this.penalty = penalty;
	}
	/**
	 * @return the isBtnCxgh  撤销公证预约 0:不显示  1:显示
	 */
	public int getIsBtnCxgh() {
		return isBtnCxgh;
	}
	/**
	 * @param isBtnCxgh  撤销公证预约 0:不显示  1:显示 the isBtnCxgh to set
	 */
	public void setIsBtnCxgh(int isBtnCxgh) {
		this.isBtnCxgh = isBtnCxgh;
	}
    /**
     * @return homeHeaderOfNormal2
     */
    public InstitutionMobileGetDetailV5 getHomeHeaderOfNormal2() {
        return homeHeaderOfNormal2;
    }
    /**
     * @param homeHeaderOfNormal2 : homeHeaderOfNormal2
     */
    public void setHomeHeaderOfNormal2(InstitutionMobileGetDetailV5 homeHeaderOfNormal2) {
        this.homeHeaderOfNormal2 = homeHeaderOfNormal2;
    }
	
	
}

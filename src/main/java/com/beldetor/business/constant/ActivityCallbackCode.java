/*
 * Gathers distinct integer codes, one per screen flow or action, so that two pieces of code can
 * agree on which result or callback they are handling by comparing a single int. The fields are
 * instance finals rather than statics, so they are read through an object such as
 * ValueConst.ACTIVITY_CODES. Values fall into three bands, 100 to 125, 200 to 246, and 1051 to
 * 1059, and no two fields share a value.
 */
package com.beldetor.business.constant;

/**
 * Every field is a public final int with a constant initializer, so all instances hold identical
 * values and any one of them can be used.
 */
public class ActivityCallbackCode {

    //选择车型(新增车源)页面
    public final int CHOOSE_CAR_MODEL = 100;

    //评估结果页面
    public final int ASSESS_DETAIL = 101;

    //跟进状态页面
    public final int FOLLOWUP_STATUS = 102;

    //选择图片页面
    public final int CHOOSE_PIC_REQUEST = 103;

    //照相页面
    public final int IMAGE_UPLOAD = 104;

    //车辆配置信息
    public final int CAR_CONFIG = 105;

    //检测中心page
    public final int CAR_CHECK = 106;

    //接收人
    public final int USER_RECIPIENT = 107;

    //状态
    public final int CAR_STATUS = 108;

    //接收人
    public final int CHOOSE_RECEIVER = 109;

    //项目名称
    public final int CHOOSE_PROJECT = 110;

    //编辑事件
    public final int EDIT_PROJECT = 111;

    //跟踪
    public final int FOLLOW_UP = 112;


    //选择车源[跟踪]
    public final int SELECT_CAR = 113;

    //选择车源[业务跟进]
    public final int SALE_FOLLOW_UP = 114;

    //更改车辆信息初始化
    public final int CHANAGE_CAR = 115;

    //列表-车辆信息
    public final int TO_CAR_INFO = 116;

    //列表-车辆配置
    public final int TO_CAR_CONFIG = 117;

    //列表-车辆图片
    public final int TO_CAR_PIC = 118;


    //列表-车辆客户
    public final int TO_CAR_CUSTOMER = 119;

    //列表-车辆费用
    public final int TO_CAR_COST = 120;


    //选择车源[只能单选]
    public final int SELECT_CAR_ONLY_ONE = 121;

    //估价分配
    public final int ASSESS_DISTRIBUTE = 122;

    /**
     * Carries no label of its own; 123 sits between ASSESS_DISTRIBUTE (122) and HTML_CALLBACK
     * (124) in the 100 band.
     */
    public final int CAR_CHOOSE = 123;


    //HtmlActivity callback
    public final int HTML_CALLBACK = 124;

    //易获车源条件筛选
    public final int FILTER_TYPE = 125;


    //Group筛选条件选择品牌
    public final int GROUP_SELECT = 200;

    //Group筛选条件选择车牌
    public final int CARPLATE_SELECT = 201;

    //Group筛选条件选择地区城市
    public final int CITY_SELECT = 202;

    /**
     * Takes 204 rather than 203, which no field in this class uses, so a comparison against 203
     * matches nothing here.
     */
    public final int CITY_SELECT_2 = 204;

    /**
     * RECHARGE through CHEPU_PAY run 205 to 209 in order; the band then continues to 213, jumps to
     * LOGOUT at 246, and fills 214 to 245 afterwards, so file order does not follow numeric order.
     */
    public final int RECHARGE = 205;

    public final int QR_CODE = 206;

    public final int REGISTERED = 207;

    public final int UPDATE_PASSWORD = 208;

    public final int CHEPU_PAY = 209;

    //车源仲裁
    public final int CAR_ARBITRATION = 210;

    //检验需求单
    public final int PICK_CAR_ENTRUST = 211;

    //选择车辆
    public final int VEHICLE_LIST = 212;



 //选择检测机构
   public final int CHOOSE_INSTITUTION= 213;

    //退出登录
   public final int LOGOUT= 246;

    //VEHICLE_DETAIL
    public final int VEHICLE_DETAIL = 214;

    //易获车源条件筛选
    public final int VIP_FILTER_TYPE = 215;

    //跳转去付临时保证金
    public final int TO_PAY_LINSHI_DEPOSIT = 216;

    //跳转悬浮窗权限申请页
    public final int TO_APPLY_SYSTEM_ALERT_PERMISSION = 217;

    //跳转城市切换页
    public final int TO_AUCTION_PROVINCE_CHANGE = 218;

    //跳转确认提车成功页
    public final int TO_SURE_TICHE = 219;

    //跳转变更过户去付款
    public final int TO_PAY_FROM_APPLY_TRANSFER = 220;

    //跳转提车码页
    public final int TO_TI_CHE_MA = 221;

    //跳转用户认证申请页
    public final int TO_USER_AUTH_APPLY = 222;

    //跳转电子签约免登录授权页
    public final int TO_USER_CONTRACT_SIGN = 223;

    //跳转我的-意向客户更多信息
    public final int TO_MY_PRIVATE_CUSTOME_DETAIL = 224;

    //跳转订单确认页面  -变更过户申请完成页跳转
    public final int TO_DEAL_CONFIRM_FROM_APPLY_TRANSFER = 225;

    //跳转电子签约免登录授权页
    public final int TO_E_CONTRACT = 226;

    //跳转订单确认页去付款
    public final int TO_PAY_FROM_DEAL_CONFIRM = 227;

    //跳转提交变更过户申请页
    public final int TO_APPLY_TRANSFER = 228;

    //跳转订单确认页面
    public final int TO_DEAL_CONFIRM = 229;

    //跳转提交资料页
    public final int TO_UPLOAD_ZILIAO = 230;

    //跳转去付款
    public final int TO_PAY_FROM_SIGN_CONTRACT = 231;

    //进入银行账户管理界面
    public final int TO_BANK_ACCOUNT_SEE = 232;

    //进入银行账户管理界面-更新
    public final int TO_BANK_ACCOUNT_UPDATE = 233;

    //登录-授权码登录
    public final int LOGIN_AUTH_VCODE = 234;

    //登录-授权码登录-授权码解绑后
    public final int LOGIN_PASSWORD = 235;

    //实名认证-从确认订单页跳转
    public final int TO_REAL_NAME_AUTH_FROM_DEAL_CONFIRM = 236;

    //实名认证-从订单状态页签订电子合同跳转
    public final int TO_REAL_NAME_AUTH_FROM_ORDER_STATUS = 237;

    //跳转我的钱包-实名认证跳转
    public final int TO_WALLET_FROM_REAL_NAME_AUTH = 238;

    //跳转账户管理-实名认证跳转
    public final int TO_WALLET_MANAGER_FROM_REAL_NAME_AUTH = 239;

    //实名认证-从H5跳转
    public final int TO_REAL_NAME_AUTH_FROM_H5 = 240;

    //申请权限
    public final int REQUEST_PERMISSIONS = 241;

    //立即认证-从个人中心跳转
    public final int TO_REAL_NAME_AUTH_FROM_MY = 242;

    //跳转扩展保证金 -实名认证跳转
    public final int TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE = 243;

    //实名认证-从三方车认证申请详情跳转
    public final int TO_REAL_NAME_AUTH_FROM_MY_THREE_PARTY_CAR_RZ = 244;

    //跳转电子签约-从三方车认证申请跳转
    public final int TO_E_CONTRACT_FROM_MY_THREE_PARTY_CAR_RZ = 245;

    /**
     * WEI_BAO_PAY (1051) and WEIBAO_PAY (1056) are separate values despite their similar names, so
     * a check against one never matches the other; 1052 is not used.
     */
    public final int WEI_BAO_PAY = 1051;
    public final int AJWL_PAY = 1053;
    public final int CHEXIN_PAY =1054;
    public final int SHIGU_PAY =1055;
    //维保支付
    public final int WEIBAO_PAY = 1056;
    /**
     * WALLET, WALLET_CASH_OUT and WALLET_BANK_CHOICE take 1057, 1058 and 1059, the highest codes
     * in the class.
     */
    public final int WALLET = 1057;
    public final int WALLET_CASH_OUT = 1058;
    public final int WALLET_BANK_CHOICE = 1059;
}

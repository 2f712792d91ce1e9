/*
 * Groups the enums for UI choices and state: picker and refresh actions, result and follow-up
 * kinds, address levels, upload progress, pay channel and pay status. Most are plain name-only
 * enums. CarCheckStatus pairs each constant with a numeric code and a display label and can be
 * looked up from the code, while CarCheckType carries a label only.
 */
package com.beldetor.business.constant;

public class EnumConst {
    public enum InputActionType {
        //单一枚举选择
        SINGLE_PICKER,
        //二级不关联枚举选择
        TWO_NOT_RELATIVE_PICKER,
        //来源类型选择
        INCOMING_TYPE_PICKER,
        //地区选择
        REGION_PICKER,
        //指定事件选择
        ACTIVITY_PICKER,
        //日期选择
        SELECT_DATE,
        //来源选择
        SELECT_SOURCE_TYPES,
        //更改车辆信息
        CHANAGE_CAR,
    }

    public enum CheckingType {
        ASSESS,
    }

    public enum FollowUpType {
        CONTINUE, SUCCESS, FAIL,
    }

    public enum AppType {
        GROUP,
    }

    public enum FreshActionType {
        REFRESH,
        LOAD_MORE,
        NONE,
    }

    public enum ResultType {
        ERROR,
        DEFAULT,
        NORMAL,
    }

    public enum DistributeType {
        ASSESS,
        DETECT,
        ORDER_DETECT,
    }

    public enum AddressType {
        PROVINCE,
        CITY,
        AREA,
        STREET,
    }

    public enum ImageUploadStatus {
        UPLOADING,
        UPLOADED,
        FAIL,
        UN_UPLOAD,
    }

    /**
     * Codes run 1 to 7 and then 9; no constant has code 8.
     */
    public enum CarCheckStatus {
        HAS_APPLIED(1, "已申请"),
        DETECT_CENTER_CHECKING(2, "检测中心审核中"),
        REORGANIZE_REFUSE(3, "整备驳回"),
        MANAGER_CHECKING(4, "销售经理审核中"),
        DETECT_CENTER_REFUSE(5, "检测中心驳回"),
        REORGANIZE_REVIEW(6, "整备重新审核中"),
        MANAGER_REFUSE(7, "销售经理驳回"),
        FINISH(9, "整备完成");

        private int code;
        private String text;

        CarCheckStatus(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public int getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose getCode()
         * equals the argument, or null when none does: valueOf(9) gives FINISH, valueOf(8) gives
         * null, so callers must check the result. It overloads the implicit valueOf(String), and
         * the argument type decides which one is called.
         */
        public static CarCheckStatus valueOf(int code) {
            for (CarCheckStatus status : CarCheckStatus.values()) {
                if (status.getCode() == code) {
                    return status;
                }
            }
            return null;
        }
    }

    /**
     * Unlike CarCheckStatus it has no numeric code, only the label returned by getText().
     */
    public enum CarCheckType {
        REORGANIZE("整备审核"),
        DETECT("检测中心审核"),
        ;

        private String text;

        CarCheckType(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    public enum PayChannel {
        //余额支付
        BALANCE_PAY,
        //微信支付
        WEIXIN_PAY,
        //支付宝
        ALIPAY,
    }

    public enum PayStatus {
        //已付款
        HAS_PAID,
        //付款中
        PAYING,
        //未付款
        NON_PAYMENT,
    }

}

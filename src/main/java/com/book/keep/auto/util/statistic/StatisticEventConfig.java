/*
 * Holds the string constants used as action ids, event types, page names and permission-request
 * values when recording statistic events. Members of nested interfaces are implicitly public,
 * static and final, so a value is read as, for example,
 * StatisticEventConfig.ActionID.ACTION_CLICK. Some strings repeat across groups: "success", "auto"
 * and "remind" each appear in more than one interface.
 */
package com.book.keep.auto.util.statistic;

/**
 * Serves only as a namespace: it declares no methods, so no class has to implement it to read the
 * constants.
 */
public interface StatisticEventConfig {

    /*动作id 定义*/
    interface ActionID {
        String ACTION_CANCEL = "cancel";//取消
        String ACTION_OPEN = "open";//打开
        String ACTION_CLICK = "click";//点击
        String ACTION_CLOSE = "close";//关闭
        String ACTION_SHOW = "show";//展示
        String ACTION_SUCCESS = "success";//成功
        String ACTION_REQUEST = "request";//请求
        String ACTION_FAIL = "fail";//失败
    }

    /**
     * type 名称
     */
    interface Type {

        /**
         * 页面切换
         */
        String TYPE_PAGE = "page";

        /**
         * 点击
         */
        String TYPE_BTN = "button";

        /**
         * 弹窗
         */
        String TYPE_WINDOW = "window";

        /**
         * 日期选择
         */
        String TYPE_DATE = "date";

        String TYPE_BUILT = "built";

        /*自动加记账*/
        String TYPE_AUTO = "auto";

        /*列表排序*/
        String TYPE_SORT = "sort";

        /**
         * 支出类型
         */
        String TYPE_EXPEND = "expenditure";

        /**
         * 收入类型
         */
        String TYPE_INCOME = "income";

        /**
         * 报销类型
         */
        String TYPE_REVENUE = "revenue";

        String TYPE_SETTING = "setting";

        String TYPE_VIP = "vip";

        String TYPE_FINISH = "finish";

        String TYPE_SWITCH = "switch";

        String TYPE_TICKET = "ticket";

        String TYPE_REMIND = "remind";

        String TYPE_TIME = "time";

        String TYPE_MONTH = "month";

        String TYPE_EXPORT = "export";

        String TYPE_DELETE = "delete";

        String TYPE_BUDGET = "budget";

        String TYPE_SAVE = "save";

        String TYPE_ACCOUNT = "account";

        String TYPE_BOOK = "book";

        String TYPE_TAB = "tab";

        String TYPE_MAIN_TAB = "mainTab";

        String TYPE_BILL_TAB = "billTab";

        String TYPE_RECORD_TAB = "recordTab";

        String TYPE_STAT_TAB = "statTab";

        String TYPE_MINE_TAB = "mineTab";

        String TYPE_OPT_UID = "optuid";

        String TYPE_SUCCESS = "success";

        String TYPE_BAR = "bar";
    }

    /**
     * 页面名称
     */
    interface PageName {

        String PAGE_STATE = "state";

        String PAGE_SUPPORT = "support";

        String PAGE_ALIVE = "alive";

        String PAGE_MAIN = "main";

        /**
         * PAGE_HOME holds the same "main" value as PAGE_MAIN, so events recorded with either page
         * name cannot be told apart.
         */
        String PAGE_HOME = "main";

        String PAGE_START_PAGE = "startPage";

        String PAGE_STAT = "stat";

        String PAGE_MINE = "mine";

        String PAGE_REMIND = "remind";

        String PAGE_BILL = "bill";

        String PAGE_RECORD = "record";

        String PAGE_AUTO = "auto";

        String PAGE_MANUAL = "manual";
    }

    interface AdSource {
    }

    interface Position {
    }

    interface Column {
    }

    /**
     * 权限申请
     */
    interface RequestType {
        /**
         * The outcome is an upper-case string, not a boolean, so a value built with
         * String.valueOf(true) would be "true" and would not equal REQUEST_TRUE.
         */
        String REQUEST_TRUE = "TRUE";
        String REQUEST_FALSE = "FALSE";
    }
}

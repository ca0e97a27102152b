/*
 * Shared constants for the page bridge: keys of message fields, response codes, values for where a
 * back action came from, visibility values and the names of calls, all of which start with jsx_.
 */
package com.book.keep.jsbridge;

public interface BridgeConstant {

    String MMKV_BRIDGE_H5 = "BridgeH5";

    /**
     * Where a back action came from: the system key is 1, the title bar is 1 << 1, which is 2, and
     * the page is 3.
     */
    int BACK_FROM_SYSTEM = 1;
    int BACK_FROM_TITLE_BAR = 1 << 1;
    int BACK_FROM_H5 = 3;

    /**
     * Visibility values, 1 when visible and 0 when not.
     */
    int IS_VISIBLE = 0x1;
    int IS_NOT_VISIBLE = 0x0;

    String HANDLER_NAME = "jsCallJavaAllInOne";

    /**
     * 200 means success, and 400, 401 and 404 mean a general error, a business error and an
     * unknown method, in HTTP-style numbering; invalid parameters use -100, outside that range.
     */
    interface ResponseCode {
        int CODE_SUCCESS = 200;
        int CODE_ERROR = 400;
        int CODE_BIZ_ERROR = 401;
        int CODE_METHOD_NOT_FOUND = 404;
        //参数错误
        int CODE_INVALID_PARAMS = -100;
    }

    /**
     * Keys of fields in bridge messages, such as params, data, code and method.
     */
    String FIELD_PARAMS = "params";
    String FIELD_DATA = "data";
    String FIELD_VALUE = "value";
    String FIELD_KEY = "key";
    String FIELD_CONFIG = "config";
    String FIELD_NEED_INTERCEPT = "needIntercept";
    String FIELD_ENABLE_REFRESH = "enableRefresh";
    String FIELD_BG_REFRESH_COLOR = "bgRefreshColor";
    String FIELD_REFRESH_BALL_COLOR = "refreshBallColor";
    String FIELD_URL = "url";
    String FIELD_DEEP_LINK = "deepLink";

    String FIELD_PLAIN_TEXT = "plainText";

    String FIELD_ENCRYPT_TEXT = "encryptText";

    String FIELD_CODE = "code";
    String FIELD_METHOD = "method";

    /**
     * Page-side call names for page init, back handling, user and login changes, pull refresh,
     * visibility, payment responses and page exposure.
     */
    interface MethodJavaCallJs {
        String METHOD_INIT_PAGE_X = "jsx_initPage";
        String METHOD_BACK_HANDLE = "jsx_backHandle";
        String METHOD_ON_USER_INFO_CHANGED = "jsx_onUserInfoChanged";
        String METHOD_ON_PULL_REFRESH = "jsx_onPullRefresh";
        String METHOD_ON_LOGIN_CHANGED = "jsx_onLoginChanged";
        String METHOD_ON_VISIBILITY_CHANGED = "jsx_onVisibilityChanged";
        String METHOD_ON_WX_PAY_RESPONSE = "jsx_onWxPayResponse";
        String METHOD_ON_PAGE_EXPOSED = "jsx_onPageExposed";
    }

    /**
     * Call names for native actions such as payment, navigation, app queries, statistics, saving
     * and reading data, header and app info, refresh control and string encryption and decryption.
     */
    interface MethodJsCallJava {
        String METHOD_WX_PAY = "jsx_wxPay";
        String METHOD_ON_NEED_INTERCEPT_BACK = "jsx_onNeedInterceptBack";
        String METHOD_START_OTHER_APP = "jsx_startApp";
        String METHOD_STATISTICS = "jsx_statistics";
        String METHOD_STATISTICS_PROP_EVENT = "jsx_statisticsPropEvent";
        String METHOD_QUERY_APP = "jsx_queryApp";
        String METHOD_GO_TO_LOGIN = "jsx_goToLogin";
        String METHOD_GET_USER_INFO = "jsx_getUserInfo";
        String METHOD_GET_LOGIN_STATE = "jsx_getLoginState";
        String METHOD_NOTIFY_PAY_SUCCESS = "jsx_notifyPaySuccess";
        String METHOD_SAVE_DATA = "jsx_saveData";
        String METHOD_GET_DATA = "jsx_getData";
        String METHOD_GET_APP_DATA = "jsx_getDeviceData";
        String METHOD_GET_HEADER_INFO = "jsx_getHeaderInfo";
        String METHOD_IS_VISIBLE = "jsx_isVisible";
        String METHOD_CAN_I_USE = "jsx_canIUse";

        String METHOD_START_COMMON_WEB_ACTIVITY = "jsx_startCommonWebActivity";

        String METHOD_CLOSE_WINDOW = "jsx_closeWindow";
        String METHOD_GET_APP_INFO = "jsx_getAppInfo";
        String METHOD_OPEN_DEEP_LINK = "jsx_openDeepLink";
        String METHOD_SET_ENABLE_REFRESH = "jsx_setEnableRefresh";
        String METHOD_GET_REPORT_INFO = "jsx_getReportInfo";
        String METHOD_GO_BACK = "jsx_goBack";
        String METHOD_FORCE_LOAD = "jsx_forceLoad";
        String METHOD_CLOSE_AND_NEW_WINDOW = "jsx_closeAndNewWindow";

        String METHOD_GO_ROUTER = "jsx_goRouter";
        //消息的加密和解密
        String METHOD_ENCRYPT_STRING = "jsx_encryptString";
        String METHOD_DECRYPT_STRING = "jsx_decryptString";

    }
}

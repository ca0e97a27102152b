/*
 * Checks response codes. isOkCode accepts only 200. isResponseValid rejects only null responses
 * and codes 401 and 403, so a code such as 500 still counts as valid.
 */
package bill2;

import com.smart.scan.library.http.bean.Response;

public class ResponseCheck {

    public static final int CODE_OK = 200;

    public static final int CODE_UNAUTHORIZED = 401;
    public static final int CODE_FORBIDDEN = 403;


    public static boolean isOkCode(int code){
        return code == CODE_OK;
    }


    public static boolean isResponseValid(Response<?> response) {
        if (response == null) return false;
        int code = response.getCode();
        return code != CODE_UNAUTHORIZED && code != CODE_FORBIDDEN;
    }
}

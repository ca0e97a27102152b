/*
 * Routes each page request to a method of the IBridgeHandler by name, through reflection. handler
 * parses the JSON request, and findMethod maps the name to a Java method. That method then
 * receives the params text and the page's callback to answer on. Requests that cannot be parsed,
 * that name no known method, or whose call throws are answered here with a bare code through
 * reply.
 */
package com.book.keep.jsbridge;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge2.BridgeHandler;
import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.scan.library.log.AppLogger;

import java.lang.reflect.Method;

/**
 * The page's one handler (jsCallJavaAllInOne): reads {method, params}, and calls jsx_foo as
 * jsxFoo(params, callBack) of the IBridgeHandler. Every answer is {code, data}.
 */
public class JsBridgeHandlerAdapter implements BridgeHandler {

    private static final String TAG = "JsBridgeHandlerAdapter";
    private static final String METHOD_PREFIX = "jsx_";

    /**
     * May be null; in that case every request that reaches the lookup is answered as method not
     * found.
     */
    private final IBridgeHandler bridgeHandler;

    public JsBridgeHandlerAdapter(IBridgeHandler bridgeHandler) {
        this.bridgeHandler = bridgeHandler;
    }

    public static String createResult(int code) {
        // Builds a result that holds only the code field.
        return createDataResult(code, null);
    }

    public static String createDataResult(int code, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty(BridgeConstant.FIELD_CODE, code);
        // A null data leaves the data field out entirely instead of writing JSON null.
        if (data != null) {
            result.add(BridgeConstant.FIELD_DATA, data);
        }
        return result.toString();
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        AppLogger.i(TAG, "handler: " + data);
        String method = null;
        String params = null;
        try {
            JsonObject request = JsonParser.parseString(data).getAsJsonObject();
            JsonElement methodItem = request.get(BridgeConstant.FIELD_METHOD);
            // A method given as an object or array throws in getAsString; the catch below then
            // leaves method null.
            method = methodItem == null || methodItem.isJsonNull() ? null : methodItem.getAsString();
            JsonElement paramsItem = request.get(BridgeConstant.FIELD_PARAMS);
            if (paramsItem != null && !paramsItem.isJsonNull()) {
                // A primitive arrives as plain text, so "params": 5 gives "5" and "params": "a"
                // gives a. An object or array arrives as its JSON text. An absent or null params
                // stays null.
                params = paramsItem.isJsonPrimitive() ? paramsItem.getAsString() : paramsItem.toString();
            }
        } catch (Exception e) {
            // Unparsable input does not end the call here: when it fails before method is read,
            // the check below answers with CODE_INVALID_PARAMS.
            AppLogger.i(TAG, "handler: bad request " + e);
        }
        if (TextUtils.isEmpty(method)) {
            reply(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS);
            return;
        }
        Method target = findMethod(method);
        // A null handler is answered the same way as an unknown name.
        if (target == null || bridgeHandler == null) {
            reply(function, BridgeConstant.ResponseCode.CODE_METHOD_NOT_FOUND);
            return;
        }
        try {
            // invoke wraps anything the handler throws in InvocationTargetException, so that case
            // lands in the catch below and the page gets CODE_ERROR.
            target.invoke(bridgeHandler, params, function);
        } catch (Exception e) {
            e.printStackTrace();
            reply(function, BridgeConstant.ResponseCode.CODE_ERROR);
        }
    }

    /**
     * jsx_getUserInfo -> IBridgeHandler.jsxGetUserInfo(String, CallBackFunction); null when the
     * name has no such method.
     */
    private static Method findMethod(String method) {
        // Rejects names without the prefix and the bare prefix alone, so charAt(0) below never
        // sees an empty string.
        if (!method.startsWith(METHOD_PREFIX) || method.length() == METHOD_PREFIX.length()) {
            return null;
        }
        String name = method.substring(METHOD_PREFIX.length());
        // Only the first letter after the prefix is upper-cased: jsx_scan becomes jsxScan, and
        // jsx_get_data becomes jsxGet_data.
        String javaName = "jsx" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            // getMethod finds only public methods, inherited ones included, whose parameters are
            // exactly (String, CallBackFunction).
            return IBridgeHandler.class.getMethod(javaName, String.class, CallBackFunction.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void reply(CallBackFunction function, int code) {
        // No answer is sent when the page gave no callback.
        if (function != null) {
            function.onCallBack(createResult(code));
        }
    }
}

package com.book.keep.jsbridge;

import com.github.lzyzsd.jsbridge2.CallBackFunction;

/**
 * 1.js 被调用的方法名统一以 jsx_ 开头
 * 2.实现注意 data 为 null 的情形
 */

public interface IBridgeHandler {
    /**
     * 获取头信息
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGetHeaderInfo(String data, CallBackFunction callBack);

    /**
     * 获取用户信息
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGetUserInfo(String data, CallBackFunction callBack);

    void jsxGetLoginState(String data, CallBackFunction callBack);

    /**
     * 返回
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGoBack(String data, CallBackFunction callBack);

    /**
     * 关闭当前 window
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxCloseWindow(String data, CallBackFunction callBack);

    /**
     * 向统计模块传数据
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxStatistics(String data, CallBackFunction callBack);

    /**
     * 同时关闭并打开新 window
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxCloseAndNewWindow(String data, CallBackFunction callBack);

    /**
     * 打开 web
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxStartCommonWebActivity(String data, CallBackFunction callBack);

    /**
     * 前往登录
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGoToLogin(String data, CallBackFunction callBack);

    /**
     * 强制加载
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxForceLoad(String data, CallBackFunction callBack);

    /**
     * 调起微信支付
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxWxPay(String data, CallBackFunction callBack);

    /**
     * 存储数据到本地
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxSaveData(String data, CallBackFunction callBack);

    /**
     * 从本地获得数据
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGetData(String data, CallBackFunction callBack);

    /**
     * 查询是否安装了某个 App
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxQueryApp(String data, CallBackFunction callBack);

    /**
     * 启动某个 App
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxStartApp(String data, CallBackFunction callBack);

    /**
     * 打开 deeplink
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxOpenDeepLink(String data, CallBackFunction callBack);

    /**
     * 获取设备数据
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGetDeviceData(String data, CallBackFunction callBack);

    /**
     * 能力检测
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxCanIUse(String data, CallBackFunction callBack);

    /**
     * 路由跳转
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGoRouter(String data, CallBackFunction callBack);

    /**
     * 加密数据
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxEncryptString(String data, CallBackFunction callBack);

    /**
     * 解密数据
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxDecryptString(String data, CallBackFunction callBack);

    /**
     * 获取可上报的数据
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGetReportInfo(String data, CallBackFunction callBack);

    /**
     * 获取 app 的信息
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxGetAppInfo(String data, CallBackFunction callBack);

    /**
     * 设置页面是否需要拦截 android 物理返回按钮
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxOnNeedInterceptBack(String data, CallBackFunction callBack);

    /**
     * 通知支付成功
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxNotifyPaySuccess(String data, CallBackFunction callBack);

    /**
     * 页面是否可见（前台，后台）
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxIsVisible(String data, CallBackFunction callBack);

    /**
     * 允许/禁止使用下拉刷新
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxSetEnableRefresh(String data, CallBackFunction callBack);

    /**
     * 属性事件埋点
     *
     * @param data     从 js 携带来的参数
     * @param callBack 向 js 所回调的数据
     */
    void jsxStatisticsPropEvent(String data, CallBackFunction callBack);
}

package com.book.keep.auto.floatview;

import com.book.keep.auto.bean.KeepInfo;

/**
 * 确认账单弹窗回调接口
 */
public interface KeepInfoDialogCallBack {

    /**
     * 关闭回调
     */
    void onDismiss();

    /***
     * 确定保存回调
     * @param info -账目信息
     */
    void onSure(KeepInfo info);
}

/*
 * Contract the launch presenter uses to show the first-run guide or open the main screen.
 */
package com.book.keep.launch.flash;

public interface IFlashView {

    /**
     * 添加引导视图（第一次安装后启动时）
     */
    boolean addSampleGuide();

    void gotoMainActivity();
}

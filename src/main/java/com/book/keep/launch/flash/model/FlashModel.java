/*
 * Launch-screen model that triggers a config refresh for the home screen. It also runs a short
 * CountDownTimer whose onFinish calls back the presenter.
 */
package com.book.keep.launch.flash.model;

import android.os.CountDownTimer;

import com.book.keep.home.DataChangeHelper;
import com.book.keep.launch.flash.ITimerCallBack;

public class FlashModel {

    private CountDownTimer timer;
    private static boolean sAllowed;

    private boolean finished = false;

    public static boolean isAllowed() {
        return sAllowed;
    }

    public void cancelTimer(){
        if (timer != null)
            timer.cancel();
    }

    public void warmUpHome(){
        DataChangeHelper.refreshConfig();
    }

    public void startTimer(ITimerCallBack callBack){
        //定时
        timer = new CountDownTimer(1500L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int tick = (int) (millisUntilFinished / 500);
                if (tick == 0) {
                    finished = true;
                }
            }

            @Override
            public void onFinish() {
                callBack.timeFinish();
            }
        };
        timer.start();
    }
}

/*
 * Launch screen that runs the privacy consent check on its first resume. Once consent is granted,
 * it warms up home data and then either shows the first-run guide pager or starts the presenter's
 * countdown to MainActivity. The presenter is created and attached in onCreate and detached in
 * onDestroy, so a countdown that ends after destruction finds no view and does nothing. The
 * guide's enter button ends in gotoMainActivity, which finishes this screen, and the countdown
 * ends there too.
 */
package com.book.keep.launch.flash;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.book.keep.R;
import com.book.keep.databinding.ActivityFlashBinding;
import com.book.keep.home.DataChangeHelper;
import com.book.keep.home.MainActivity;
import com.book.keep.launch.privacy.PermissionUtil;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.AppUtil;
import com.smart.scan.library.util.SpStore;
import com.smart.scan.library.util.ViewUtil;
import permission.PermissionCallback;

import java.util.List;

public class FlashActivity extends ImmersiveActivity implements IFlashView{

    private FlashPresenter presenter;
    private ActivityFlashBinding binding;

    /**
     * Set before the check starts, so the privacy check runs once per activity instance and not
     * again on later resumes.
     */
    private boolean permissionChecked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        applyDefaultStatusBar = false;
        super.onCreate(savedInstanceState);
        initImmersive();
        AppUtil.setStatusBarTransparent(this, false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_flash);
        presenter = new FlashPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.detachView();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionChecked) {
            permissionChecked = true;
            // onGranted runs in this order: prepareHome, then the choice between guide and timer,
            // then login and the remind reset. addSampleGuide returns true only on the first
            // launch after install; in that case no countdown starts and leaving depends on the
            // guide's enter button.
            PermissionUtil.checkAndShowPrivacyDialog(this, new PermissionCallback() {
                @Override
                public void onGranted(List<String> list) {
                    presenter.prepareHome();

                    //没有展示引导图，执行启动页倒计时
                    if (!addSampleGuide()){
                        presenter.startTimer();
                    }
                    DataChangeHelper.autoLogin();
                    DataChangeHelper.resetAllAliveRemind();
                }

                // Denial does nothing, so the screen stays up with no timer and no guide;
                // permissionChecked is already true, so a later resume does not ask again.
                @Override
                public void onDenied(List<String> list, List<String> list1) {

                }
            });
        }
    }

    @Override
    public void gotoMainActivity() {
        // finish drops the launch screen, so pressing Back in MainActivity does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 添加新手引导图，若是安装后第一次打开应用
     */
    @Override
    public boolean addSampleGuide(){
        // The key_guide_show flag is written true before the guide is built, so a user who leaves
        // partway through the guide gets the countdown on the next launch.
        boolean isFirstOpen = false;
        if (!SpStore.getBoolean("key_guide_show", false)) {
            isFirstOpen = true;
            SpStore.putBoolean("key_guide_show", true);
            SampleGuideView view = new SampleGuideView(this);
            view.setData(presenter.getGuideItems());
            view.setClickListener(() -> gotoMainActivity());
            //防止重复添加
            ViewUtil.clearChildren(binding.flContainer);
            binding.flContainer.addView(view);
        }
        return isFirstOpen;
    }

}

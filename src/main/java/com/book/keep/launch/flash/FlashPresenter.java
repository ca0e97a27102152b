/*
 * Launch-screen presenter that forwards home warm-up to FlashModel and returns guide pages. It
 * also starts a FlashModel countdown whose end sends the attached view to the main screen.
 */
package com.book.keep.launch.flash;

import com.book.keep.launch.flash.model.FlashModel;
import com.book.keep.launch.flash.model.GuideItem;
import com.book.keep.platform.NavConfig;

import java.util.List;

public class FlashPresenter extends BasePresenter<IFlashView> {

    private final FlashModel model = new FlashModel();

    public void prepareHome(){
        model.warmUpHome();
    }

    public void startTimer() {
        model.startTimer(() -> gotoMainIfAttached());
    }

    /**
     * The countdown can end after the activity was destroyed and detached; then view is null and
     * nothing happens.
     */
    private void gotoMainIfAttached(){
        if (isViewAttached())
            view.gotoMainActivity();
    }

    public boolean isViewAttached(){
        return view != null;
    }

    /**
     * Guide pages come straight from NavConfig.getGuideImages.
     */
    public List<GuideItem> getGuideItems(){
        return NavConfig.getGuideImages();
    }
}

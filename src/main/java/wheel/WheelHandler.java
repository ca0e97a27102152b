/*
 * Runs WheelView updates on the handler's thread for the timer tasks. Code 1000 redraws, 2000
 * starts the fling settle scroll, and 3000 reports the selected item; other codes are ignored.
 */
package wheel;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

/**
 * The handler class for {@link WheelView}, which makes animation to update view.
 */
public final class WheelHandler extends Handler {
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_SCROLL_FINISH = 3000;
    private final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;
            case MSG_FLING:
                // WheelFlingTask posts this once its velocity falls to 20 or below.
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case MSG_SCROLL_FINISH:
                wheelView.onItemSelected();
                break;
        }
    }
}

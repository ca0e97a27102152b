/*
 * Timer task that scrolls a WheelView by a given offset in shrinking steps. Each tick moves a
 * tenth of what remains, at least 1 px, and posts a redraw. It finishes with MSG_SCROLL_FINISH
 * when one pixel or less remains, or when a non-looping wheel reaches its first or last item.
 */
package wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {

    private final WheelView wheelView;
    private int remainingVelocity;
    private int scrollStep;
    private int initialVelocity;

    public WheelScrollTask(WheelView wheelView, int velocityY) {
        this.wheelView = wheelView;
        // Sentinel meaning the remaining offset has not yet been loaded from velocityY.
        remainingVelocity = Integer.MAX_VALUE;
        scrollStep = 0;
        this.initialVelocity = velocityY;
    }

    @Override
    public final void run() {
        if (remainingVelocity == Integer.MAX_VALUE) {
            remainingVelocity = initialVelocity;
        }
        // step is a tenth of the remaining offset, at least 1 in magnitude
        if ((scrollStep = (int) (remainingVelocity * 0.1F)) == 0) {
            if (remainingVelocity < 0) {
                scrollStep = -1;
            } else {
                scrollStep = 1;
            }
        }

        // The step computed above goes unused on this path; 1 px or less is left unapplied.
        if (Math.abs(remainingVelocity) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_SCROLL_FINISH);
        } else {
            // update data of offset and y
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + scrollStep);

            // check whether bounded
            if (!wheelView.isLoop()) {
                final float itemHeight = wheelView.getItemHeight();
                final float top = (-wheelView.getInitPosition()) * itemHeight;
                final float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // At or past a bound, the step is taken back and the task ends, so the offset
                // returns to its value before this tick.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - scrollStep);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_SCROLL_FINISH);
                    return;
                }
            }

            // update handler
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
            // For example, 25 remaining gives a step of 2 (truncated 2.5), leaving 23. Once below
            // 20, steps are 1 px until 1 remains.
            remainingVelocity -= scrollStep;
        }
    }
}

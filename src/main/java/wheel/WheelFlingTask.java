/*
 * Timer task that animates a fling on a WheelView. Each tick moves the total scroll offset by
 * velocity/100 pixels, cuts the velocity's magnitude by 20, and posts a redraw through the view's
 * handler. The velocity starts clamped to ±2000. Once its magnitude is 20 or less, the task
 * cancels the scheduled future and posts MSG_FLING so the view settles. On a non-looping wheel,
 * reaching the first or last item pins the offset and starts a short bounce.
 */
package wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    private static final float FLING_MAX_VELOCITY = 2000F;
    private static final float VELOCITY_SPEED = 20F;
    private static final float VERY_SMALL_VELOCITY = 0F;
    /**
     * Sentinel meaning the velocity is not yet set; the first run replaces it.
     */
    private static final float DO_NOT_TOUCH_FLAG = Integer.MAX_VALUE;
    private final WheelView wheelView;
    private final float initialVelocity;
    private float currentVelocity;

    public WheelFlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        this.currentVelocity = DO_NOT_TOUCH_FLAG;
    }

    @Override
    public final void run() {
        // set the max value limit velocity
        if (currentVelocity == DO_NOT_TOUCH_FLAG) {
            if (Math.abs(initialVelocity) > FLING_MAX_VELOCITY) {
                // For example, -3500 becomes -2000.
                currentVelocity = initialVelocity > 0 ? FLING_MAX_VELOCITY : -FLING_MAX_VELOCITY;
            } else {
                currentVelocity = initialVelocity;
            }
        }

        // when velocity is small enough, let wheel view stop scrolling.
        if (Math.abs(currentVelocity) >= VERY_SMALL_VELOCITY && Math.abs(currentVelocity) <= VELOCITY_SPEED * 1) {
            // finish task
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_FLING);
            return;
        }

        // The cast truncates, so 2000 moves 20 px and 150 moves 1 px. The subtraction makes
        // positive velocity lower the offset. Starting from 2000 and losing 20 per tick, the fling
        // stops on the 100th run.
        final int deltaY = (int) (currentVelocity / 100.F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - deltaY);

        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            // Offsets of the first and last item relative to the initial position. With initial
            // position 2, item height 50 and 10 items, top is -100 and bottom is 350.
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;

            // Within a quarter item of a bound, that bound becomes the offset before this step.
            // The check below then undoes this step's move toward it.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + deltaY;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + deltaY;
            }

            // The bounce velocity is ±40, which drops to ±20 below, so the next run ends the
            // fling.
            if (wheelView.getTotalScrollY() <= top) {
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }

        if (currentVelocity < 0.0F) {
            currentVelocity += VELOCITY_SPEED;
        } else {
            currentVelocity -= VELOCITY_SPEED;
        }

        // need to redraw
        wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
    }

}

package overlay;

import android.content.Context;

/**
 * The draw-over-other-apps permission, as EPermission.window gives it.
 */
public class OverlayPermission {
    private final Context context;

    public OverlayPermission(Context context) {
        this.context = context;
    }
}

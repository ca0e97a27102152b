package pmsbean;

import android.graphics.drawable.Drawable;

/**
 * One permission or setting the privacy dialog lists under its text.
 */
public class PowerSaveItem {
    public String name;
    public String desc;
    public Drawable icon;
}

package model;

import android.graphics.drawable.Drawable;

/**
 * A function the user may switch on or off on the tab privacy dialog; id names its stored switch.
 */
public class FunctionItem {
    public String id;
    public String name;
    public String description;
    public Drawable icon;
    public boolean defaultEnabled;
}

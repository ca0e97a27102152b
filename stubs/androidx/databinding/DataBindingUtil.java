// Stand-in for the androidx.databinding runtime, which no registry serves here.
// The layout -> binding mapping follows the data-binding naming: layout "view_sample_guide" of
// package P is bound by P.databinding.ViewSampleGuideBindingImpl(DataBindingComponent, View).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public final class DataBindingUtil {
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent,
                                                        DataBindingComponent component) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            view = parent.getChildAt(startChildren);
        }
        return bind(component, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(defaultComponent, content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        String name = root.getResources().getResourceEntryName(layoutId);
        StringBuilder cls = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
        // Unlike the library, which looks the binding up in its generated mapper, this stub builds
        // the class name from the layout name: "item__bill" gives ItemBillBindingImpl, since the
        // empty part between the two underscores is skipped.
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        cls.append("BindingImpl");
        try {
            Constructor<?> c = Class.forName(cls.toString())
                    .getConstructor(DataBindingComponent.class, View.class);
            return (T) c.newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no binding for layout " + name, e);
        }
    }
}

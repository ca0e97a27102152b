// Stand-in for the env-switcher SDK's navigator.BundleBuilder (not served by any registry): a
// chained builder of the extras ActivityStarter puts on its intent.
package navigator;

import android.os.Bundle;

import java.io.Serializable;

public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}

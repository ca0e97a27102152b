// Stand-in for androidx.viewbinding:viewbinding, which no registry serves as a library here:
// the interface that the committed *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

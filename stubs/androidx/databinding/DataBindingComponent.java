// Stand-in for the androidx.databinding runtime, which no registry serves here:
// the component type the committed binding classes pass around (the app sets none).
package androidx.databinding;

public interface DataBindingComponent {
}

// Stand-in for the env-switcher SDK's base activity (not served by any registry): it reads the
// intent's extras through restoreArguments, shows getLayoutId() and, on a first start, showFragment().
package envswitcher.core.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity2 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            restoreArguments(extras);
        }
        setContentView(getLayoutId());
        // After a re-creation the fragment manager brings the fragments back itself.
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    public void restoreArguments(@NonNull Bundle savedInstanceState) {
    }

    public abstract int getLayoutId();

    public abstract void showFragment();

    public void addFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}

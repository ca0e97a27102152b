// Stand-in for the env-switcher SDK's base fragment (not served by any registry): the pages
// FragmentContainerActivity shows.
package envswitcher.core.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment2 extends Fragment {
}

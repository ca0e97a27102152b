/*
 * Hosts a BaseFragment2 subclass inside one generic activity. start packs the fragment class and
 * its argument bundle into the launch extras, and restoreArguments reads them back into the two
 * public fields. showFragment then builds the fragment from those fields and adds it to the
 * activity_container view. Both fields must be restored before showFragment runs, because
 * createFragment reads them.
 */
package com.galdetix.env.framework;

import navigator.BundleBuilder;
import navigator.ActivityStarter;

import envswitcher.core.ui.base.BaseActivity2;
import envswitcher.core.ui.base.BaseFragment2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galdetix.env.R;

public class FragmentContainerActivity extends BaseActivity2 {

    public static final String FRAGMENT_CLASS_KEY = "param_fragment_class";

    public static final String FRAGMENT_EXTRAS_KEY = "param_fragment_extras";

    public Class<? extends BaseFragment2> fragmentClass;
    public Bundle fragmentExtras;

    public static void start(Context context, Class<? extends BaseFragment2> fragmentClass, Bundle extras) {
        start(context, fragmentClass, false, extras);
    }

    public static void start(Context context, Class<? extends BaseFragment2> fragmentClass, boolean startForResult, Bundle extras) {
        // The class object is stored as a Serializable, which works because Class implements
        // Serializable. Both keys must match the ones read back in restoreArguments.
        ActivityStarter.start(context, FragmentContainerActivity.class, startForResult, BundleBuilder.create()
                .putSerializable(FRAGMENT_CLASS_KEY, fragmentClass)
                .putBundle(FRAGMENT_EXTRAS_KEY, extras));
    }

    private BaseFragment2 createFragment() {
        try {
            // Any reflection failure is printed and becomes null, so showFragment adds nothing. A
            // null fragmentClass ends up here too: getName throws inside the try.
            return (BaseFragment2) Fragment.instantiate(this, fragmentClass.getName(), fragmentExtras);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void restoreArguments(@NonNull Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);

        try {
            // This cast is unchecked. A missing key leaves the field null rather than throwing,
            // and the failure only shows later in createFragment.
            fragmentClass = (Class<? extends BaseFragment2>) savedInstanceState.getSerializable(FRAGMENT_CLASS_KEY);
            fragmentExtras = savedInstanceState.getBundle(FRAGMENT_EXTRAS_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void showFragment() {
        BaseFragment2 fragment = createFragment();
        if (fragment != null) {
            addFragment(fragment, R.id.activity_container);
        }
    }
}

// Part of the environment-switcher stand-in (see EnvSwitcher): its settings page, one row per
// project showing its environment; a tap switches it between online and test.
package com.galdetix.env;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import envswitcher.core.ui.base.BaseFragment2;

public class EnvSettingsFragment extends BaseFragment2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_env_settings_fragment, container, false);
        ViewGroup list = root.findViewById(R.id.ll_env_settings);
        for (Map.Entry<String, String> project : EnvSwitcher.projects().entrySet()) {
            final String key = project.getKey();
            View item = inflater.inflate(R.layout.layout_env_item, list, false);
            ((TextView) item.findViewById(R.id.tv_env_settings_title)).setText(project.getValue() + " (" + key + ")");
            final TextView value = item.findViewById(R.id.tv_env_settings_value);
            value.setText(EnvSwitcher.getProjectEnv(key));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String env = EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv(key)) ? EnvSwitcher.ENV_TEST : EnvSwitcher.ENV_ONLINE;
                    EnvSwitcher.setProjectEnv(key, env);
                    value.setText(env);
                }
            });
            list.addView(item);
        }
        return root;
    }
}

// Stand-in for the environment-switcher SDK (com.galdetix.env.EnvSwitcher), a debugging service no
// registry serves. It keeps one environment per project in the app's preferences, online until
// someone picks test on its settings page (EnvSettingsFragment in FragmentContainerActivity).
package com.galdetix.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.env.framework.FragmentContainerActivity;

import java.util.Map;
import java.util.TreeMap;

public class EnvSwitcher {

    public static final String ENV_ONLINE = "online";
    public static final String ENV_TEST = "test";

    private static final String PREFS_NAME = "env_switcher";
    private static final String ENV_PREFIX = "env:";
    private static final String NAME_PREFIX = "name:";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Lists the project on the settings page under the given name.
     */
    public static void register(String name, String project) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(NAME_PREFIX + project, name).apply();
        }
    }

    public static void openEnvSettings() {
        if (appContext != null) {
            FragmentContainerActivity.start(appContext, EnvSettingsFragment.class, null);
        }
    }

    /**
     * The project's environment: online unless test was picked. A project asked about is listed on
     * the settings page from then on.
     */
    public static String getProjectEnv(String project) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return ENV_ONLINE;
        }
        if (!prefs.contains(NAME_PREFIX + project)) {
            prefs.edit().putString(NAME_PREFIX + project, project).apply();
        }
        return prefs.getString(ENV_PREFIX + project, ENV_ONLINE);
    }

    public static boolean isOnline(String env) {
        return ENV_ONLINE.equals(env);
    }

    static void setProjectEnv(String project, String env) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(ENV_PREFIX + project, env).apply();
        }
    }

    /**
     * Project -> name, for the settings page.
     */
    static Map<String, String> projects() {
        Map<String, String> projects = new TreeMap<>();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getKey().startsWith(NAME_PREFIX)) {
                    projects.put(entry.getKey().substring(NAME_PREFIX.length()), String.valueOf(entry.getValue()));
                }
            }
        }
        return projects;
    }

    private static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

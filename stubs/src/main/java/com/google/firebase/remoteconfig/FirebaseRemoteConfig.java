package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.CloudFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for remote config: a fetch reads keys and values from remote_config.properties in the
 * cloud folder, and fails when that file is missing; activation makes the fetched values current.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Properties fetched;
    private Properties active = new Properties();

    /** Info on the instance. */
    public interface Info {

        /** The settings in force. */
        FirebaseRemoteConfigSettings getConfigSettings();
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public Info getInfo() {
        return () -> settings;
    }

    /** Fetches every time; the cache expiry in seconds is not used. */
    public Task<Void> fetch(long cacheExpiration) {
        return new Task<>(() -> {
            Properties values = new Properties();
            try (InputStream in = new FileInputStream(new File(CloudFolder.get(), "remote_config.properties"))) {
                values.load(in);
            }
            fetched = values;
            return null;
        });
    }

    /** Makes the last fetched values current. */
    public void activateFetched() {
        if (fetched != null) {
            active = fetched;
        }
    }

    /** The value, or "" when absent. */
    public String getString(String key) {
        return active.getProperty(key, "");
    }

    /** True for 1, true, t, yes, y or on in any case; false otherwise or when absent. */
    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }
}

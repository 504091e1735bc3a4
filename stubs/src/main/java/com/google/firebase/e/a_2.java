package com.google.firebase.e;

import b.d.b.a.e.j;
import com.google.firebase.CloudFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for remote config: a fetch reads keys and values from remote_config.properties in the
 * cloud folder, and fails when that file is missing; activation makes the fetched values current.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private f_2 settings = new f_2.a_2().a();
    private volatile Properties fetched;
    private Properties active = new Properties();

    /** Info on the instance. */
    public interface Info {

        /** The settings in force. */
        f_2 a();
    }

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(f_2 settings) {
        this.settings = settings;
    }

    public Info b() {
        return () -> settings;
    }

    /** Fetches every time; the cache expiry in seconds is not used. */
    public j<Void> a(long cacheExpiration) {
        return new j<>(() -> {
            Properties values = new Properties();
            try (InputStream in = new FileInputStream(new File(CloudFolder.get(), "remote_config.properties"))) {
                values.load(in);
            }
            fetched = values;
            return null;
        });
    }

    /** Makes the last fetched values current. */
    public void a() {
        if (fetched != null) {
            active = fetched;
        }
    }

    /** The value, or "" when absent. */
    public String b(String key) {
        return active.getProperty(key, "");
    }

    /** True for 1, true, t, yes, y or on in any case; false otherwise or when absent. */
    public boolean a(String key) {
        return b(key).matches("(?i)1|true|t|yes|y|on");
    }
}

package com.google.firebase;

import java.io.File;

/**
 * Stand-in support: the local folder that the Firebase stand-ins serve as the cloud, named by the
 * system property "firebase.cloud.dir" (default: firebase-cloud in the temp folder).
 */
public final class CloudFolder {

    public static File get() {
        return new File(System.getProperty("firebase.cloud.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-cloud").getPath()));
    }
}

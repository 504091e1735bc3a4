package com.google.firebase.f;

import com.google.firebase.CloudFolder;

/** Stand-in for cloud storage: its objects are the files under the cloud folder. */
public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    public static d_2 b() {
        return INSTANCE;
    }

    /** The root reference, the cloud folder itself. */
    public h_2 d() {
        return new h_2(CloudFolder.get());
    }
}

package com.google.firebase.storage;

import com.google.firebase.CloudFolder;

/** Stand-in for cloud storage: its objects are the files under the cloud folder. */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root reference, the cloud folder itself. */
    public StorageReference getReference() {
        return new StorageReference(CloudFolder.get());
    }
}

package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for a storage reference: path "a/b" is the file a/b under the cloud folder. */
public class StorageReference {

    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /** Copies the object into the file; fails when the object is missing. */
    public FileDownloadTask getFile(final File destination) {
        return new FileDownloadTask(() -> {
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return new FileDownloadTask.TaskSnapshot();
        });
    }
}

package com.google.firebase.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for a storage reference: path "a/b" is the file a/b under the cloud folder. */
public class h_2 {

    private final File file;

    h_2(File file) {
        this.file = file;
    }

    public h_2 a(String path) {
        return new h_2(new File(file, path));
    }

    /** Copies the object into the file; fails when the object is missing. */
    public u a(final File destination) {
        return new u(() -> {
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return new c_2.a_2();
        });
    }
}

package com.google.firebase.f;

import b.d.b.a.e.f_2;
import b.d.b.a.e.g_2;
import b.d.b.a.e.j;

import java.util.concurrent.Callable;

/** Stand-in for storage's file download task. */
public class u extends j<c_2.a_2> {

    u(Callable<c_2.a_2> work) {
        super(work);
    }

    /** Adds a success listener. */
    public u a_6(final g_2<c_2.a_2> listener) {
        then(() -> {
            if (error == null) {
                listener.a(result);
            }
        });
        return this;
    }

    /** Adds a failure listener. */
    public u a_8(f_2 listener) {
        a(listener);
        return this;
    }
}

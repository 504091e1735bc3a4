package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the tasks library's task: runs its work off the main thread and ends with the
 * work's result, or with what it threw. Listeners run on the main thread, also when added late.
 */
public class Task<T> {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    protected T result;
    protected Exception error;

    public Task(final Callable<T> work) {
        POOL.execute(() -> {
            T value = null;
            Exception thrown = null;
            try {
                value = work.call();
            } catch (Exception e) {
                thrown = e;
            }
            final T r = value;
            final Exception x = thrown;
            main.post(() -> {
                result = r;
                error = x;
                done = true;
                for (Runnable listener : waiting) {
                    listener.run();
                }
                waiting.clear();
            });
        });
    }

    /** Whether the task has ended without an error. */
    public boolean isSuccessful() {
        return done && error == null;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        then(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        then(() -> {
            if (error != null) {
                listener.onFailure(error);
            }
        });
        return this;
    }

    /** Runs the call on the main thread once the task has ended. */
    protected void then(Runnable call) {
        if (done) {
            main.post(call);
        } else {
            waiting.add(call);
        }
    }
}

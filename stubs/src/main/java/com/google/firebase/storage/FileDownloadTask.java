package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/** Stand-in for storage's file download task, and the snapshot that a finished download reports. */
public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    /** A finished download's snapshot. */
    public static class TaskSnapshot {
    }

    FileDownloadTask(Callable<TaskSnapshot> work) {
        super(work);
    }

    /** Adds a success listener. */
    public FileDownloadTask addOnSuccessListener(final OnSuccessListener<TaskSnapshot> listener) {
        then(() -> {
            if (error == null) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /** Adds a failure listener. */
    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }
}

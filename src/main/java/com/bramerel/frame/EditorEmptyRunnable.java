/*
 * Runnable holding an EditorActivity whose run does nothing, so posting it has no effect.
 */
package com.bramerel.frame;

class EditorEmptyRunnable implements Runnable {
    final EditorActivity activity;

    EditorEmptyRunnable(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void run() {
    }
}

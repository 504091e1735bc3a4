/*
 * A single no-argument callback, run once some operation has finished.
 */
package frame;

public interface CompletionCallback {
    public void onComplete();
}

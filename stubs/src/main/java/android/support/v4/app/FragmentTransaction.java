package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentTransaction: hands on to a framework transaction.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the fragments in the container with the given one. */
    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Removes the fragment. */
    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** Commits. */
    public void commit() {
        transaction.commit();
    }

    /** Commits, allowing state loss. */
    public void commitAllowingStateLoss() {
        transaction.commitAllowingStateLoss();
    }
}

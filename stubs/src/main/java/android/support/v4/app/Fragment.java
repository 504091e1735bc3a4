package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: a framework Fragment, whose lifecycle methods the
 * subclasses override. The framework's getChildFragmentManager() is final and returns its own
 * manager, so the support manager for child fragments is reached by getSupportChildFragmentManager().
 */
public class Fragment extends android.app.Fragment {

    /** The child fragment manager. */
    public final FragmentManager getSupportChildFragmentManager() {
        return new FragmentManager(getChildFragmentManager());
    }
}

package android.support.v4.app;

/**
 * Stand-in for the support library's fragment transaction as the fragment manager returns it.
 */
public class G extends FragmentTransaction {
    G(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}

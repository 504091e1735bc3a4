package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment base: the framework lifecycle calls c (create),
 * a (create view) and a (view created), which subclasses override.
 */
public class l extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    /** Create. */
    public void c(Bundle savedInstanceState) {
    }

    /** Create view; none by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** View created. */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** The activity. */
    public final Activity d() {
        return getActivity();
    }

    /** The context. */
    public final Context k() {
        return getContext();
    }

    /** The arguments. */
    public final Bundle i() {
        return getArguments();
    }

    /** Sets the arguments. */
    public void m(Bundle args) {
        setArguments(args);
    }

    /** Whether added to an activity. */
    public final boolean D() {
        return isAdded();
    }

    /** Whether added to an activity. */
    public final boolean K() {
        return isAdded();
    }

    /** The child fragment manager. */
    public final s j() {
        return new s(getChildFragmentManager());
    }
}

package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the support library's dialog fragment: the view from a(LayoutInflater, ...) is
 * shown as the content of a dialog while the fragment has it.
 */
public class h_2 extends l {
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }

    /** The dialog. */
    public Dialog ha() {
        return dialog;
    }

    /** Dismisses the dialog and removes the fragment. */
    public void fa() {
        dialog.dismiss();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /** Like fa(), allowing state loss. */
    public void ga() {
        dialog.dismiss();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /** Adds the fragment under the tag, which shows the dialog. */
    public void a(s manager, String tag) {
        manager.fm.beginTransaction().add(this, tag).commit();
    }
}

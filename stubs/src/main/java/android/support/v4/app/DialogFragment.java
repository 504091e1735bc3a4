package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Stand-in for the support library's dialog fragment: the view from onCreateView is shown as the
 * content of a dialog while the fragment has it; the dialog's cancel or dismiss removes the
 * fragment, once.
 */
public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean removed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.setOnDismissListener(d -> remove(true));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog.setContentView(getView());
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removed = true;
        dialog.dismiss();
    }

    /** The dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    /** Dismisses the dialog and removes the fragment. */
    public void dismiss() {
        remove(false);
    }

    /** Like dismiss(), allowing state loss. */
    public void dismissAllowingStateLoss() {
        remove(true);
    }

    private void remove(boolean allowStateLoss) {
        if (removed) {
            return;
        }
        removed = true;
        dialog.dismiss();
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction().remove(this);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /** Adds the fragment under the tag, which shows the dialog. */
    public void show(FragmentManager manager, String tag) {
        manager.fm.beginTransaction().add(this, tag).commit();
    }
}

package frame;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final AddTextFragment fragment;

    OkClickListener(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // dismiss() runs first, then the current input text goes to listener if one is set.
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onSubmit(fragment.input.getText().toString());
        }
    }
}

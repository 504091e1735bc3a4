package frame;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final AddTextFragment fragment;

    OkClickListener(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // fa() runs first, then the current input text goes to listener if one is set.
        fragment.fa();
        if (fragment.listener != null) {
            fragment.listener.onSubmit(fragment.input.getText().toString());
        }
    }
}

/*
 * Shows or hides the paste button of AddTextFragment after each text change, based only on how
 * many characters that change inserted.
 */
package frame;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class HintTextWatcher implements TextWatcher {
    final AddTextFragment fragment;

    HintTextWatcher(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i2 is the number of characters just inserted. A pure deletion brings the button back
        // even if text remains, while typing or pasting hides it.
        if (i2 > 0) {
            fragment.pasteButton.setVisibility(View.GONE);
        } else {
            fragment.pasteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

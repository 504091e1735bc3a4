/*
 * Shows a dialog with one text field that takes focus and opens the soft keyboard as soon as its
 * view is built. onCreateView inflates the layout and fills input and pasteButton. onViewCreated
 * then wires the OK button, a text watcher and the paste button to helper listeners that reach
 * back into these package-visible fields, so the fields must be set before onViewCreated runs.
 * Callers register a TextSubmitListener through setListener to receive the text when OK is
 * pressed.
 */
package frame;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.formalshirt.photosuit.R;

public class AddTextFragment extends DialogFragment {
    EditText input;
    TextSubmitListener listener;
    Button pasteButton;

    public AddTextFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addtext, container);
        input = view.findViewById(R.id.txt_yourName);
        pasteButton = view.findViewById(R.id.paste);
        input.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE makes the keyboard appear with the window, so it pairs with the
        // requestFocus call above.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Find the button and set
        // an onclick listener to it
        Button ok = view.findViewById(R.id.okk);
        ok.setOnClickListener(new OkClickListener(this));

        input.addTextChangedListener(new HintTextWatcher(this));


        pasteButton.setOnClickListener(new PasteClickListener(this));
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one. With none set, OK only
     * dismisses the dialog.
     */
    public void setListener(TextSubmitListener listener) {
        this.listener = listener;
    }

    public interface TextSubmitListener {
        public void onSubmit(String text);
    }
}

/*
 * Appends plain-text clipboard content to the end of AddTextFragment's input, or shows a toast
 * when the clipboard is empty or holds no plain text.
 */
package frame;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class PasteClickListener implements View.OnClickListener {
    final AddTextFragment fragment;

    PasteClickListener(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        if (!clipboard.hasPrimaryClip()) {

            Toast.makeText(fragment.getContext(), "please copy text", Toast.LENGTH_SHORT).show();


        } else if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            Toast.makeText(fragment.getContext(), "please copy text", Toast.LENGTH_SHORT).show();


        } else {
            // Only the first item of the clip is used.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            // The current text is kept and the pasted text goes after it, not at the cursor.
            String str = "" + fragment.input.getText().toString();
            String pasteData = item.getText().toString();
            fragment.input.setText(str + pasteData);

        }

    }


}

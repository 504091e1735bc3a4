/*
 * Opens EditorActivity, shows the add-text dialog fragment and drives the dialog's views directly:
 * typing followed by OK, the back key, and the paste button. The tests check that OK places a text
 * sticker at the sticker view's centre that its delete handle removes, that back on the dialog
 * removes the fragment itself, and that paste accepts only plain text while an empty entry adds
 * nothing. Touches go straight to the sticker view's onTouchEvent, whose return value shows
 * whether a sticker was hit.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.formalshirt.photosuit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appView.CustomStickerView;
import frame.AddTextFragment;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {
    EditorActivity activity;
    CustomStickerView stickers;
    Dialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(EditorActivity.class);
        stickers = activity.stickerView;
        activity.showAddTextFragment();
        // Idling lets the fragment transaction commit, so the fragment and its dialog exist before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ((AddTextFragment) activity.getFragmentManager().findFragmentByTag("myfragment")).getDialog();
    }

    boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return stickers.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void submit(String text) {
        ((EditText) dialog.findViewById(R.id.txt_yourName)).setText(text);
        // Idling runs whatever the click posted, such as adding the sticker and dismissing the
        // dialog.
        dialog.findViewById(R.id.okk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okAddsATextStickerWhoseHandlesDeleteIt() {
        submit("Hello");
        assertFalse(dialog.isShowing());
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        // True here shows a sticker now sits at the view's centre.
        assertTrue(touch(MotionEvent.ACTION_DOWN, cx, cy));
        touch(MotionEvent.ACTION_UP, cx, cy);
        // The sticker is centred at half the view's size; the touch showed its delete icon on the
        // top-left corner.
        Drawable bg = activity.getDrawable(R.drawable.bg_for_text_sticker);
        // Takes the sticker's scale as half the factor that fits the background into the view, so
        // its half-size factor is a quarter of that fit: for an 800x600 view and a 400x200
        // background the fit is min(2, 3) = 2, half is 0.5, and the corner lies 200, 100 from the
        // centre.
        float half = Math.min(stickers.getWidth() / (float) bg.getIntrinsicWidth(), stickers.getHeight() / (float) bg.getIntrinsicHeight()) / 4;
        // Hits the delete icon on that corner, which removes the sticker.
        touch(MotionEvent.ACTION_DOWN, cx - bg.getIntrinsicWidth() * half, cy - bg.getIntrinsicHeight() * half);
        // With the sticker deleted, the centre hits nothing and the view returns false.
        assertFalse(touch(MotionEvent.ACTION_DOWN, cx, cy));
    }

    @Test
    public void backOnTheDialogRemovesItsFragmentSoTheNextBackReachesTheEditor() {
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is removed, not just hidden behind a dismissed dialog.
        assertNull(activity.getFragmentManager().findFragmentByTag("myfragment"));
        activity.onBackPressed();
        // With no fragment left, the activity's own back handling runs and shows its dialog.
        assertTrue(activity.dialog.isShowing());
    }

    @Test
    public void pasteTakesOnlyPlainTextAndEmptyTextAddsNoSticker() {
        View paste = dialog.findViewById(R.id.paste);
        EditText input = dialog.findViewById(R.id.txt_yourName);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard and then an Intent clip each give a toast, which accounts for the two
        // counted below.
        paste.performClick();
        clipboard.setPrimaryClip(ClipData.newIntent("i", new Intent()));
        paste.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("please copy text", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "Bob"));
        paste.performClick();
        assertEquals("Bob", input.getText().toString());
        // A successful paste also hides the paste button.
        assertEquals(View.GONE, paste.getVisibility());
        submit("");
        // Submitting empty text leaves the centre empty, so no sticker catches the touch.
        assertFalse(touch(MotionEvent.ACTION_DOWN, stickers.getWidth() / 2f, stickers.getHeight() / 2f));
    }
}

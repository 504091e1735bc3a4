/*
 * Delete-button handler for the crop preview: it closes the dialog, clears the traced outline and
 * hides the option layout so the user can trace again.
 */
package welbeto.activity;

import android.view.View;

import com.formalshirt.photosuit.R;

class DeleteClickListener implements View.OnClickListener {

final FeatureCutActivity activity;

DeleteClickListener(FeatureCutActivity activity)
{
this.activity = activity;
}

public void onClick(View v)
{
activity.previewDialog.cancel();
activity.cropMaskView.reset();
activity.findViewById(R.id.optionLyt).setVisibility(View.GONE);
}
}

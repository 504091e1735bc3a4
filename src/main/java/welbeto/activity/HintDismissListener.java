/*
 * Positive-button handler for the hint dialog that only dismisses the dialog; the stored activity
 * is not used.
 */
package welbeto.activity;

import android.content.DialogInterface;

class HintDismissListener implements DialogInterface.OnClickListener {

final FeatureCutActivity activity;

HintDismissListener(FeatureCutActivity activity)
{
this.activity = activity;
}

public void onClick(DialogInterface dialog, int paramInt)
{
dialog.dismiss();
}
}

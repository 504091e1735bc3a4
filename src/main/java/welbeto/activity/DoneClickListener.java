package welbeto.activity;

import android.app.Activity;
import android.view.View;

import bitmaputil.BitmapCache;

class DoneClickListener implements View.OnClickListener {

final FeatureCutActivity activity;

DoneClickListener(FeatureCutActivity activity)
{
this.activity = activity;
}

/**
 * Closes the preview, stores a copy of the crop in BitmapCache and finishes with RESULT_OK.
 */
public void onClick(View paramView)
{
this.activity.previewDialog.cancel();
BitmapCache.getInstance().saveBitmap(activity.croppedBitmap);
activity.setResult(Activity.RESULT_OK);
activity.finish();
}
}

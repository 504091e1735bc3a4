package welbeto.activity;

import android.view.View;

import bitmaputil.BitmapCache;

class DoneClickListener implements View.OnClickListener {

final FeatureCutActivity activity;

DoneClickListener(FeatureCutActivity activity)
{
this.activity = activity;
}

/**
 * Closes the preview, stores a copy of the crop in BitmapCache and finishes with RESULT_OK (-1).
 */
public void onClick(View paramView)
{
this.activity.previewDialog.cancel();
BitmapCache.getInstance().saveBitmap(activity.croppedBitmap);
activity.setResult(-1);
activity.finish();
}
}

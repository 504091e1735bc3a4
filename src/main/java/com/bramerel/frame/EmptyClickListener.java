/*
 * Click handler whose onClick does nothing, so the views it is attached to consume clicks with no
 * effect.
 */
package com.bramerel.frame;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
    final MainActivity mainActivity;
    EmptyClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {

    }
}

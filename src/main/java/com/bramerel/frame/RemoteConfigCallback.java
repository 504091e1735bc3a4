/*
 * Handles the end of a remote-config fetch. On success it activates the fetched values, copies
 * eight string settings into the AppPrefs singleton, stores a restricted version code and may show
 * an update prompt. A failed task changes nothing.
 */
package com.bramerel.frame;

import android.util.Log;

import frame.AppPrefs;

/**
 * Copies remote config strings into AppPrefs once task.isSuccessful() is true.
 */
class RemoteConfigCallback implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final MainActivity mainActivity;
    RemoteConfigCallback(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if(task.isSuccessful()){
            // Activation comes first so the getString and getBoolean reads below return the newly
            // fetched values rather than the previously active ones.
            mainActivity.remoteConfig.activateFetched();
            AppPrefs.getInstance().setMainAppUrl(mainActivity.remoteConfig.getString("mainactivitypromlurl"));
            AppPrefs.getInstance().setSecondPromoUrl(mainActivity.remoteConfig.getString("secondactpromourl"));
            AppPrefs.getInstance().setFramePath(mainActivity.remoteConfig.getString("suitrootpath"));
            AppPrefs.getInstance().setFrameFilePath(mainActivity.remoteConfig.getString("suitfilepath"));
            AppPrefs.getInstance().setBgRootPath(mainActivity.remoteConfig.getString("bgrootpath"));
            AppPrefs.getInstance().setBgFilePath(mainActivity.remoteConfig.getString("bgfilepath"));
            AppPrefs.getInstance().setStickerRootPath(mainActivity.remoteConfig.getString("stickerrootpath"));
            AppPrefs.getInstance().setStickerFilePath(mainActivity.remoteConfig.getString("stickerfilepath"));

            String versioncode=mainActivity.remoteConfig.getString("restrictedversioncode");
            try{
                // Prefixing an empty string turns a null into the text null, which, like any
                // non-numeric text, throws NumberFormatException; then the code is not stored and
                // checkVersionUpdate is not called. For 12 both happen with the value 12.
                int restrictedversioncode= Integer.parseInt(""+versioncode);
                AppPrefs.getInstance().setRestrictedVersionCode(restrictedversioncode);
                mainActivity.checkVersionUpdate();
            }catch (NumberFormatException e){
                Log.e(mainActivity.getClass().getName(),"RemoteConfig.NumberFormatException:"+e.getMessage());
            }

            // The update flag is read whether or not the version code parsed, so a bad version
            // string does not stop the update dialog.
            boolean appupdate=mainActivity.remoteConfig.getBoolean("appupdate");
            if(appupdate){
                mainActivity.showUpdateDialog();
            }
        }
    }
}

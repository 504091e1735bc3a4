package com.bramerel.frame;

import android.util.Log;

import frame.AppPrefs;

/**
 * Copies remote config strings into AppPrefs once task.e() is true.
 */
class RemoteConfigCallback implements b.d.b.a.e.e_2<Void> {
    final MainActivity mainActivity;
    RemoteConfigCallback(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(b.d.b.a.e.j<Void> task) {
        if(task.e()){
            mainActivity.remoteConfig.a();
            AppPrefs.getInstance().setMainAppUrl(mainActivity.remoteConfig.b("mainactivitypromlurl"));
            AppPrefs.getInstance().setSecondPromoUrl(mainActivity.remoteConfig.b("secondactpromourl"));
            AppPrefs.getInstance().setFramePath(mainActivity.remoteConfig.b("suitrootpath"));
            AppPrefs.getInstance().setFrameFilePath(mainActivity.remoteConfig.b("suitfilepath"));
            AppPrefs.getInstance().setBgRootPath(mainActivity.remoteConfig.b("bgrootpath"));
            AppPrefs.getInstance().setBgFilePath(mainActivity.remoteConfig.b("bgfilepath"));
            AppPrefs.getInstance().setStickerRootPath(mainActivity.remoteConfig.b("stickerrootpath"));
            AppPrefs.getInstance().setStickerFilePath(mainActivity.remoteConfig.b("stickerfilepath"));

            String versioncode=mainActivity.remoteConfig.b("restrictedversioncode");
            try{
                // Prepending "" turns a null value into the text "null". That fails to parse just
                // as "" or "abc" do. The error is logged, and the stored code and
                // checkVersionUpdate are skipped. "12" stores 12.
                int restrictedversioncode= Integer.parseInt(""+versioncode);
                AppPrefs.getInstance().setRestrictedVersionCode(restrictedversioncode);
                mainActivity.checkVersionUpdate();
            }catch (NumberFormatException e){
                Log.e(mainActivity.getClass().getName(),"RemoteConfig.NumberFormatException:"+e.getMessage());
            }

            // The appupdate flag is read even when the version code did not parse.
            boolean appupdate=mainActivity.remoteConfig.a("appupdate");
            if(appupdate){
                mainActivity.showUpdateDialog2();
            }
        }
    }
}

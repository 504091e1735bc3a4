/*
 * Stores and reads the app's paths, URLs and a version code in one private SharedPreferences file,
 * through a single shared instance. Each setter writes a key that its matching getter reads, and
 * every getter falls back to a fixed placeholder when the key was never written.
 */
package frame;

import android.content.Context;
import android.content.SharedPreferences;

import com.waterfall.photoframes.MyCustomApplication;

public class AppPrefs {

    SharedPreferences prefs;

    /**
     * Created on the first getInstance call and kept for the life of the process, so every caller
     * shares one prefs handle.
     */
    private static AppPrefs instance;

    private AppPrefs() {

        // The application instance returned by MyCustomApplication.getInstance() must already exist.
        prefs = MyCustomApplication.getInstance().getSharedPreferences("formalphotosuitappprefgs", Context.MODE_PRIVATE);

    }

    public static AppPrefs getInstance() {

        // Lazy creation: the constructor runs only once, on the first call.
        if(instance == null) instance = new AppPrefs();
        return instance;

    }


    public void setRestrictedVersionCode(int code){

        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter right after this sees the new code.
        prefs.edit().putInt("rhesghtrictedversioncode",code).apply();

    }

    public void setBgRootPath(String path){

        // setBgRootPath and getBgRootPath must keep using the same key string, or the getter falls
        // back to "rootpath".
        prefs.edit().putString("bgreopathdd",path).apply();

    }

    public void setFrameFilePath(String path){

        prefs.edit().putString("frafilsjhd",path).apply();

    }

    public void setFramePath(String path){

        prefs.edit().putString("frmropatsh",path).apply();

    }

    public String getFramePath(){

        // Returns "rootpath" until setFramePath has stored a value.
        return prefs.getString("frmropatsh","rootpath");

    }

    public String getMainAppUrl() {

        // Returns the bare "http:" until setMainAppUrl has stored a real URL.
        return prefs.getString("maiapprmurl","http:");

    }

    public int getRestrictedVersionCode() {

        // Returns 0 when no code has been stored.
        return prefs.getInt("rhesghtrictedversioncode",0);

    }

    public String getSecondPromoUrl() {

        return prefs.getString("secondpromsvhsuel","http:");

    }

    public String getStickerFilePath(){

        // Returns "filepath" until setStickerFilePath has stored a value.
        return prefs.getString("stridksfiledww","filepath");

    }

    public String getStickerRootPath(){

        return prefs.getString("strkrotsrend","rootpath");

    }

    public void setBgFilePath(String path){

        prefs.edit().putString("bgfilshatalol",path).apply();

    }

    public String getBgRootPath(){

        return prefs.getString("bgreopathdd","rootpath");

    }

    public String getFrameFilePath(){

        return prefs.getString("frafilsjhd","filepath");

    }

    public void setSecondPromoUrl(String url) {

        prefs.edit().putString("secondpromsvhsuel",url).apply();

    }

    public void setStickerFilePath(String path) {

        prefs.edit().putString("stridksfiledww",path).apply();

    }

    public void setStickerRootPath(String path) {

        prefs.edit().putString("strkrotsrend",path).apply();

    }

    public String getBgFilePath(){

        return prefs.getString("bgfilshatalol","filepath");

    }

    public void setMainAppUrl(String url) {

        prefs.edit().putString("maiapprmurl",url).apply();

    }

}

/*
 * Opens a URL, preferring the Play Store app when it can handle it and otherwise letting the
 * system choose a viewer. A progress dialog shows from construction until onPostExecute; the
 * background step resolves handlers and records whether the store was found, and the UI step
 * starts the chosen intent.
 */
package frame;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.List;

public class MarketLauncher extends AsyncTask<String, Void, String>{

    private Context context;
    private ProgressDialog progressDialog;
    Intent marketIntent;
    String url;
    boolean marketFound = false;

    /**
     * The dialog is shown here rather than in onPreExecute, so the object must be built on the UI
     * thread.
     */
    public MarketLauncher(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected String doInBackground(String... arg0) {

        // Only the first argument is used; execute must be given at least one URL or this throws.
        url = arg0[0];

        marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));

        // Lists every activity that can handle ACTION_VIEW for this URL.
        List otherApps = context.getPackageManager().queryIntentActivities(marketIntent, 0);

        for (Object otherApp1 : otherApps) {
            ResolveInfo otherApp = (ResolveInfo) otherApp1;
            // The first handler from the "com.android.vending" package wins; the loop stops there.
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // If the store's task already exists, it is reset so the page opens fresh rather
                // than on an old screen.
                marketIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                // Pinning the component sends the intent to the store activity without a chooser.
                marketIntent.setComponent(componentName);

                marketFound = true;
                break;

            }
        }

        // The result is unused; onPostExecute reads the marketIntent and marketFound fields
        // instead.
        return null;

    }

    @Override
    protected void onPostExecute(String s) {

        // Runs on the UI thread after doInBackground; the dialog is dismissed before any new
        // activity starts.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if(!marketFound) {

            // Fallback: a fresh view intent with no component, so the system picks any app that
            // handles the URL.
            Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            context.startActivity(webIntent);

        } else context.startActivity(marketIntent);

    }

}

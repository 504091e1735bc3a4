/*
 * Shows a finished image, given as a file path extra, and lets the user pan, pinch-zoom and rotate
 * it and share it to several apps. onCreate decodes the path into a bitmap and a provider Uri. The
 * touch handler keeps a saved matrix and rebuilds the view matrix from it on every move. Share
 * buttons route through onClick to per-app senders that attach the image by Uri and grant read
 * permission. The decoded bitmap is recycled in onDestroy.
 */
package com.bramerel.frame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.formalshirt.photosuit.R;
import com.waterfall.util.GenericFileProvider;

import frame.AdHelper;

import java.util.Iterator;
import java.util.List;

public class PreviewActivity extends FramePickerActivity implements View.OnClickListener, View.OnTouchListener {
    private ImageView imageView;
    private String imagePath;
    private Bitmap bitmap;
    private Uri imageUri;
    /**
     * oldDistance is the finger spacing at the second touch and divides each later spacing to get
     * the scale; startAngle is the finger-line angle at that moment, subtracted from the current
     * angle to get the rotation.
     */
    private float oldDistance=1f,startAngle=0f,rotation=0f;
    private float pointerCoords[]=null;
    private PointF startPoint=new PointF();
    private PointF midPoint=new PointF();
    /**
     * savedMatrix holds the image matrix from the start of the gesture; each move copies it into
     * matrix and reapplies the whole offset, so successive moves do not compound.
     */
    private Matrix savedMatrix = new Matrix();
    private Matrix matrix = new Matrix();
    /**
     * 0, the start value and the value after any finger lifts, makes ACTION_MOVE leave the matrix
     * unchanged.
     */
    private int touchMode=0;

    /**
     * Midpoint of the first two pointers, for example (100,200) and (300,400) give (200,300); used
     * as the scale and rotation pivot.
     */
    private void calculateMidPoint(PointF pointF, MotionEvent motionEvent) {
        float x=(motionEvent.getX(0)+motionEvent.getX(1))/2;
        float y=(motionEvent.getY(0)+motionEvent.getY(1))/2;
        pointF.set(x,y);
    }

    /**
     * Euclidean distance between the first two pointers: an offset of 30 by 40 gives 50.
     */
    private float calculateSpacing(MotionEvent motionEvent) {
        float x=motionEvent.getX(0)-motionEvent.getX(1);
        float y=motionEvent.getY(0)-motionEvent.getY(1);
        return (float) Math.sqrt(x*x+y*y);
    }

    /**
     * Scans the activities that accept an image SEND for the first one whose package starts with
     * the Facebook app package and targets the intent at it; imagePath is checked only after such
     * an app is found.
     */
    private void shareToFacebook() {
        boolean found=false;
        final Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setType("image/jpg");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(localIntent, 0);
        Iterator<ResolveInfo> iterator = resInfo.iterator();
        while (iterator.hasNext()){
            ResolveInfo info=iterator.next();
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")){
                localIntent.setPackage(info.activityInfo.packageName);
                found=true;
                break;
            }
        }
        if (found) {
            if (imagePath == null) {
                Toast.makeText(this, "Unable to load Image" , Toast.LENGTH_LONG).show();
                return;
            }
            // The file path is wrapped as a provider Uri, and the read-permission flag lets the
            // targeted Facebook activity open it.
            Uri localUri= GenericFileProvider.getUriForPath(this,imagePath);
            localIntent.putExtra("android.intent.extra.STREAM", localUri);
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(localIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook not installed",Toast.LENGTH_LONG).show();
        }
    }

    private void shareToInstagram() {
        // isInstagramInstalled only reports whether com.instagram.android is installed.
        if(isInstagramInstalled()){
            Intent localIntent = new Intent("android.intent.action.SEND");
            localIntent.setType("image/*");
            if (imagePath == null) {
                Toast.makeText(this, "Unable to load Image" , Toast.LENGTH_LONG).show();
                return;
            }
            Uri localUri=GenericFileProvider.getUriForPath(this,imagePath);
            localIntent.putExtra("android.intent.extra.STREAM", localUri);
            localIntent.setPackage("com.instagram.android");
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // An installed package can still have no activity for this intent, which the catch
            // reports with its own toast.
            try{
                startActivity(localIntent);
            }catch(ActivityNotFoundException e){
                Toast.makeText(getApplicationContext(), "Instagram app not found", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(getApplicationContext(), "Instagram app not installed",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getApplicationInfo serves as an existence probe: it throws NameNotFoundException when the
     * package is absent.
     */
    private boolean isInstagramInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0 );
            return true;
        } catch( PackageManager.NameNotFoundException e ){
            return false;
        }
    }

    /**
     * Unlike the other senders this uses the Uri built in onCreate, so it reports an error
     * whenever that Uri could not be built, even if imagePath is set.
     */
    private void shareToWhatsapp() {
        if(imageUri==null){
            Toast.makeText(this, "Unable to load Image" , Toast.LENGTH_LONG).show();
            return;
        }
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.SEND");
        localIntent.setPackage("com.whatsapp");
        localIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        localIntent.setType("image/jpeg");
        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No installed check is made first; a missing WhatsApp app surfaces as
        // ActivityNotFoundException.
        try{
            startActivity(localIntent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(this, "Whatsapp have not been installed...Please install.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each share button is registered in onCreate with this activity as its listener; any
        // other id does nothing.
        switch(view.getId()){
            case R.id.allshare:
                shareToAll();
                break;
            case R.id.facebookshare:
                shareToFacebook();
                break;
            case R.id.whatsappshare:
                shareToWhatsapp();
                break;
            case R.id.instagram:
                shareToInstagram();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_preview);
        // The HTML wraps the app name in a white font tag before it goes to the action bar's title.
        String title = "<font color='#ffffff'>" + getString(R.string.app_name) + " </font>";
        getSupportActionBar().setTitle(Html.fromHtml(title));
        imageView= findViewById(R.id.imgImage);
        // The launching intent must carry extras; the imageextrapath entry may be absent, which
        // leaves imagePath null.
        imagePath=getIntent().getExtras().getString("imageextrapath");
        if(imagePath!=null) {
            // Any exception from decoding or from building the Uri is swallowed, leaving bitmap
            // and/or imageUri null for the checks below and in the share methods.
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
                imageUri=GenericFileProvider.getUriForPath(this,imagePath);
            } catch (Exception e) {
            }
        }
        // When decoding gives nothing, only paths containing android_asset are loaded through the
        // Uri-based request. Other paths, and no path, are not loaded here.
        if(bitmap!=null)
            imageView.setImageBitmap(bitmap);
        else {
            // The launcher icon is shown as a placeholder while the asset loads.
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.ic_launcher);
            if (imagePath != null && imagePath.contains("android_asset")) {
                com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).load(Uri.parse(imagePath));
                requestBuilder.apply(requestOptions);
                requestBuilder.into(imageView);
            }
        }
        imageView.setOnTouchListener(this);
        findViewById(R.id.facebookshare).setOnClickListener(this);
        findViewById(R.id.whatsappshare).setOnClickListener(this);
        findViewById(R.id.instagram).setOnClickListener(this);
        findViewById(R.id.allshare).setOnClickListener(this);
        AdHelper.loadBanner(this,findViewById(R.id.adConatiner));
    }

    @Override
    protected void onDestroy() {
        // Only the bitmap decoded in onCreate is recycled here; an image set through Glide is not
        // touched.
        if(bitmap!=null && !bitmap.isRecycled())
            bitmap.recycle();
        super.onDestroy();
    }

    // touchMode 1 drags the image, touchMode 2 zooms and rotates it with two fingers
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking strips the pointer index so that events from a second finger match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                // Snapshot of the current matrix, so a drag is measured from where the image was
                // when the finger went down.
                savedMatrix.set(matrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                touchMode=1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance=calculateSpacing(motionEvent);
                // Fingers 10 px or closer do not start a pinch, since oldDistance becomes the
                // scale divisor; the mode then stays 1 and moves keep dragging.
                if (oldDistance >10) {
                    savedMatrix.set(matrix);
                    calculateMidPoint(midPoint, motionEvent);
                    touchMode=2;
                }
                pointerCoords=new float[4];
                pointerCoords[0]=motionEvent.getX(0);
                pointerCoords[1]=motionEvent.getX(1);
                pointerCoords[2]=motionEvent.getY(0);
                pointerCoords[3]=motionEvent.getY(1);
                // startAngle is the zero point for the rotation applied on later moves.
                startAngle=calculateRotation(motionEvent);
                break;
            // Lifting any finger ends the gesture, so the finger still down does not drag until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode=0;
                break;
            case MotionEvent.ACTION_UP:
                touchMode=0;
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchMode==1){
                    matrix.set(savedMatrix);
                    // Offset from the touch-down point: down at (100,100) and now at (130,90)
                    // shifts the image by (30,-10) from the saved matrix.
                    matrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);
                }else if(touchMode==2){
                    float newDistance=calculateSpacing(motionEvent);
                    matrix.set(savedMatrix);
                    if(newDistance >10){
                        // Ratio to the spacing at the second touch: 100 px then 150 px gives 1.5,
                        // applied about midPoint.
                        float scale=(newDistance/oldDistance);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotation is applied after scaling, around the current midpoint, which then
                    // also becomes the scale pivot for the next move.
                    if(pointerCoords!=null&&motionEvent.getPointerCount()==2){
                        rotation=calculateRotation(motionEvent);
                        // Change in degrees since the second touch: a finger line that turns from
                        // 0 to 90 rotates the image by 90.
                        float r=rotation-startAngle;
                        calculateMidPoint(midPoint, motionEvent);
                        matrix.postRotate(r, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // The matrix is pushed to the view after every event, including downs and ups where it has
        // not changed.
        imageView.setImageMatrix(matrix);
        // Returning true keeps the view receiving the rest of the gesture's events.
        return true;
    }

    /**
     * Shares the image through a system chooser with the app name as subject and the app's Play
     * Store page as text; the Uri is rebuilt from imagePath here instead of reusing imageUri.
     */
    protected void shareToAll() {
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setType("image/jpg");
        localIntent.putExtra("android.intent.extra.SUBJECT", "" + getResources().getString(R.string.app_name));
        localIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (imagePath == null) {
            Toast.makeText(this, "Unable to load Image" , Toast.LENGTH_LONG).show();
            return;
        }
        Uri localUri=GenericFileProvider.getUriForPath(this,imagePath);
        localIntent.putExtra("android.intent.extra.STREAM", localUri);
        startActivity(Intent.createChooser(localIntent, "Share Via"));
    }

    /**
     * Angle via atan2 of the vector from pointer 1 to pointer 0, in degrees between -180 and 180;
     * a difference of (0,100) gives 90.
     */
    private float calculateRotation(MotionEvent motionEvent) {
        double x=motionEvent.getX(0) - motionEvent.getX(1);
        double y=motionEvent.getY(0) - motionEvent.getY(1);
        double radians=Math.atan2(y,x);
        return (float) Math.toDegrees(radians);
    }
}

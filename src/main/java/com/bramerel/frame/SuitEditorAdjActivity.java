/*
 * Editing screen for a photo taken from BitmapSession: it can be dragged, pinch-zoomed and
 * rotated, given an effect, placed over a canvas background and sent to crop, erase or cut tools.
 * Each tool receives the current bitmap through BitmapCache and returns its result the same way,
 * matched by request code in onActivityResult. Files announced through onFileLoaded are decoded by
 * Glide into a SuitAdjBitmapTarget. On destroy the pending bitmap is released and the session
 * bitmap cleared.
 */
package com.bramerel.frame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import appView.CustomStickerView;
import appView.SuitEditAdjBottomPanel;

import bitmaputil.BitmapCache;
import bitmaputil.BitmapUtils;

import com.formalshirt.photosuit.R;

import welbeto.activity.FeatureCutActivity;

import frame.AdHelper;
import frame.BitmapSession;
import frame.ImageEditor;
import frame.ViewUtils;

import java.io.File;

public class SuitEditorAdjActivity extends FramePickerActivity implements View.OnTouchListener {
    FrameLayout canvasLayout;
    ImageView imageView;
    /**
     * The bitmap being edited; openTool hands it to each tool, and effects and tool results
     * replace it.
     */
    private Bitmap currentBitmap;
    /**
     * Released through recycleBitmap when the activity is destroyed.
     */
    Bitmap pendingBitmap;
    private SuitEditAdjBottomPanel bottomPanel;
    ProgressDialog progressDialog;

    /**
     * Passes effect code 2 with true to the shared ImageEditor; currentBitmap takes the result
     * even when it is null, but the view changes only for a non-null result.
     */
    final void flipImage() {
        int i=2;
        currentBitmap=ImageEditor.getEditor().applyEffect(currentBitmap, i, true);
        if(currentBitmap!=null)
            imageView.setImageBitmap(currentBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 6, 7 and 5 match the eraser, crop and cut launches in openTool, and each takes the
        // tool's output from BitmapCache. Cancelled results and other codes leave the image as it
        // is.
        if(resultCode==RESULT_OK&&requestCode==6){
            final Bitmap editedBitmap=BitmapCache.getInstance().takeSavedBitmap();
            showEditedBitmap(editedBitmap);
        }else if(resultCode==RESULT_OK&&requestCode==7){
            final Bitmap editedBitmap=BitmapCache.getInstance().takeSavedBitmap();
            showEditedBitmap(editedBitmap);
        }else if(resultCode==RESULT_OK&&requestCode==5){
            final Bitmap editedBitmap=BitmapCache.getInstance().takeSavedBitmap();
            showEditedBitmap(editedBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment tagged myfragment comes first: back removes it and shows the top bar again
        // instead of leaving. Otherwise the bottom panel gets the press, and the activity goes
        // back only when dismissPanel returns false.
        android.support.v4.app.Fragment myFragment =getSupportFragmentManager().findFragmentByTag("myfragment");
        if(myFragment!=null){
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(myFragment);
            ft.commit();
            findViewById(R.id.top_bar_editor).setVisibility(View.VISIBLE);
            return;
        }else if(!bottomPanel.dismissPanel())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suit_editor_adj);
        imageView=findViewById(R.id.imageView);
        CustomStickerView customStickerView=findViewById(R.id.sticker_view_bear);
        canvasLayout=findViewById(R.id.rel_ed_work_view);
        // The listener gets the sticker view and is called on global layouts of the canvas, after
        // its size is known.
        canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(new StickerLayoutListener(this,customStickerView));
        AdHelper.loadBanner(this,findViewById(R.id.adContainer));
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // A missing or recycled session bitmap leaves the view empty and without the touch
        // listener, so no gestures are handled.
        currentBitmap= BitmapSession.getInstance().getBitmap();
        if(currentBitmap !=null&&!currentBitmap.isRecycled()){
            imageView.setImageBitmap(currentBitmap);
            imageView.setOnTouchListener(this);
        }
        bottomPanel = findViewById(R.id.panel_bottommenu);
        findViewById(R.id.ib_col_flipY).setOnClickListener(new EditorButtonListener(this));
        findViewById(R.id.ib_col_save).setOnClickListener(new EditorSaveClickListener(this));
        // The root background tiles R.drawable.tp across ViewUtils.screenWidth by ViewUtils.screenHeight.
        findViewById(R.id.rel_ed_root_view).setBackground(new BitmapDrawable(getResources(), BitmapUtils.createTiledBitmap(this, R.drawable.tp, ViewUtils.screenWidth, ViewUtils.screenHeight)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; the pending bitmap and the session bitmap are released after
        // it.
        recycleBitmap(pendingBitmap);
        BitmapSession.getInstance().clear();
    }

    /**
     * Gesture state works as in PreviewActivity: spacing and angle at the second touch, and a
     * saved matrix copied back on moves so offsets are measured from the gesture start.
     */
    private float oldDistance=1f,startAngle=0f,rotation=0f;
    private float pointerCoords[]=null;
    private PointF startPoint=new PointF();
    private PointF midPoint=new PointF();
    private Matrix savedMatrix = new Matrix();
    private Matrix matrix = new Matrix();
    private int touchMode=0;

    // touchMode 1 drags the image, touchMode 2 zooms and rotates it with two fingers
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                touchMode=1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance=calculateSpacing(motionEvent);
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
                startAngle=calculateRotation(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode=0;
                break;
            case MotionEvent.ACTION_UP:
                touchMode=0;
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchMode==1){
                    matrix.set(savedMatrix);
                    matrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);
                }else if(touchMode==2){
                    float newDistance=calculateSpacing(motionEvent);
                    // Unlike PreviewActivity, the saved matrix is restored only when the fingers
                    // are more than 10 px apart; below that, the rotation is applied on top of the
                    // previous move's matrix.
                    if(newDistance >10){
                        matrix.set(savedMatrix);
                        float scale=(newDistance/oldDistance);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if(pointerCoords!=null&&motionEvent.getPointerCount()==2){
                        rotation=calculateRotation(motionEvent);
                        // Degrees turned since the second touch: a start angle of 30 and a current
                        // one of 75 rotate by 45 around the new midpoint.
                        float r=rotation-startAngle;
                        calculateMidPoint(midPoint, motionEvent);
                        matrix.postRotate(r, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * After the parent clears the sticker border, a RenderBitmapTask is started for this activity.
     */
    @Override
    public void clearStickerBorder() {
        super.clearStickerBorder();
        new RenderBitmapTask(this).execute();
    }

    /**
     * Null or recycled results are ignored, so the current image stays.
     */
    private void showEditedBitmap(final Bitmap editedBitmap) {
        if(editedBitmap!=null&&!editedBitmap.isRecycled()){
            imageView.setImageBitmap(editedBitmap);
            currentBitmap=Bitmap.createBitmap(editedBitmap);
            imageView.setImageBitmap(currentBitmap);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        setCanvasBackground(new BitmapDrawable(getResources(),bitmap));
    }

    /**
     * Distance between the first two pointers; it divides the pinch scale, and 10 px is the
     * smallest spacing accepted.
     */
    private float calculateSpacing(MotionEvent motionEvent) {
        float x=motionEvent.getX(0)-motionEvent.getX(1);
        float y=motionEvent.getY(0)-motionEvent.getY(1);
        return (float) Math.sqrt(x*x+y*y);
    }

    /**
     * Request codes 6, 7 and 5 select the branch in onActivityResult. A tool starts only when
     * BitmapCache accepts currentBitmap; any other class does nothing.
     */
    public void openTool(Class<?> clazz) {
        if(clazz==FeatureEraserActivity.class){
            if (BitmapCache.getInstance().saveBitmap(currentBitmap))
                startActivityForResult(new Intent(this, clazz), 6);
        }else if(clazz==SquareCropActivity.class){
            if (BitmapCache.getInstance().saveBitmap(currentBitmap))
                startActivityForResult(new Intent(this, clazz), 7);
        }else if(clazz==FeatureCutActivity.class){
            if (BitmapCache.getInstance().saveBitmap(currentBitmap))
                startActivityForResult(new Intent(this, clazz), 5);
        }
    }

    /**
     * Called, for example, by BitmapFileSaveTarget after it has written the file; Glide decodes
     * the file and delivers the bitmap to a SuitAdjBitmapTarget.
     */
    @Override
    protected void onFileLoaded(File file) {
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
        requestBuilder.load(file);
        requestBuilder.into(new SuitAdjBitmapTarget(this));
    }

    /**
     * A null drawable keeps the current canvas background.
     */
    public void setCanvasBackground(Drawable drawable) {
        if(drawable!=null)
            canvasLayout.setBackground(drawable);
    }

    /**
     * Midpoint of the first two pointers, used as the scale and rotation pivot.
     */
    private void calculateMidPoint(PointF pointF, MotionEvent motionEvent) {
        float x=(motionEvent.getX(0)+motionEvent.getX(1))/2;
        float y=(motionEvent.getY(0)+motionEvent.getY(1))/2;
        pointF.set(x,y);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180.
     */
    private float calculateRotation(MotionEvent motionEvent) {
        double x=motionEvent.getX(0)-motionEvent.getX(1);
        double y=motionEvent.getY(0)-motionEvent.getY(1);
        double radians=Math.atan2(y,x);
        return (float) Math.toDegrees(radians);
    }
}

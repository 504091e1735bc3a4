package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.formalshirt.photosuit.R;

/**
 * Stand-in for the image cropper's crop view. Shows a bitmap fitted to the view with a crop
 * window: a drag inside moves it, a drag near a corner resizes it (kept square when the layout sets
 * cropFixAspectRatio). getCroppedImage() returns the source pixels under the window.
 */
public class CropImageView extends View {

    /** Crop result: getUri() the saved crop's uri, getError() the error. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private final RectF image = new RectF();
    private final RectF crop = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius = 24 * getResources().getDisplayMetrics().density;
    private boolean fixed;
    private Bitmap bitmap;
    private float scale;
    /** Last touch point; anchor is the corner held still while resizing (NaN while moving). */
    private float lastX, lastY, anchorX = Float.NaN, anchorY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        fixed = a.getBoolean(R.styleable.CropImageView_cropFixAspectRatio, false);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(touchRadius / 12);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
    }

    /** Fits the bitmap to the view and puts the crop window at 80% of it, centred. */
    private void fit() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (fixed) {
            w = h = Math.min(w, h);
        }
        crop.set(image.centerX() - w * 0.4f, image.centerY() - h * 0.4f, image.centerX() + w * 0.4f, image.centerY() + h * 0.4f);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, null);
        canvas.save();
        canvas.clipOutRect(crop);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(crop, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean right = Math.abs(x - crop.right) < touchRadius, bottom = Math.abs(y - crop.bottom) < touchRadius;
            if ((right || Math.abs(x - crop.left) < touchRadius) && (bottom || Math.abs(y - crop.top) < touchRadius)) {
                anchorX = right ? crop.left : crop.right;
                anchorY = bottom ? crop.top : crop.bottom;
            } else if (crop.contains(x, y)) {
                anchorX = Float.NaN;
            } else {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Float.isNaN(anchorX)) {
                crop.offset(clamp(x - lastX, image.left - crop.left, image.right - crop.right),
                        clamp(y - lastY, image.top - crop.top, image.bottom - crop.bottom));
            } else {
                resize(x, y);
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Puts the dragged corner at (x, y), inside the image, no smaller than the touch area. */
    private void resize(float x, float y) {
        boolean right = x >= anchorX, down = y >= anchorY;
        float maxW = right ? image.right - anchorX : anchorX - image.left;
        float maxH = down ? image.bottom - anchorY : anchorY - image.top;
        float w = clamp(Math.abs(x - anchorX), touchRadius * 2, maxW);
        float h = clamp(Math.abs(y - anchorY), touchRadius * 2, maxH);
        if (fixed) {
            w = h = Math.min(Math.max(w, h), Math.min(maxW, maxH));
        }
        crop.set(anchorX, anchorY, anchorX + (right ? w : -w), anchorY + (down ? h : -h));
        crop.sort();
    }

    private static float clamp(float v, float min, float max) {
        return Math.min(Math.max(v, min), max);
    }

    /** The source bitmap's pixels under the crop window. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int l = Math.round((crop.left - image.left) / scale), t = Math.round((crop.top - image.top) / scale);
        int w = Math.min(Math.round(crop.width() / scale), bitmap.getWidth() - l);
        int h = Math.min(Math.round(crop.height() / scale), bitmap.getHeight() - t);
        if (fixed) {
            w = h = Math.min(w, h);
        }
        return Bitmap.createBitmap(bitmap, l, t, w, h);
    }
}

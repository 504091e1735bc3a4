package appView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bitmaputil.GestureTransformListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor's canvas. Its layers from bottom to top are the background, the suit, the user's
 * photo, which the finger drags and pinch-scales, and the sticker view.
 */
public class SuitView extends FrameLayout {

    private ImageView backgroundView;
    private ImageView suitLayer;
    private ImageView photoView;
    private CustomStickerView stickerView;
    private Bitmap photo;

    public SuitView(Context context) {
        super(context);
        init(context);
    }

    public SuitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        backgroundView = addLayer(new ImageView(context));
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        suitLayer = addLayer(new ImageView(context));
        photoView = addLayer(new ImageView(context));
        photoView.setOnTouchListener(new GestureTransformListener());
        stickerView = addLayer(new CustomStickerView(context));
    }

    private <T extends View> T addLayer(T view) {
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * The view that the snapshot draws: the whole canvas with all its layers.
     */
    public View getView() {
        return this;
    }

    public CustomStickerView getStickerView() {
        return stickerView;
    }

    public void setSuitInputBitmap(Bitmap bitmap) {
        photo = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Puts the cut-out from the freehand cut in the photo's place.
     */
    public void setSuitInputBitmapOnWelbeTo(Bitmap bitmap) {
        setSuitInputBitmap(bitmap);
    }

    public Bitmap getSuitInputBitmap() {
        return photo;
    }

    /**
     * Shows a downloaded suit.
     */
    public void addBitmap(Bitmap bitmap) {
        suitLayer.setImageBitmap(bitmap);
    }

    /**
     * Shows a suit bundled under assets; an unreadable asset leaves the current suit.
     */
    public void loadAssetBackground(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            addBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setSuitViewBackGround(Drawable drawable) {
        backgroundView.setImageDrawable(drawable);
    }

    public void setSuitViewBackGround(Bitmap bitmap) {
        backgroundView.setImageBitmap(bitmap);
    }

    /**
     * Mirrors the photo left to right.
     */
    public void performAction() {
        if (photo != null) {
            Matrix mirror = new Matrix();
            mirror.preScale(-1, 1);
            setSuitInputBitmap(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), mirror, true));
        }
    }
}

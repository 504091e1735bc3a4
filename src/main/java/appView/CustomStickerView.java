package appView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.formalshirt.photosuit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers and lets the finger move them. A touch on a sticker selects it; the selected one
 * gets a border and, at its top-left corner, an icon that deletes it and, at its bottom-right, one
 * that scales and turns it, as setShowBorder and setShowIcons allow. A touch on no sticker drops
 * the selection and passes on to the views below.
 */
public class CustomStickerView extends View {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final List<com.xiaopo.flying.sticker.Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final com.xiaopo.flying.sticker.BitmapStickerIcon deleteIcon;
    private final com.xiaopo.flying.sticker.BitmapStickerIcon zoomIcon;
    private OnStickerOperationListener listener;
    private com.xiaopo.flying.sticker.Sticker handlingSticker;
    private boolean showBorder;
    private boolean showIcons;
    private int mode;
    private float downX, downY, midX, midY, downDistance, downAngle;
    // Far in the past, so the first click is no double tap.
    private long lastClickTime = Long.MIN_VALUE / 2;

    public CustomStickerView(Context context) {
        this(context, null);
    }

    public CustomStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(context.getDrawable(R.drawable.sticker_delete));
        zoomIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(context.getDrawable(R.drawable.sticker_scale));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setStickerEventListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker centred, scaled to half the view, and selects it. */
    public void addSticker(com.xiaopo.flying.sticker.Sticker sticker) {
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Puts the icons on the selected sticker's corners and returns the corners. */
    private float[] placeIcons() {
        float[] corners = handlingSticker.getCorners();
        deleteIcon.getMatrix().setTranslate(corners[0] - deleteIcon.getWidth() / 2f, corners[1] - deleteIcon.getHeight() / 2f);
        zoomIcon.getMatrix().setTranslate(corners[4] - zoomIcon.getWidth() / 2f, corners[5] - zoomIcon.getHeight() / 2f);
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (com.xiaopo.flying.sticker.Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null) {
            return;
        }
        float[] corners = placeIcons();
        if (showBorder) {
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
        }
        if (showIcons) {
            deleteIcon.draw(canvas);
            zoomIcon.draw(canvas);
        }
    }

    /**
     * Down on the delete icon removes the selected sticker; down on the other icon starts scaling
     * and turning it about its centre; down on a sticker (the topmost there) selects it for
     * dragging. Up after a drag within the touch slop is a click, a double tap if it follows the
     * last click within the double-tap timeout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                downX = x;
                downY = y;
                if (handlingSticker != null && showIcons) {
                    float[] corners = placeIcons();
                    if (deleteIcon.contains(x, y)) {
                        stickers.remove(handlingSticker);
                        if (listener != null) {
                            listener.onStickerDeleted(handlingSticker);
                        }
                        handlingSticker = null;
                        invalidate();
                        return true;
                    }
                    if (zoomIcon.contains(x, y)) {
                        mode = ZOOM;
                        midX = (corners[0] + corners[4]) / 2;
                        midY = (corners[1] + corners[5]) / 2;
                        downDistance = (float) Math.hypot(x - midX, y - midY);
                        downAngle = (float) Math.toDegrees(Math.atan2(y - midY, x - midX));
                    }
                }
                if (mode == NONE) {
                    handlingSticker = null;
                    for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            handlingSticker = stickers.get(i);
                        }
                    }
                    invalidate();
                    if (handlingSticker == null) {
                        if (listener != null) {
                            listener.onOutsideTouched();
                        }
                        return false;
                    }
                    mode = DRAG;
                    if (listener != null) {
                        listener.onStickerTouchedDown(handlingSticker);
                    }
                }
                downMatrix.set(handlingSticker.getMatrix());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    float scale = (float) Math.hypot(x - midX, y - midY) / downDistance;
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postScale(scale, scale, midX, midY);
                    handlingSticker.getMatrix().postRotate((float) Math.toDegrees(Math.atan2(y - midY, x - midX)) - downAngle, midX, midY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener == null || mode == NONE) {
                    break;
                }
                if (mode == ZOOM) {
                    listener.onStickerZoomFinished(handlingSticker);
                } else if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    listener.onStickerDragFinished(handlingSticker);
                } else {
                    listener.onStickerClicked(handlingSticker);
                    if (event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        listener.onStickerDoubleTapped(handlingSticker);
                    }
                    lastClickTime = event.getEventTime();
                }
                break;
        }
        return true;
    }

    /** Hears what the finger does to the stickers. */
    public interface OnStickerOperationListener {
        void onStickerAdded(com.xiaopo.flying.sticker.Sticker sticker);

        void onStickerClicked(com.xiaopo.flying.sticker.Sticker sticker);

        void onStickerDeleted(com.xiaopo.flying.sticker.Sticker sticker);

        void onStickerDragFinished(com.xiaopo.flying.sticker.Sticker sticker);

        void onStickerTouchedDown(com.xiaopo.flying.sticker.Sticker sticker);

        void onStickerZoomFinished(com.xiaopo.flying.sticker.Sticker sticker);

        void onStickerDoubleTapped(com.xiaopo.flying.sticker.Sticker sticker);

        void onOutsideTouched();
    }
}

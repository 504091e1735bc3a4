package bitmaputil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.frame.FeatureEraserActivity;

import java.util.ArrayDeque;

/**
 * The eraser's drawing view. It shows a working copy of the padded image at its own pixel size
 * and edits it under the finger: ERASE clears a round brush, RESTORE paints the original back
 * through FeatureEraserActivity.patternShader, AUTO clears the connected pixels whose colour lies
 * within the threshold of the touched one. The brush sits offset pixels above the finger. In ZOOM,
 * or while not interactive, touches pass on to the parent.
 */
public class EditorSettings extends View {
    public static final int MODE_AUTO = 0;
    public static final int MODE_ERASE = 1;
    public static final int MODE_RESTORE = 2;
    public static final int MODE_ZOOM = 3;

    /** Reports drawing: onVisibilityChanged(0) when a touch starts, (1) when it ends. */
    public interface StateListener {
        void onVisibilityChanged(int state);

        void onStateChanged(int state);
    }

    /** Reports, after each stroke, whether undo and redo are possible and their counts. */
    public interface ButtonStateListener {
        void onUndoStateChanged(boolean enabled, int count);

        void onRedoStateChanged(boolean enabled, int count);
    }

    /** Shown while AUTO works. */
    public ProgressDialog progressDialog;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Path path = new Path();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_ZOOM;
    private boolean interactive;
    private boolean touching;
    private float brushX, brushY;
    private float scale = 1;
    private int radius = 20;
    private int offset;
    private int threshold = 30;
    private int strokes;
    private StateListener stateListener;
    private ButtonStateListener buttonStateListener;

    public EditorSettings(Context context) {
        super(context);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(3);
    }

    /** Works on a mutable copy, so the caller may recycle its bitmap. */
    public void setImageBitmap(Bitmap source) {
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        requestLayout();
    }

    /** A copy of the edited image, or null before setImageBitmap. */
    public Bitmap getResultBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** The layout's zoom; brush size and offset are divided by it to keep their size on screen. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setBrushSize(int size) {
        radius = size;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBrushOffset(int offset) {
        this.offset = offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void refresh() {
        invalidate();
    }

    public void setUndoRedoListener(ButtonStateListener listener) {
        buttonStateListener = listener;
    }

    public void setProgressCallback(StateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        if (touching && mode != MODE_AUTO) {
            canvas.drawCircle(brushX, brushY, radius / scale, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive || mode == MODE_ZOOM || bitmap == null) {
            return false;
        }
        brushX = event.getX();
        brushY = event.getY() - offset / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                notifyVisibility(0);
                path.reset();
                path.moveTo(brushX, brushY);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(brushX, brushY);
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                notifyVisibility(1);
                if (mode == MODE_AUTO) {
                    autoErase((int) brushX, (int) brushY);
                } else {
                    path.lineTo(brushX, brushY);
                    drawStroke();
                    strokeDone();
                }
                invalidate();
                return true;
            default:
                return true;
        }
        if (mode != MODE_AUTO) {
            drawStroke();
        }
        invalidate();
        return true;
    }

    private void notifyVisibility(int state) {
        if (stateListener != null) {
            stateListener.onVisibilityChanged(state);
        }
    }

    /** Clears (ERASE) or paints the original back (RESTORE) along the path so far. */
    private void drawStroke() {
        boolean restore = mode == MODE_RESTORE;
        brushPaint.setStrokeWidth(2 * radius / scale);
        brushPaint.setShader(restore ? FeatureEraserActivity.patternShader : null);
        brushPaint.setXfermode(new PorterDuffXfermode(restore ? PorterDuff.Mode.SRC : PorterDuff.Mode.CLEAR));
        bitmapCanvas.drawPath(path, brushPaint);
    }

    private void strokeDone() {
        strokes++;
        if (buttonStateListener != null) {
            buttonStateListener.onUndoStateChanged(true, strokes);
            buttonStateListener.onRedoStateChanged(false, 0);
        }
    }

    /**
     * Clears, on a worker thread, the 4-connected pixels whose channels each lie within threshold
     * of the pixel at (x, y), while progressDialog shows; the result is applied on the UI thread.
     */
    private void autoErase(final int x, final int y) {
        final int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        final int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        progressDialog = ProgressDialog.show(getContext(), null, null, true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int target = pixels[y * w + x];
                boolean[] seen = new boolean[w * h];
                ArrayDeque<Integer> queue = new ArrayDeque<>();
                queue.add(y * w + x);
                seen[y * w + x] = true;
                while (!queue.isEmpty()) {
                    int p = queue.poll();
                    int c = pixels[p];
                    if (Math.abs(Color.alpha(c) - Color.alpha(target)) > threshold
                            || Math.abs(Color.red(c) - Color.red(target)) > threshold
                            || Math.abs(Color.green(c) - Color.green(target)) > threshold
                            || Math.abs(Color.blue(c) - Color.blue(target)) > threshold) {
                        continue;
                    }
                    pixels[p] = 0;
                    int px = p % w;
                    int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, p - w, p + w};
                    for (int n : next) {
                        if (n >= 0 && n < w * h && !seen[n]) {
                            seen[n] = true;
                            queue.add(n);
                        }
                    }
                }
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                        progressDialog.dismiss();
                        strokeDone();
                        invalidate();
                    }
                });
            }
        }).start();
    }
}

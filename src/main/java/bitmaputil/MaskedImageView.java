/*
 * Image view that paints a corner badge after its normal drawing. The badge is a filled circle of
 * radius `radius` touching the top-left corner when mirrored or the top-right otherwise. A stroked
 * square or circle of half-size strokeWidth sits at its centre, and maskBitmap is drawn at the
 * left edge or at viewWidth minus bitmapOffset. Nothing extra is drawn unless drawEnabled is true
 * and fillPaint and maskBitmap are set.
 */
package bitmaputil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;

public class MaskedImageView extends AppCompatImageView {
    int radius, bitmapOffset;
    private Paint fillPaint, strokePaint;
    private boolean square;
    private boolean mirrored;
    private int viewWidth;
    private Bitmap maskBitmap;
    private int strokeWidth;
    private boolean drawEnabled;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawEnabled || fillPaint == null || maskBitmap == null) {
            return;
        }
        if (mirrored) {
            canvas.drawCircle(radius, radius, radius, fillPaint);
            if (square) {
                canvas.drawRect(radius - strokeWidth, radius - strokeWidth,
                        radius + strokeWidth, radius + strokeWidth, strokePaint);
            } else {
                canvas.drawCircle(radius, radius, strokeWidth, strokePaint);
            }
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        } else {
            // The centre x is viewWidth - radius, so the circle touches the right edge only when
            // viewWidth equals the view's real width.
            canvas.drawCircle(viewWidth - radius, radius, radius, fillPaint);
            if (square) {
                canvas.drawRect(viewWidth - radius - strokeWidth, radius - strokeWidth,
                        viewWidth - radius + strokeWidth, radius + strokeWidth, strokePaint);
            } else {
                canvas.drawCircle(viewWidth - radius, radius, strokeWidth, strokePaint);
            }
            canvas.drawBitmap(maskBitmap, viewWidth - bitmapOffset, 0, null);
        }
    }

    protected MaskedImageView() {
        super(null);
    }
}

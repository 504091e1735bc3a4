package imagekit.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.formalshirt.photosuit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap at its pixel size and records the finger's trace over it in points, in bitmap
 * coordinates. Each touch starts a new trace; when the finger lifts, the activity's optionLyt is
 * shown.
 */
public class CropView extends View {
    public static final List<PointF> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public CropView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
        points.clear();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Clears the trace. */
    public void reset() {
        points.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            points.clear();
        }
        points.add(new PointF(event.getX(), event.getY()));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((Activity) getContext()).findViewById(R.id.optionLyt).setVisibility(VISIBLE);
        }
        invalidate();
        return true;
    }
}

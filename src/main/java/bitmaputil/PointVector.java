/*
 * A float 2D point that can rescale itself to unit length and give the signed angle, in degrees,
 * from one vector to another.
 */
package bitmaputil;

import android.graphics.PointF;

public class PointVector extends PointF {

    public static float angleBetween(PointVector v1, PointVector v2) {
        // Both arguments are normalized in place, so callers see their vectors changed to unit
        // length after this call.
        v1.normalize();
        v2.normalize();
        double startRadians = Math.atan2(v1.y, v1.x);
        double finalRadians = Math.atan2(v2.y, v2.x);
        return (float) ((finalRadians - startRadians) * (180 / Math.PI));
    }

    public void normalize() {
        float magnitude = (float) Math.sqrt(x * x + y * y);
        x /= magnitude;
        y /= magnitude;
    }

}

/*
 * Touch listener that drags a view with one finger and pinch-scales and rotates it with two,
 * writing the results into the view's translation, scale, rotation and pivot. onTouch first hands
 * each event to a MultiTouchDetector. The detector's ScaleGestureListener packs the pinch into
 * TransformParams for applyTransform. One-finger drags are handled in onTouch itself by tracking
 * an active pointer id and its down position. With hitTestEnabled on, touches on transparent
 * pixels of a snapshot taken at touch-down are refused. GestureCallbacks, when present, hears the
 * start and end of a gesture.
 */
package bitmaputil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTransformListener implements View.OnTouchListener {  
   
	/**
	 * Set on ACTION_DOWN to whether the touch hit a transparent pixel. While it is false,
	 * ACTION_MOVE and ACTION_UP skip the pixel test and count as opaque, and that ACTION_UP sets
	 * it back to true.
	 */
	boolean snapshotReady = false;  
  
	Bitmap snapshot;  
	GestureDetector gestureDetector = null;
    private boolean hitTestEnabled = false;  
    /**
     * allowRotate decides whether onScale measures a rotation; applyRotation decides whether
     * applyTransform writes it, and it starts false.
     */
    public boolean allowRotate = true;  
    public boolean applyRotation = false;  
	/**
	 * -1 means no finger is tracked, so ACTION_MOVE finds no index and does nothing.
	 */
	private int activePointerId = -1; 
    public boolean scaleEnabled = true;  
    public boolean translateEnabled = true;  
    private GestureCallbacks listener = null;  
    public GestureTransformListener() {}  
  
    public boolean onTouch(View v, MotionEvent ev)  
    {  
        // The detector sees every event first, even ones the hit test or disabled translation then
        // drop.
        scaleDetector.onTouchEvent(v, ev);  
  
        if (hitTestEnabled && isTransparentTouch(v,ev)) { return false; }  
  
        if (gestureDetector != null) {  
            gestureDetector.onTouchEvent(ev);  
        }  
  
        if (!translateEnabled) {  
            return true;  
        }  
  
        int action = ev.getAction();  
        int actionMask = action & MotionEvent.ACTION_MASK;  
  
        switch (actionMask)  
        {  
        case MotionEvent.ACTION_DOWN:   
        {  
            if (listener != null) {  
                listener.onGestureStart(v);  
            }  
  
            // lastX and lastY hold the down point in view coordinates and are not updated on
            // ACTION_MOVE. getX is relative to the view, which shifts under the finger, so the
            // finger's offset from the down point is the step still to apply.
            lastX = ev.getX();  
            lastY = ev.getY();  
  
            activePointerId = ev.getPointerId(0);  
            return true;  
        }  
        case MotionEvent.ACTION_MOVE:  
        {  
            int index = ev.findPointerIndex(activePointerId);  
  
            if (index == -1) { return true; }  
  
            float x = ev.getX(index);  
            float y = ev.getY(index);  
  
            // During a pinch, moving the view is left to the scale listener.
            if (scaleDetector.isInProgress()) {  
                 return true;   
            }  
  
            float deltaX = x - lastX;  
            float deltaY = y - lastY;  
  
            translateView(v, deltaX, deltaY);  
            return true;  
        }  
        case MotionEvent.ACTION_POINTER_UP:  
        {  
            final int pointerIndex =   
                (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)  
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;  
  
            final int pointerId = ev.getPointerId(pointerIndex);  
  
            if (pointerId != activePointerId) {  
                return true;   
            }  
  
            // When the tracked finger lifts, tracking moves to the other of the first two pointers
            // and restarts from its position so the view does not jump.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;  
  
            lastX = ev.getX(newPointerIndex);  
            lastY = ev.getY(newPointerIndex);  
  
            activePointerId = ev.getPointerId(newPointerIndex);  
            return true;  
        }  
        case MotionEvent.ACTION_UP:  
        {  
            activePointerId = -1;  
  
            if (listener == null) {  
                return true;  
            }  
  
            listener.onGestureEnd(v);  
            return true;  
        }  
        case MotionEvent.ACTION_CANCEL:  
        {  
            activePointerId = -1;  
            return true;  
        }  
        }  
  
        return true;  
    }  
  
    private static void setPivotPreservingPosition(View view, float pivotX,   
                                                   float pivotY)  
    {  
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {  
            return;   
        }  
  
        // Changing the pivot moves a scaled or rotated view. Mapping the local origin before and
        // after the change and subtracting the shift keeps the view in place. For example, at
        // scale 2, moving the pivot from 0 to 100 sends the origin from 0 to -100, so translation
        // grows by 100.
        float[] prevPoint = { 0.0f, 0.0f };  
        view.getMatrix().mapPoints(prevPoint);  
  
        view.setPivotX(pivotX);  
        view.setPivotY(pivotY);  
        float[] currPoint = { 0.0f, 0.0f };  
        view.getMatrix().mapPoints(currPoint);  
        float offsetY = currPoint[1] - prevPoint[1];  
        float offsetX = currPoint[0] - prevPoint[0];  
        view.setTranslationX(view.getTranslationX() - offsetX);  
        view.setTranslationY(view.getTranslationY() - offsetY);  
    }  
  
    private static float normalizeAngle(float angle)  
    {  
        // Only one correction is made, so the input must lie between -540 and 540 degrees; e.g.
        // 190 becomes -170.
        if (angle > 180.0f) {  
            angle -= 360.0f;  
        } else if (angle < -180.0f) {  
            angle += 360.0f;  
        }  
  
        return angle;  
    }  
    private  static void translateView(View view, float deltaX, float deltaY) {  
        float[] delta = new float[] { deltaX, deltaY };  
  
        Matrix matrix = view.getMatrix();  
        // mapVectors applies the view's scale and rotation but not its translation, turning a
        // view-local step into a parent-space one; at scale 2 a local step of 5 becomes 10.
        matrix.mapVectors(delta);  
  
        view.setTranslationX(view.getTranslationX() + delta[0]);  
        view.setTranslationY(view.getTranslationY() + delta[1]);  
    }  
    private float lastX;  
    private float lastY;  
  
    private class TransformParams   
    {  
        public float scale;  
        public float rotation;  
        public float translateX;  
        public float translateY;  
        public float pivotX;  
        public float pivotY;  
        public float minScale;  
        public float maxScale;  
    }  
  
    private void applyTransform(View view, TransformParams tp)  {  
        setPivotPreservingPosition(view, tp.pivotX, tp.pivotY);  
        translateView(view, tp.translateX, tp.translateY);  
  
        float newScaleX = view.getScaleX() * tp.scale;  
        // The factor multiplies the current X scale and the product is clamped, then both axes
        // take that value; e.g. 1.5 x 6 = 9 becomes 8 with the default limits.
        newScaleX = Math.max(tp.minScale, Math.min(tp.maxScale, newScaleX));  
  
        view.setScaleX(newScaleX);  
        view.setScaleY(newScaleX);  
  
        if (applyRotation) {  
            float rotation_ = normalizeAngle(view.getRotation() + tp.rotation);  
  
            view.setRotation(rotation_);  
        }  
    }  
  
    private class ScaleGestureListener extends MultiTouchDetector.SimpleGestureListener  
    {  
        private float focusX;  
        private float focusY;  
  
       /**
        * Span vector at the start of the pinch; onScale's rotation is the angle from it to the
        * current span.
        */
       private PointVector angleTracker = new PointVector();  
  
        @Override
        public boolean onScale(View view, MultiTouchDetector d)  {  
            TransformParams tp_ = new TransformParams();  
  
            tp_.scale = scaleEnabled ? d.getScaleFactor() : 1.0f;  
            tp_.rotation = allowRotate ? PointVector.angleBetween(  
                angleTracker, d.getSpanVector()) : 0;  
            tp_.translateX = translateEnabled ? d.getFocusX() - focusX : 0;  
            tp_.translateY = translateEnabled ? d.getFocusY() - focusY: 0;  
            tp_.pivotX = focusX;  
            tp_.pivotY = focusY;  
            tp_.minScale = minScale;  
            tp_.maxScale = maxScale;  
  
            applyTransform(view, tp_);  
  
            return false;  
        }  
  
        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector d)  
        {  
            // Focus and start span are captured only here, so each onScale measures translation
            // and rotation against the pinch's start values and uses the start focus as pivot.
            focusX = d.getFocusX();  
            focusY = d.getFocusY();  
            angleTracker.set(d.getSpanVector());  
  
            return true;  
        }  
    }  
    private MultiTouchDetector scaleDetector = new MultiTouchDetector(  
        new ScaleGestureListener());  
  
    public float maxScale = 8.0f;  
    public float minScale = 0.5f;  
  
    public interface GestureCallbacks  
    {  
        public void onGestureStart(View view);  
        public void onGestureEnd(View view);  
    }  
	
    // Returns true when the touched pixel of the view's snapshot is transparent.
    public boolean isTransparentTouch(View v, MotionEvent event)
    {
        try   
        {
            if (event.getAction()==MotionEvent.ACTION_MOVE && !snapshotReady) return false;
            
        	if (event.getAction()==MotionEvent.ACTION_UP && !snapshotReady)
        	{
        		snapshotReady = true;
        		if (snapshot!=null) snapshot.recycle();
        		return false;
        	}
            
            // The touch point becomes view-local by subtracting the view's screen location and
            // undoing its rotation about the origin. On ACTION_DOWN it is also divided by the X
            // scale, since w / (scaleX * w) reduces to 1/scaleX.
            int[] r = new int[2];
            v.getLocationOnScreen(r);
            int x = (int) (event.getRawX() - r[0]);
            int y = (int) (event.getRawY() - r[1]);
            
            float rotation = v.getRotation();
            Matrix m = new Matrix();
            m.postRotate(-rotation);
            float[] pts = new float[] {x, y};
            m.mapPoints(pts);
            Bitmap snapshot2 = snapshot;
            x = (int)pts[0];
            y = (int)pts[1];
            
    	    if (event.getAction()==MotionEvent.ACTION_DOWN)
    	    {
        	    snapshotReady = true;
        	    
    		 	v.setDrawingCacheEnabled(true);  
    		 	// Copy of the drawing cache taken at touch-down; later events reuse it until an
    		 	// ACTION_UP with snapshotReady false recycles it.
    		 	snapshot =Bitmap.createBitmap(v.getDrawingCache());  
    		 	
    		 	snapshot2 = snapshot;
    		 	x *= (float)snapshot.getWidth() / (v.getScaleX() * snapshot.getWidth());
    		 	y *= (float)snapshot.getHeight() / (v.getScaleX() * snapshot.getHeight());
    		 	
    			v.setDrawingCacheEnabled(false);
    	    }
    	    
    	    
        	boolean transparent = true;
        	
         	if (x>=0 && y>=0 && x <=snapshot2.getWidth() && y<=snapshot2.getHeight()) 
        	{
        	    int targetPixel = snapshot2.getPixel(x, y);
        		// Only a pixel value of 0, fully transparent black, counts as transparent; a point
        		// outside the snapshot counts as opaque.
        		if (targetPixel!=0) transparent = false;
        		
        		if (event.getAction()==MotionEvent.ACTION_DOWN)
        			snapshotReady = transparent;
        	}
         	else
         	{
         		transparent = false;
         	}


        	
            new StringBuilder();
            if (x>=0 && y>=0 && x <=snapshot2.getWidth()) {
                snapshot2.getHeight();
            }
            
            return transparent;
        } 
        catch (Exception e) 
        {
            // Any exception, such as having no snapshot yet, counts as an opaque touch, so the
            // gesture goes on.
            return false;
        } 
    }
    
    
}

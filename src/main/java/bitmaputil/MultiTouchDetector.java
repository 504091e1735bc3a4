package bitmaputil;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows a pair of pointers, the primary and the secondary id, and measures span, focus and scale
 * from startEvent to the latest event. The pair is rebuilt when pointers go down or up during a
 * gesture, with an end callback before each new begin.
 */
public class MultiTouchDetector {

    public interface GestureListener {

        boolean onScaleBegin(View view, MultiTouchDetector detector);

        boolean onScale(View view, MultiTouchDetector detector);

        void onScaleEnd(View view, MultiTouchDetector detector);

    }

    /**
     * For listeners that only need begin and scale; onScaleEnd does nothing here.
     */
    public static abstract class SimpleGestureListener implements GestureListener {

        @Override
        public void onScaleEnd(View view, MultiTouchDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }

    private final GestureListener listener;

    private boolean inProgress;

    private float focusX;
    private float focusY;
    /**
     * getSpanVector returns this same instance, and updateState overwrites it, so callers that
     * keep it across events must copy it.
     */
    private PointVector spanVector = new PointVector();
    private float spanX;
    private float spanY;
    private float currentPressure;
    private float initPressure;
    private long timeDelta;
    /**
     * Here and in the two fields below, -1 means not yet computed. A real span is never negative,
     * so -1 cannot be a real value. updateState resets all three.
     */
    private float cachedSpan;

    /**
     * Chooses which old id stays primary when another pointer lands mid-gesture. reset() does not
     * clear it.
     */
    private boolean pointerSwapped;

    private float initDx;
    private float initDy;
    private float cachedInitSpan;
    private float cachedScaleFactor;

    private int primaryPointerId;
    private int secondaryPointerId;

    private MotionEvent startEvent;
    private MotionEvent prevEvent;

    private boolean ignoreTouch;


    public MultiTouchDetector(GestureListener listener) {
        this.listener = listener;
    }

    /* Updates state when starting, resetting, or sending event to listener. */
    private void updateState(View view, MotionEvent motionEvent) {
        if (prevEvent != null) {
            prevEvent.recycle();
        }
        // Keep a copy, because the event passed in may be reused by the system after dispatch.
        prevEvent = MotionEvent.obtain(motionEvent);

        // Invalidate caches
        cachedSpan = -1;
        cachedInitSpan = -1;
        cachedScaleFactor = -1;
        spanVector.set(0, 0);

        MotionEvent s = startEvent;
        int sPointerIndex1 = s.findPointerIndex(primaryPointerId);
        int sPointerIndex2 = s.findPointerIndex(secondaryPointerId);
        int pointerIndex1 = motionEvent.findPointerIndex(primaryPointerId);
        int pointerIndex2 = motionEvent.findPointerIndex(secondaryPointerId);

        if (sPointerIndex1 < 0 || sPointerIndex2 < 0 || pointerIndex1 < 0 || pointerIndex2 < 0) {
            // Either starting this event or continuing the last one is invalid
            ignoreTouch = true;
            if (inProgress) {
                listener.onScaleEnd(view, this);
            }
            return;
        }

        // Initial coordinates
        float sX1 = s.getX(sPointerIndex1);
        float sY1 = s.getY(sPointerIndex1);
        float sX2 = s.getX(sPointerIndex2);
        float sY2 = s.getY(sPointerIndex2);

        // Current coordinates
        float cX1 = motionEvent.getX(pointerIndex1);
        float cY1 = motionEvent.getY(pointerIndex1);
        float cX2 = motionEvent.getX(pointerIndex2);
        float cY2 = motionEvent.getY(pointerIndex2);

        // Set vector spanned by pointers
        float cDx = cX2 - cX1;
        float cDy = cY2 - cY1;
        spanVector.set(cDx, cDy);
        initDx = sX2 - sX1;
        initDy = sY2 - sY1;
        spanX = cDx;
        spanY = cDy;

        //Set focus
        focusX = cX1 + cDx * 0.5f;
        focusY = cY1 + cDy * 0.5f;

        // Milliseconds, since both event times are uptime millis.
        timeDelta = motionEvent.getEventTime() - s.getEventTime();

        // Pressure summed over pointers
        currentPressure = motionEvent.getPressure(pointerIndex1) +
            motionEvent.getPressure(pointerIndex2);
        initPressure = s.getPressure(sPointerIndex1) + s.getPressure(sPointerIndex2);
    }

    private void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        inProgress = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
        ignoreTouch = false;
    }

    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();

        // Must run before the ignoreTouch check so a new sequence can leave an ignored one.
        if (action == MotionEvent.ACTION_DOWN) {
            reset(); // Start fresh
        }

        if (ignoreTouch) {
            // The current touch sequence is invalid; wait for the next ACTION_DOWN
            return false;
        }

        if (inProgress) {
            // Means there's an initialized pair of pointers either from the last cycle or initialized
            // during ACTION_POINTER_DOWN event
            switch (action) {

                // The fall-through is intended. ACTION_UP alone resets without calling onScaleEnd.
                case MotionEvent.ACTION_CANCEL:
                    listener.onScaleEnd(view, this); // Falls through to clean up
                case MotionEvent.ACTION_UP:
                    // Clean up
                    reset();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // Another pointer went down: end the gesture and restart it with the new pointer
                    listener.onScaleEnd(view, this);
                    // Saved because reset() sets both ids to -1.
                    int oldPrimaryId = primaryPointerId;
                    int oldSecondaryId = secondaryPointerId;
                    reset();
                    startEvent = MotionEvent.obtain(motionEvent);
                    primaryPointerId = pointerSwapped ? oldPrimaryId : oldSecondaryId;
                    secondaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    pointerSwapped = false;
                    // The kept id left the event or is the new pointer. Pick the first index that
                    // is not the secondary.
                    if (motionEvent.findPointerIndex(primaryPointerId) < 0
                        || primaryPointerId == secondaryPointerId) {
                        // Invalid pair, find a new index for the primary
                        primaryPointerId = motionEvent.getPointerId(
                            findNewPointerIndex(motionEvent, secondaryPointerId, -1));
                    }
                    updateState(view, motionEvent);
                    inProgress = listener.onScaleBegin(view, this);
                    break;

                case MotionEvent.ACTION_MOVE:
                    updateState(view, motionEvent);

                    // Moves are skipped once summed pressure falls to 67% or less of the start.
                    // For example, 1.0 falling to 0.6 gives 0.6 and is skipped. The negated test
                    // lets NaN, from 0/0, through.
                    if (!(currentPressure / initPressure <= 0.67f)) {
                        // Protection over fluctuating pressures
                        if (listener.onScale(view, this)) {
                            // The scale needs to be reset if it was used
                            startEvent.recycle();
                            startEvent = MotionEvent.obtain(motionEvent);
                        }
                    }

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    int pointerCount = motionEvent.getPointerCount();
                    int upPointerIndex = motionEvent.getActionIndex();
                    int upPointerId = motionEvent.getPointerId(upPointerIndex);
                    boolean ignored = false;

                    // The count still includes the pointer being lifted.
                    if (pointerCount > 2) { // There will still be two pointers after the up event
                        int primaryId = primaryPointerId;
                        if (upPointerId == primaryId) {
                            // Has to find a replacement for the primary pointer
                            int index = findNewPointerIndex(motionEvent, secondaryPointerId,
                                upPointerIndex);
                            if (index >= 0) { // Found index, restart with the replacement pointer
                                listener.onScaleEnd(view, this);
                                primaryPointerId = motionEvent.getPointerId(index);
                                pointerSwapped = true;
                                startEvent.recycle();
                                startEvent = MotionEvent.obtain(motionEvent);
                                updateState(view, motionEvent);
                                inProgress = listener.onScaleBegin(view, this);
                            } else {
                                ignored = true; // Only one good pointer so event can't be processed
                            }
                        } else if (upPointerId == secondaryPointerId) {
                            // Has to find a replacement for the secondary pointer
                            int index = findNewPointerIndex(motionEvent, primaryId,
                                upPointerIndex);
                            if (index >= 0) { // Found index, restart with the replacement pointer
                                listener.onScaleEnd(view, this);
                                secondaryPointerId = motionEvent.getPointerId(index);
                                pointerSwapped = false;
                                startEvent.recycle();
                                startEvent = MotionEvent.obtain(motionEvent);
                                updateState(view, motionEvent);
                                inProgress = listener.onScaleBegin(view, this);
                            } else {
                                ignored = true; // Only one good pointer so event can't be processed
                            }
                        }

                        // Pointer changed, must reset start event
                        startEvent.recycle();
                        startEvent = MotionEvent.obtain(motionEvent);
                        updateState(view, motionEvent);
                    } else { // Only one pointer will be left
                        ignored = true;
                    }

                    // The lifting pointer is still present in this event, so updateState can still
                    // find both ids.
                    if (ignored) { // The gesture ends here
                        updateState(view, motionEvent);

                        // Use the pointer that stays down as the new primary pointer
                        int pointerId2Index = primaryPointerId;
                        if (upPointerId == pointerId2Index) {
                            pointerId2Index = secondaryPointerId;
                        }

                        int index = motionEvent.findPointerIndex(pointerId2Index);

                        // Update focus position
                        focusX = motionEvent.getX(index);
                        focusY = motionEvent.getY(index);

                        listener.onScaleEnd(view, this);
                        reset();

                        // Kept after reset so a later ACTION_POINTER_DOWN pairs with the finger
                        // still down.
                        primaryPointerId = pointerId2Index; // Maintain primary pointer id
                        pointerSwapped = true;
                    }

                    break;

            }
        } else {
            // Event started with only one pointer down
            switch (action) {

                case MotionEvent.ACTION_UP:
                    reset();
                    break;

                case MotionEvent.ACTION_DOWN: // First pointer down
                    primaryPointerId = motionEvent.getPointerId(0); // Set the first id
                    pointerSwapped = true;
                    break;

                // Also reached when onScaleBegin returned false earlier, so the next pointer down
                // retries the begin.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (startEvent != null) {
                        startEvent.recycle();
                    }
                    startEvent = MotionEvent.obtain(motionEvent);
                    timeDelta = 0;

                    int startIndex1 = motionEvent.getActionIndex();
                    int startIndex2 = motionEvent.findPointerIndex(primaryPointerId);
                    secondaryPointerId = motionEvent.getPointerId(startIndex1);
                    if (startIndex2 < 0 || startIndex2 == startIndex1) {
                        // Invalid initialization, find a new index for the primary
                        primaryPointerId = motionEvent.getPointerId(
                            findNewPointerIndex(motionEvent, secondaryPointerId, -1));
                    }
                    pointerSwapped = false;

                    updateState(view, motionEvent);
                    inProgress = listener.onScaleBegin(view, this);
                    break;
            }
        }

        // Returning true keeps the rest of the sequence coming. Ignored sequences return false.
        return true;
    }

    /**
     * The first argument is a pointer id and is turned into an index here. The second is already
     * an index, and -1 excludes nothing. For example, with indices 0, 1 and 2, the id at index 0,
     * and the excluded index 1, the result is 2.
     */
    private int findNewPointerIndex(MotionEvent motionEvent, int primaryIndex, int secondaryIndex) {
        int pointerCount = motionEvent.getPointerCount();
        int index1 = motionEvent.findPointerIndex(primaryIndex);

        for (int i = 0; i < pointerCount; i++) {
            if (i != secondaryIndex && i != index1) {
                return i; // Return the first index that is neither excluded one
            }
        }

        return -1; // All other indices were exhausted, so no valid index found
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * The live instance. PointVector.angleBetween normalizes it in place.
     */
    public PointVector getSpanVector() {
        return spanVector;
    }

    public float getCurrentSpan() {
        if (cachedSpan == -1) {
            cachedSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
        }
        return cachedSpan;
    }

    public float getInitSpan() {
        if (cachedInitSpan == -1) {
            cachedInitSpan = (float) Math.sqrt(initDx * initDx + initDy * initDy);
        }
        return cachedInitSpan;
    }

    /**
     * Example: a current span of 150 over an initial 100 gives 1.5. Pointers that start at the
     * same spot give an initial span of 0, so the float division yields Infinity or NaN.
     */
    public float getScaleFactor() {
        if (cachedScaleFactor == -1) {
            cachedScaleFactor = getCurrentSpan() / getInitSpan();
        }
        return cachedScaleFactor;
    }

    public boolean isInProgress() {
        return inProgress;
    }

}

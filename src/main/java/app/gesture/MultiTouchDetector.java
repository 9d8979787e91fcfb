/*
 * Turns two-finger movement into translate, scale and rotate calls on the transform listener of
 * the CompositeGestureListener that owns it. handleTouch tracks which event indices hold the two
 * fingers and records their start points when the second goes down. On each move, once either
 * finger has gone more than 5 px, it compares the current positions with those from the previous
 * event. Every call that does not return early ends by copying the current fingers and midpoint
 * into the last-values fields that the next move compares against. The listener must be a
 * CompositeGestureListener, because the code casts to it.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.util.GeometryUtils;

public final class MultiTouchDetector {
    /**
     * Typed as the empty marker interface, but cast to CompositeGestureListener on up, cancel and
     * move.
     */
    public final MultiTouchListener listener;
    /**
     * tracking means both finger slots are filled; gestureStarted means the 5 px start threshold
     * has been crossed since tracking began.
     */
    public boolean tracking;
    public boolean gestureStarted;

    public PointF startFinger1 = new PointF();
    public PointF startFinger2 = new PointF();
    public PointF lastFinger1 = new PointF();
    public PointF lastFinger2 = new PointF();
    public PointF currentFinger1 = new PointF();
    public PointF currentFinger2 = new PointF();

    public PointF midpoint = new PointF();
    public PointF lastMidpoint = new PointF();

    /**
     * These are event indices taken from getActionIndex, not pointer ids; -1 marks an empty slot.
     */
    public int pointerIndex1 = -1;
    public int pointerIndex2 = -1;

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean handleTouch(MotionEvent event, boolean multiTouchEnabled) {
        boolean consumed = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerIndex1 = event.getActionIndex();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // If the first finger lifted earlier, the second finger moves into slot one so
                // that the new finger can fill slot two.
                if (pointerIndex1 < 0) {
                    pointerIndex1 = pointerIndex2;
                    pointerIndex2 = -1;
                }
                if (pointerIndex2 < 0) {
                    pointerIndex2 = event.getActionIndex();
                }
                // Tracking starts only when both slots are filled and it is not already running; a
                // third finger going down leaves the pair unchanged.
                if (!tracking && pointerIndex1 >= 0 && pointerIndex2 >= 0) {
                    startFinger1.set(event.getX(pointerIndex1), event.getY(pointerIndex1));
                    startFinger2.set(event.getX(pointerIndex2), event.getY(pointerIndex2));
                    currentFinger1.set(startFinger1);
                    currentFinger2.set(startFinger2);
                    GeometryUtils.midPoint(lastFinger1, lastFinger2, lastMidpoint);
                    tracking = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting the second finger clears only its slot, and the first finger keeps its
                // index, so a new second finger can resume tracking.
                if (event.getActionIndex() == pointerIndex2) {
                    startFinger2.set(0, 0);
                    currentFinger2.set(0, 0);
                    pointerIndex2 = -1;
                    tracking = false;
                    gestureStarted = false;
                } else if (event.getActionIndex() == pointerIndex1) {
                    startFinger1.set(0, 0);
                    currentFinger1.set(0, 0);
                    midpoint.set(0, 0);
                    pointerIndex1 = -1;
                    tracking = false;
                    gestureStarted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startFinger1.set(0, 0);
                currentFinger1.set(0, 0);
                midpoint.set(0, 0);
                pointerIndex1 = -1;
                pointerIndex2 = -1;
                tracking = false;
                gestureStarted = false;
                // The transform listener decides whether the final up or cancel counts as
                // consumed.
                if (((CompositeGestureListener)listener).transformListener != null) {
                    consumed |= ((CompositeGestureListener)listener).transformListener.isConsumed();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!tracking) {
                    break;
                }
                // getX throws when an index is no longer in this event; tracking is then dropped
                // and the move is reported as unconsumed.
                try {
                    currentFinger1.set(event.getX(pointerIndex1), event.getY(pointerIndex1));
                    currentFinger2.set(event.getX(pointerIndex2), event.getY(pointerIndex2));
                } catch (Exception e) {
                    pointerIndex1 = pointerIndex2 = -1;
                    gestureStarted = tracking = false;
                    return false;
                }
                CompositeGestureListener gestureListener = (CompositeGestureListener) listener;
                if (!gestureStarted) {
                    // start once either finger has moved more than 5px
                    if (GeometryUtils.distance(startFinger1.x, startFinger1.y, currentFinger1.x, currentFinger1.y) > 5
                            || GeometryUtils.distance(startFinger2.x, startFinger2.y, currentFinger2.x, currentFinger2.y) > 5) {
                        // midpoint and lastMidpoint are made equal at the start, so the first
                        // started move gives dx and dy of 0 and no translate jump.
                        GeometryUtils.midPoint(currentFinger1, currentFinger2, midpoint);
                        lastMidpoint.set(midpoint);
                        consumed |= gestureListener.transformListener != null && gestureListener.transformListener.isConsumed();
                        gestureStarted = true;
                    }
                }
                if (gestureStarted) {
                    GeometryUtils.midPoint(currentFinger1, currentFinger2, midpoint);
                    if (multiTouchEnabled) {
                        // Translation is how far the midpoint moved since the previous event; for
                        // example, fingers at (0,0) and (10,0) moving to (4,2) and (14,2) shift
                        // the midpoint from (5,0) to (9,2), giving dx 4 and dy 2.
                        double dx = midpoint.x - lastMidpoint.x;
                        double dy = midpoint.y - lastMidpoint.y;
                        // Translate fires when either delta is nonzero, so a purely
                        // horizontal or vertical two-finger move still produces a translate.
                        if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                            if (gestureListener.transformListener != null) {
                                gestureListener.logger.d("onTranslate-->" + dx + "; " + dy);
                                gestureListener.transformListener.onTranslate((float) dx, (float) dy);
                                consumed |= gestureListener.transformListener.isConsumed();
                            }
                        }
                    }
                    // spanX is the finger distance at the previous event and spanY the distance
                    // now, so their ratio is a scale step relative to the previous event; for
                    // example, spans of 100 then 110 give 1.1.
                    double spanX = GeometryUtils.distance(lastFinger1.x, lastFinger1.y, lastFinger2.x, lastFinger2.y);
                    double spanY = GeometryUtils.distance(currentFinger1.x, currentFinger1.y, currentFinger2.x, currentFinger2.y);
                    double scaleH = spanY / spanX;
                    // Any nonzero ratio passes, including 1 when the span is unchanged, so onScale
                    // is called on unchanged spans too.
                    if (Math.abs(scaleH) > 0) {
                        if (gestureListener.transformListener != null) {
                            gestureListener.logger.d("onScale->" + scaleH + "; scaleY->" + scaleH + "; anchor->" + midpoint);
                            float scale = (float) scaleH;
                            gestureListener.transformListener.onScale(scale, scale, midpoint.x, midpoint.y);
                            consumed |= gestureListener.transformListener.isConsumed();
                        }
                    }
                    // Rotation is skipped when either span is zero, because the two fingers then
                    // coincide.
                    if (0 != spanX && 0 != spanY) {
                        // Each angle is how far one finger turned about the current midpoint
                        // between the previous and the current event, converted to degrees by
                        // 180/π.
                        double angle1 = GeometryUtils.calcAngleBetween(lastFinger1.x, lastFinger1.y, midpoint.x, midpoint.y, currentFinger1.x, currentFinger1.y) * (180 / Math.PI);
                        double angle2 = GeometryUtils.calcAngleBetween(lastFinger2.x, lastFinger2.y, midpoint.x, midpoint.y, currentFinger2.x, currentFinger2.y) * (180 / Math.PI);
                        // Magnitudes of 350 or more are wrapped around: 355 becomes -5 and -355
                        // becomes 5.
                        angle1 = Math.abs(angle1) < 360 - 10 ? angle1 : -Math.signum(angle1) * (360 - Math.abs(angle1));
                        angle2 = Math.abs(angle2) < 360 - 10 ? angle2 : -Math.signum(angle2) * (360 - Math.abs(angle2));
                        // The average is applied only when its magnitude is above 0 and below 30
                        // degrees; for example, angles of 4 and 6 average to 5 and rotate, while
                        // an average of 40 is ignored.
                        double degree = (angle1 + angle2) / 2;
                        if (Math.abs(degree) > 0 && Math.abs(degree) < 30) {
                            if (gestureListener.transformListener != null) {
                                gestureListener.logger.d("onRotate->degree: " + degree + "; anchor: " + midpoint);
                                gestureListener.transformListener.onRotate((float) degree, midpoint.x, midpoint.y);
                                consumed |= gestureListener.transformListener.isConsumed();
                            }
                        }
                    }
                }
            }
            break;
        }
        // This runs after every action except the failed-index return, including the break taken
        // when not tracking.
        lastFinger1.set(currentFinger1);
        lastFinger2.set(currentFinger2);
        lastMidpoint.set(midpoint);
        return consumed;
    }

    /**
     * Marker interface with no methods; the detector needs its implementation to be
     * CompositeGestureListener.
     */
    public interface MultiTouchListener {
    }
}

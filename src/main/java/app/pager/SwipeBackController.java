/*
 * Drives edge-swipe-back for a pager activity. A touch interceptor claims gestures that start
 * within 20dp of the left edge and feeds them to a gesture dispatcher. On the first scroll, the
 * listener prepares the top pager and the one beneath it, moves both while the finger drags, and
 * on release drives a Scroller toward either finishing or restoring. currentPair, edgeTouched,
 * scrolling, the velocities and pendingAction live on the controller and are shared by the nested
 * classes.
 */
package app.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.app.pager.R;
import com.prilanor.android.data.KeyValuePair;

import app.dialog.ComponentCallback2;
import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.ui.effect.ViewUtils2;

public class SwipeBackController {
    public final PagerActivity activity;
    public final FrameLayout container;
    /**
     * Holds the top pager (key) and the pager beneath it (value) for the current gesture; it is
     * null when no slide was set up.
     */
    public KeyValuePair<ContainerPager, ContainerPager> currentPair;
    public final GestureDispatcher gestureDetector;
    public final Scroller scroller;
    public final int edgeWidth;
    /**
     * Chosen in onTouchUp and run once by the listener's run() when the settle animation stops,
     * then cleared.
     */
    public Runnable pendingAction;
    public float velocityX, velocityY;

    /**
     * Set by the interceptor on an edge ACTION_DOWN; while it is true, every touch event goes to
     * the gesture dispatcher.
     */
    public boolean edgeTouched;

    /**
     * While true, the pair setup in onScroll does not run again.
     */
    public boolean scrolling;

    public final SwipeShadowView shadowView;

    public SwipeBackController(PagerActivity activity) {
        super();
        this.activity = activity;
        edgeWidth = ViewUtils2.dpToPx(activity, 20);
        SwipeGestureListener listener = new SwipeGestureListener();
        gestureDetector = new GestureDispatcher(activity, listener);
        gestureDetector.touchCallback = listener;

        scroller = new Scroller(activity);
        shadowView = new SwipeShadowView(activity);
        container = activity.findViewById(R.id.pager_container);
        // -1 is MATCH_PARENT, so the shadow covers the whole container; it stays GONE until a
        // slide begins.
        container.addView(shadowView, -1, -1);
        shadowView.setVisibility(View.GONE);
    }

    /**
     * Overlay that paints a horizontal black gradient from x=0 to the sliding page's left edge at
     * x=offset.
     */
    public static class SwipeShadowView extends View {
        public final int[] colors = new int[3];
        public final float[] positions = new float[]{0.0f, 0.5f, 1.0f};
        public float offset;
        /**
         * 移动时阴影大小
         */
        public final int shadowWidth;

        public final Paint paint;

        public SwipeShadowView(Context context) {
            super(context);
            shadowWidth = ViewUtils2.dpToPx(context, 15);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        @SuppressLint("DrawAllocation")
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.save();
            // The shadow fades as the page travels. For example, width 1000 and offset 250 give
            // alpha 0.75, so the three stops get alphas 48, 84 and 132, darkest at the page edge.
            float alpha = 1 - offset / getMeasuredWidth();
            colors[0] = Color.argb(Math.round(alpha * 64), 0x00, 0x00, 0x00);
            colors[1] = Color.argb(Math.round(alpha * 112), 0x00, 0x00, 0x00);
            colors[2] = Color.argb(Math.round(alpha * 176), 0x00, 0x00, 0x00);
            // Places the middle stop so most of the darkening falls in the last shadowWidth
            // pixels; offset 250 with a 45px shadowWidth gives 205/250 = 0.82.
            positions[1] = (offset - shadowWidth) / offset;
            paint.setShader(new LinearGradient(0, getMeasuredHeight() / 2f, offset,
                getMeasuredHeight() / 2f, colors, positions, Shader.TileMode.CLAMP));
            canvas.clipRect(0, 0, offset, getMeasuredHeight());
            canvas.drawPaint(paint);
            canvas.restore();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Scroll events move the pages, touch-up chooses the settle direction, and as a Runnable the
     * listener steps the Scroller animation frame by frame.
     */
    public class SwipeGestureListener extends BaseGestureListener implements Runnable {
        /** The controller this listener belongs to. */
        public final SwipeBackController controller = SwipeBackController.this;

        @Override
        public boolean onTouchDown(@NonNull MotionEvent event) {
            return true;
        }

        @Override
        public boolean onTouchUp(@NonNull MotionEvent e) {
            // Posted on every release, before the pair check, so it runs even when no slide was
            // set up.
            SlideCancelTask cancelTask = new SlideCancelTask(this);
            if (activity.getView() != null) {
                activity.getView().post(cancelTask);
            }
            // Velocity is read and then reset, so the next gesture does not inherit an old fling.
            float velocityX1 = velocityX;
            velocityY = velocityX = 0;
            KeyValuePair<ContainerPager, ContainerPager> pair = currentPair;
            if (pair == null) return false;
            View view = pair.key.getView();
            // Finishes when the fling is faster than 1000 or the page has crossed half its width.
            // For example, width 1080 and translation 600 finish, while translation 400 with a
            // slow release settles back.
            if (view != null && (velocityX1 > 1000 || view.getTranslationX() > view.getMeasuredWidth() / 2.0f)) {
                // A rightward fling continues at 5000 within -width..2*width, and run() stops
                // stepping once it leaves the view's width. Otherwise the page scrolls the
                // remaining distance to exactly its width.
                if (velocityX1 > 0.0f) {
                    scroller.fling((int) view.getTranslationX(), 0, 5000, 0, -view.getMeasuredWidth(),
                        view.getMeasuredWidth() * 2, 0, 0);
                } else {
                    scroller.startScroll((int) view.getTranslationX(), 0, (int) (view.getMeasuredWidth() - view.getTranslationX()), 0);
                }
                pendingAction = new SlideFinishTask(this, view);
            } else {
                if (view != null) {
                    // Scrolls back by the current translation to 0; ShowPagerRunnable then runs as
                    // the pending action.
                    scroller.startScroll((int) view.getTranslationX(), 0, -(int) view.getTranslationX(), 0);
                }
                pendingAction = new ShowPagerRunnable(this);
            }
            activity.post(this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            SwipeBackController.this.velocityX = velocityX;
            SwipeBackController.this.velocityY = velocityY;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // On the first scroll of a gesture, stop any settle animation still running and decide
            // whether a slide pair can be built.
            if (!scrolling) {
                scrolling = true;
                scroller.abortAnimation();
                KeyValuePair<ContainerPager, ContainerPager> pair = null;
                KeyValuePair<ContainerPager, ContainerPager> visible = activity.dispatcher.pagerStack.topPair();
                if (visible != null) {
                    ContainerPager visiblePager = visible.key;
                    // Fallback used when no slide is possible; it is replaced by ShowPagerTask
                    // when the pager beneath has to be recreated from saved state.
                    Runnable r = new PagerAddTask(activity.dispatcher, visiblePager);
                    // Sliding needs the top pager to support it and to accept a finish request;
                    // otherwise the fallback runs and the pair stays null.
                    if (visiblePager.supportSlide() && visiblePager.onRequestFinishInternal(true)) {
                        ContainerPager target = visible.value;
                        boolean run = true;
                        // With no live pager beneath, one is recreated from the top saved state;
                        // if that fails, the slide is abandoned.
                        if (target == null) {
                            PagerState state = activity.dispatcher.pagerStack.peekState();
                            target = activity.dispatcher.createPager(state);
                            if (target != null) {
                                r = new ShowPagerTask(activity.dispatcher, visiblePager, state);
                            } else {
                                run = false;
                            }
                        }
                        // Prepares the lower pager without making it user-visible: pause the top
                        // one, add and show the target in one transaction, start it, make it
                        // primary, and keep the top page's view above it.
                        if (run && activity.dispatcher.transitionCallback.shouldAnimate(visiblePager, target)) {
                            visiblePager.dispatchPause();
                            target.setUserVisibleHint(false);
                            FragmentTransaction tr = activity.dispatcher.pagerStack.beginTransaction();
                            if (!target.isAdded()) {
                                tr.add(R.id.pager_container, target);
                            }
                            tr.show(target);
                            activity.dispatcher.pagerStack.commitTransaction();
                            target.dispatchStart();
                            if (activity.dispatcher.pagerStack.primaryPager() != target && visiblePager.getView() != null) {
                                activity.dispatcher.pagerStack.setPrimaryPager(target);
                                visiblePager.getView().bringToFront();
                            }
                            pair = new KeyValuePair<>(visiblePager, target);
                        } else {
                            r.run();
                        }
                    } else {
                        r.run();
                    }
                }
                currentPair = pair;
                if (currentPair == null) {
                    // With no pair, the interceptor stops consuming the gesture, so the next
                    // gesture must set up its own pair.
                    edgeTouched = false;
                    scrolling = false;
                } else if (currentPair.key.getView() != null) {
                    currentPair.key.onSlideStart();
                    currentPair.value.onSlideStart();
                    shadowView.setVisibility(View.VISIBLE);
                }
            }
            if (currentPair != null) {
                View view = currentPair.key.getView();
                if (view != null) {
                    // distanceX is subtracted, so a negative distance moves the page right;
                    // translation 100 with distanceX -30 gives 130.
                    updateTranslation(view.getTranslationX() - distanceX, 0f, false);
                }
            }
            return true;
        }

        /**
         * Clamps offset to 0..page width, keeps the shadow and page above the lower pager, and
         * shifts the lower pager left in proportion. If the top view is null, the offset is not
         * clamped and percent stays 0.
         */
        public final void updateTranslation(float offset, float offsetY, boolean finish) {
            if (currentPair == null) return;
            View view = currentPair.key.getView();
            View targetView = currentPair.value.getView();

            float percent = 0f;
            if (view != null) {
                shadowView.bringToFront();
                view.bringToFront(); //放到最上面

                offset = Math.max(0, Math.min(offset, view.getMeasuredWidth()));
                percent = offset / view.getMeasuredWidth();

                view.setTranslationX(offset);
                view.setTranslationY(offsetY);
                shadowView.offset = offset;
                shadowView.invalidate();
                currentPair.key.onSliding(offset, offsetY, finish);
            }
            if (targetView != null) {
                float targetOffset = 0f;
                if (offset > 0) {
                    // The lower page lags at 30% of its width: width 1000 and offset 400 give
                    // percent 0.4 and targetOffset -(0.6 * 1000 * 0.3) = -180. At offset 0 it
                    // stays at 0.
                    targetOffset = (1 - percent) * -targetView.getMeasuredWidth() * 0.3f;
                }
                targetView.setTranslationX(targetOffset);
                targetView.setTranslationY(offsetY);
                currentPair.value.onSliding(targetOffset, offsetY, finish);
            }
        }

        @Override
        public void run() {
            if (currentPair == null) return;
            // Each frame applies the Scroller position while it lies strictly inside the activity
            // view's width, removing before re-posting so this runnable is not queued twice. When
            // the Scroller stops or reaches either edge, the shadow is hidden and pendingAction
            // runs once.
            if (scroller.computeScrollOffset() && scroller.getCurrX() > 0 && scroller.getCurrX() < activity.getView().getMeasuredWidth()) {
                updateTranslation(scroller.getCurrX(), scroller.getCurrY(), true);
                activity.removeAction(this);
                activity.post(this);
            } else if (pendingAction != null) {
                scroller.abortAnimation();
                shadowView.setVisibility(View.GONE);
                pendingAction.run();
                pendingAction = null;
            }
        }
    }

    public class SwipeTouchInterceptor extends ComponentCallback2 {

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Rect rect = ViewUtils2.getGlobalRect(container);
                // A down event left of edgeWidth and below the container's top starts a swipe.
                // Once it is set, edgeTouched routes and consumes every later event until it is
                // cleared.
                if (event.getRawX() < edgeWidth && event.getRawY() > rect.top) {
                    edgeTouched = true;
                }
            }
            if (edgeTouched) {
                gestureDetector.dispatchTouchEvent(event, false, false, false);
                return true;
            }
            return false;
        }
    }
}

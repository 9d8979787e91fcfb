package com.tencent.qcloud.tim.uikit.component.photoview;

import android.view.MotionEvent;

/**
 * A fling seen by a {@link PhotoView} while its image is not zoomed.
 */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}

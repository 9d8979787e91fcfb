/*
 * Touch listener tied to one MainNoticeAdapter.VH. On ACTION_DOWN it reads the raw coordinates and
 * checks the holder. It always returns false, so the touch is never consumed.
 */
package app.notice.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.prilanor.android.notice.adapter.MainNoticeAdapter;

import java.util.Objects;

public final class ViewHolderTouchListener implements android.view.View.OnTouchListener {
    public final MainNoticeAdapter.VH viewHolder;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainNoticeAdapter.VH vH = this.viewHolder;
        int i = MainNoticeAdapter.VH.TYPE_NORMAL;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            motionEvent.getRawX();
            // A listener built with a null holder throws NullPointerException here on every down
            // event.
            Objects.requireNonNull(vH);
            motionEvent.getRawY();
        }
        return false;
    }

    public ViewHolderTouchListener(MainNoticeAdapter.VH vH) {
        this.viewHolder = vH;
    }
}

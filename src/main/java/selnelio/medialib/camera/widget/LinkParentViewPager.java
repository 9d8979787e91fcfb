/*
 * A looping pager that copies every touch event it receives into an optional linked child
 * ViewPager, then handles the event itself, so both pagers see the same gesture stream.
 */
package selnelio.medialib.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.loop.LoopingViewPager;

public class LinkParentViewPager extends LoopingViewPager {
    public ViewPager linkChildViewPager;

    public LinkParentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The child's return value is ignored; only the parent's own dispatch decides consumption.
        // With no child linked, the pager behaves exactly as the plain looping pager.
        if (linkChildViewPager != null) {
            linkChildViewPager.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public ViewPager getLinkChildViewPager() {
        return linkChildViewPager;
    }

    public void setLinkChildViewPager(ViewPager linkChildViewPager) {
        this.linkChildViewPager = linkChildViewPager;
    }
}

/*
 * Binds an image notice row: the parent binding fills the shared avatar and time views, then this
 * adds the image, play, detail and mask views and routes taps on the image area to the holder.
 */
package com.prilanor.android.notice.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.notice.R;

/** The view binding of NoticeSystemAdapter.ImageHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class NoticeSystemAdapter$ImageHolder_ViewBinding extends NoticeSystemAdapter$ViewHolder_ViewBinding {

    @UiThread
    public NoticeSystemAdapter$ImageHolder_ViewBinding(final NoticeSystemAdapter.ImageHolder target, View source) {
        super(target, source); // the holder's own views (time, avatar), as butterknife chains a subclass binding
        target.ivImgContent = Utils.findRequiredViewAsType(source, R.id.iv_img_content, "field 'ivImgContent'", android.widget.ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", android.widget.ImageView.class);
        target.tvImgDetail = Utils.findRequiredViewAsType(source, R.id.tv_img_detail, "field 'tvImgDetail'", android.widget.TextView.class);
        target.viewMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'viewMask'", android.view.View.class);
        // The tap area is cl_img_content, which has no field of its own; butterknife's debouncing
        // listener drops a second debounced click that comes before its posted re-enable runs.
        Utils.findRequiredView(source, R.id.cl_img_content, "method 'onImageContentDetailClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageContentDetailClick();
            }
        });
    }
}

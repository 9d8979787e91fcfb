/*
 * Click listener that forwards every click to the ImageHolder given at construction by calling its
 * onImageContentDetailClick(). The clicked view itself is not read.
 */
package app.notice.adapter;

import android.view.View;

import com.prilanor.android.notice.adapter.NoticeSystemAdapter;

public final class ImageDetailClickListener implements android.view.View.OnClickListener {
    public final NoticeSystemAdapter.ImageHolder imageHolder;

    @Override
    public final void onClick(View view) {
        NoticeSystemAdapter.ImageHolder imageHolder = this.imageHolder;
        imageHolder.onImageContentDetailClick();
    }

    public ImageDetailClickListener(NoticeSystemAdapter.ImageHolder imageHolder) {
        this.imageHolder = imageHolder;
    }
}

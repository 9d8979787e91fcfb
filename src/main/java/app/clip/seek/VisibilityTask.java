/*
 * A Runnable, posted through FragmentClipFixedSize.postUI, that sets the fragment's play-state
 * view to GONE when the captured flag is true and VISIBLE otherwise. CropSurfaceContainer passes
 * the player's ready state as that flag.
 */
package app.clip.seek;

import android.view.View;

import com.selvinor.module.editing.design.fiexdsize.FragmentClipFixedSize;

public final /* synthetic */ class VisibilityTask implements Runnable {

    public final /* synthetic */ FragmentClipFixedSize arg$1;

    public final /* synthetic */ boolean arg$2;

    public /* synthetic */ VisibilityTask(FragmentClipFixedSize fragmentClipFixedSize, boolean hidePlayState) {
        this.arg$1 = fragmentClipFixedSize;
        this.arg$2 = hidePlayState;
    }

    @Override
    public final void run() {
        FragmentClipFixedSize fragmentClipFixedSize = this.arg$1;
        boolean hidePlayState = this.arg$2;
        // The view is GONE rather than INVISIBLE, so it takes no layout space while hidden.
        fragmentClipFixedSize.playStateView.setVisibility(hidePlayState ? View.GONE : View.VISIBLE);
    }
}

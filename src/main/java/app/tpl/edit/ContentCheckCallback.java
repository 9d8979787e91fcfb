/*
 * Handles the outcome of a content check: it always hides the fragment's loading indicator first,
 * then runs the given action when the check passed, or otherwise shows a toast asking the user to
 * enter the text again.
 */
package app.tpl.edit;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.edit.EditFragment;

import app.review.ReviewService;
import app.toast.ToastManager;

public final class ContentCheckCallback implements ValueCallback<ReviewService.ReviewResult2> {
    public final EditFragment fragment;
    public final Runnable onPass;

    public ContentCheckCallback(EditFragment fragment, Runnable onPass) {
        this.fragment = fragment;
        this.onPass = onPass;
    }

    @Override
    public final void onComplete(ReviewService.ReviewResult2 t) {
        fragment.hideLoading();
        if (t.success) {
            onPass.run();
        } else {
            ToastManager.showDefault(fragment.getAppContext(), 17, "输入内容含违规信息，请重新输入！");
        }
    }
}

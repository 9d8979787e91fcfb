/*
 * Receives the content review result for a save. It hides the loading state, shows a toast asking
 * the user to re-enter text flagged as breaking the rules when the review fails, and on success
 * saves a draft built from the session through the fragment's draft with a MakerInitCallback.
 */
package tpl.rect.ui;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.review.ReviewService;
import app.toast.ToastManager;

import java.io.Serializable;

public final class SaveCheckCallback implements ValueCallback<ReviewService.ReviewResult2>, Serializable {

    public final FragmentTplV2 owner;

    public SaveCheckCallback(FragmentTplV2 fragmentTplV2) {
        this.owner = fragmentTplV2;
    }

    public final void onComplete(ReviewService.ReviewResult2 obj) {
        FragmentTplV2 fragmentTplV2 = this.owner;
        ReviewService.ReviewResult2 reviewResult2 = (ReviewService.ReviewResult2) obj;
        fragmentTplV2.hideLoading();
        if (!reviewResult2.success) {
            ToastManager.showDefault(fragmentTplV2.getAppContext(), 17, "输入内容含违规信息，请重新输入！");
        } else {
            MakerInitCallback callback = new MakerInitCallback(fragmentTplV2);
            fragmentTplV2.getDraft().saveTpl(fragmentTplV2.tplSession.createDraft(), callback);
        }
    }
}

/*
 * Centred loading dialog that shows a message, a circular progress ring and an animated loading
 * image behind the LoadingDialog2 interface. Each setter wraps its change in a runnable passed to
 * post and returns the dialog for chaining. The view fields are filled in onViewCreated.
 * Dismissing resets the message and progress, so the next showing starts clean.
 */
package selnelio.medialib.media.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.progressive.progress.ProgressView;

import selnelio.medialib.R;

import app.dialog.BaseDialog;
import com.prilanor.android.utils.DisplayUtils;
import com.prilanor.android.image.ImageLoader;

import app.media.ui.overlay.SetMessageRunnable;
import app.media.ui.overlay.SetClickActionRunnable;
import app.media.ui.overlay.ToggleViewsRunnable;
import app.media.ui.overlay.LoadingDialog2;
import app.media.ui.overlay.ProgressUpdateRunnable;

public class MediaProgressDialog extends BaseDialog implements LoadingDialog2 {
    public TextView operateView;
    public TextView messageView;
    public ProgressView progressView;
    public ImageView loadingView;

    public MediaProgressDialog(@NonNull ViewComponent component) {
        super(component);
        setGravity(Gravity.CENTER);
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so both dimensions wrap the
        // content.
        setSize(-2, -2);
        requestFeatures(true, false, false, 0.5F, R.style.FadeAnim);
        setContentView(R.layout.dialog_media_progress);
    }

    @Override public LoadingDialog2 setMessageRes(@StringRes int res) {
        return this.showMessage(getContext().getString(res));
    }

    @Override public void onDismiss() {
        super.onDismiss();
        // The message reset is posted like the other updates, but the progress reset below is
        // applied directly and needs progressView to have been set in onViewCreated.
        post(new SetMessageRunnable(this, ""));
        progressView.updateProgress(0.0F);
    }

    @Override public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        messageView = view.findViewById(R.id.media_msg_txt);
        operateView = view.findViewById(R.id.tvOperate);
        progressView = view.findViewById(R.id.media_progress_view);
        loadingView = view.findViewById(R.id.media_loading_view);
        progressView.setCircled(true);
        // 0x80ffffff is white at half alpha and 0xffffffff is opaque white; the zero entries are
        // fully transparent.
        progressView.setColors(0, 0, 0x80ffffff, 0xffffffff, 0);
        progressView.setTextSize(DisplayUtils.dpToPx(getContext(), 12.0F));
        progressView.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 2.0F));

        ImageLoader.from(mComponent).load(loadingView).fromAsset("anim_loading_dialog.webp");
    }

    public MediaProgressDialog showMessage(@NonNull String message) {
        post(new SetMessageRunnable(this, message));
        return this;
    }

    @Override public LoadingDialog2 setCancelable2(boolean cancelable) {
        post(new ToggleViewsRunnable(this, cancelable));
        return this;
    }

    @Override public LoadingDialog2 setProgress(float progress) {
        post(new ProgressUpdateRunnable(this, progress));
        return this;
    }

    @Override public LoadingDialog2 setMessage(@NonNull String message) {
        post(new SetMessageRunnable(this, message));
        return this;
    }

    @Override public void setOnDismissListener(@Nullable Runnable onCancelListener) {
        // The runnable is not registered on the dialog here; it is handed to
        // SetClickActionRunnable and posted like the other updates.
        post(new SetClickActionRunnable(this, onCancelListener));
    }
}

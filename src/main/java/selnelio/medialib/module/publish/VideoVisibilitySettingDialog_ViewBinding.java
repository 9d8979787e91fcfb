/*
 * Wires a VideoVisibilitySettingDialog to its inflated view. The constructor stores the two
 * check-mark ImageViews in the dialog. It then gives the public row, the private row and the
 * cancel view each its own debounced listener bound to that dialog.
 */
package selnelio.medialib.module.publish;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

/**
 * Class : VideoVisibilitySettingDialog_ViewBinding
 *
 * @apiNote 视频可见性设置
 */
public final class VideoVisibilitySettingDialog_ViewBinding implements Unbinder {

    @UiThread
    public VideoVisibilitySettingDialog_ViewBinding(VideoVisibilitySettingDialog target, View source) {
        target.ivPublicChecked = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivPublicChecked, "field 'ivPublicChecked'"), R.id.ivPublicChecked, "field 'ivPublicChecked'", ImageView.class);
        target.ivPrivateChecked = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivPrivateChecked, "field 'ivPrivateChecked'"), R.id.ivPrivateChecked, "field 'ivPrivateChecked'", ImageView.class);
        // Each listener builds a new ClickAction per tap. Public and private set and apply the
        // visibility before dismissing the dialog, while cancel only dismisses it.
        ViewBinder2.findRequiredView(source, R.id.layoutPublic, "method 'clickPublic'")
                .setOnClickListener(new PublicClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.layoutPrivate, "method 'clickPrivate'")
                .setOnClickListener(new PrivateClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvCancel, "method 'closeDialog'")
                .setOnClickListener(new CloseClickListener(this, target));
    }
}

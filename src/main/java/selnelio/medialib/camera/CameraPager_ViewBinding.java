/*
 * Attaches one click listener to each of nine views found in the given root. Every listener is
 * built with this binding and the target pager, so all these buttons report to the same
 * CameraPager.
 */
package selnelio.medialib.camera;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

public final class CameraPager_ViewBinding implements Unbinder {
    /**
     * Marked for the UI thread because it looks up views and sets their listeners.
     */
    @UiThread
    public CameraPager_ViewBinding(final CameraPager target, View source) {
        // Butter Knife's findRequiredView throws IllegalStateException when the id is missing and
        // puts the quoted method text in the message. A layout lacking any of these nine views
        // therefore fails here.
        butterknife.internal.Utils.findRequiredView(source, R.id.llProp, "method 'onClickShowItems'").setOnClickListener(new ShowItemsClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.tvBeautify, "method 'onClickShowBeautify'").setOnClickListener(new BeautifyClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.tvSwitchCamera, "method 'onClickSwitchCamera'").setOnClickListener(new SwitchCameraClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.tvSpeed, "method 'onClickSwitchSpeed'").setOnClickListener(new SpeedClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.tvSwitchTorch, "method 'onClickTorch'").setOnClickListener(new TorchClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'").setOnClickListener(new BackClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.tvDuration, "method 'onClickSwitchDuration'").setOnClickListener(new DurationClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.llAlbum, "method 'onImportVideoBtnClick'").setOnClickListener(new AlbumClickListener(this, target));
        butterknife.internal.Utils.findRequiredView(source, R.id.flPropTips, "method 'onClickPropTips'").setOnClickListener(new PropTipsClickListener(this, target));
    }

    /**
     * Left empty: the listeners set in the constructor stay on their views after unbind.
     */
    @Override
    public void unbind() {
    }
}

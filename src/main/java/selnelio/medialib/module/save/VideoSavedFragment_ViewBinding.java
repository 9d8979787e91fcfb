/*
 * Wires the saved-video layout's eight clickable views to their debounced listeners when the
 * binding is built on the UI thread. Each view is looked up with ViewBinder2.findRequiredView. Its
 * description string names the same method as the section name its listener gives the action.
 * Every listener holds the target fragment so that its action and guard can reach it. Five views
 * share to a specific app, tvMore opens the general share, ivBack goes back, and ivRight goes
 * home.
 */
package selnelio.medialib.module.save;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public class VideoSavedFragment_ViewBinding implements Unbinder {

    @UiThread
    public VideoSavedFragment_ViewBinding(VideoSavedFragment target, View source) {
         ViewBinder2.findRequiredView(source, R.id.tvTiktok, "method 'onClickIvTiktok'")
                .setOnClickListener(new TiktokClickListener(this, target));
         ViewBinder2.findRequiredView(source, R.id.tvFacebook, "method 'onClickFacebook'")
                .setOnClickListener(new FacebookClickListener(this, target));
         ViewBinder2.findRequiredView(source, R.id.tvInstagram, "method 'onClickInstagram'")
                .setOnClickListener(new InstagramClickListener(this, target));
         ViewBinder2.findRequiredView(source, R.id.tvSnapchat, "method 'onClickSnapchat'")
                .setOnClickListener(new SnapchatClickListener(this, target));
         ViewBinder2.findRequiredView(source, R.id.tvWhatsApp, "method 'onClickWhatsApp'")
                .setOnClickListener(new WhatsAppClickListener(this, target));
         ViewBinder2.findRequiredView(source, R.id.tvMore, "method 'onClickMore'")
                .setOnClickListener(new MoreClickListener(this, target));
         ViewBinder2.findRequiredView(source, R.id.ivBack, "method 'onClickBack'")
                .setOnClickListener(new BackClickListener(this, target));
         ViewBinder2.findRequiredView(source, R.id.ivRight, "method 'onClickHome'")
                .setOnClickListener(new HomeClickListener(this, target));
    }
}

/*
 * Handles a tap on the red-packet open button. It reports the click, swaps the button text for a
 * coin animation loaded through the Glide request builder, and then binds the user's invite code,
 * or just waits if not logged in. The controller's clickable flag blocks repeat taps until a
 * delayed task sets it back. Each path ends at least 1500 ms after the tap and hides the
 * animation. On success the controller callback gets the score; when not logged in it gets null.
 * On error the button text comes back and the manager handles the error.
 */
package app.redpacket.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.glide.target.GlideRequestFactory;
import app.glide.target.ImageRequestBuilder;
import app.glide.target.RequestParams;
import app.util.strings.MessageFormatter;

import com.prilanor.android.model.redpacket.R;
import com.prilanor.android.model.redpacket.RedPacketManager;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.community.view.question.PointEventHelper;
import com.selvinor.SelneLio.model.score.MScoreUser;

public final class CoinClickListener implements View.OnClickListener {
    public final RedPacketEnterController dialog;
    public final TextView textView;
    public final ImageView imageView;
    public final MScoreUser user;

    public CoinClickListener(
            RedPacketEnterController dialog,
            TextView textView,
            ImageView imageView,
            MScoreUser user
    ) {
        this.dialog = dialog;
        this.textView = textView;
        this.imageView = imageView;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        RedPacketEnterController dialog = this.dialog;
        TextView textView = this.textView;
        ImageView imageView = this.imageView;
        MScoreUser user = this.user;
        // Double-tap gate: the flag stays false until one of the delayed tasks below sets it true
        // again.
        if (dialog.clickable) {
            dialog.clickable = false;
            PointEventHelper.INSTANCE.reportButtonClick(dialog.component, "\u5f00\u6309\u94ae");
            textView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // 播放金币动画
            ImageRequestBuilder builder = GlideRequestFactory.from(dialog.component).buildRequest(imageView, null, 0, 0);
            int animCoin = R.raw.anim_coin;
            builder.params.uri = Uri.parse(new StringBuilder("android.resource://")
                    .append(builder.context.getPackageName()).append("/raw/")
                    .append(animCoin).toString());
            RequestParams params = builder.params;
            params.prepare();
            // The tap time is captured once so both bind callbacks can work out how much of the
            // 1500 ms is left.
            long currentTimeMillis = System.currentTimeMillis();
            AccountAPI accountAPI = dialog.accountAPI;
            if (accountAPI.isLogin()) {
                RedPacketManager manager = dialog.manager;
                String inviteCode = user.getInviteCode();
                // When logged in, both outcomes get the click time and 1500 ms to work with.
                // The coin keeps turning for at least 1500 ms from the tap: a bound invite then goes
                // on to the detail page with its score; a failure brings the button back.
                manager.bindInvite(inviteCode, score -> {
                    // The remaining delay is clamped at zero: if the bind answers after 400 ms,
                    // wait is 1100 ms; if it takes 2000 ms, 1500 - 2000 is negative and the task
                    // runs at once.
                    long wait = Math.max(0L, currentTimeMillis + 1500L - System.currentTimeMillis());
                    textView.postDelayed(() -> {
                        imageView.setVisibility(View.GONE);
                        dialog.clickable = true;
                        dialog.callback.invoke(score);
                    }, wait);
                    return kotlin.Unit.INSTANCE;
                }, error -> {
                    long wait = Math.max(0L, currentTimeMillis + 1500L - System.currentTimeMillis());
                    textView.postDelayed(() -> {
                        imageView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        dialog.clickable = true;
                        manager.handleInviteError(error);
                    }, wait);
                    return kotlin.Unit.INSTANCE;
                });
            } else {
                // Not logged in: there is no network call, only a fixed 1500 ms delay before
                // HideImageTask resets the flag and passes null.
                textView.postDelayed(new HideImageTask(imageView, dialog), 1500L);
            }
        }
    }
}

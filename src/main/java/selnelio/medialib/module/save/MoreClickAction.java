/*
 * Opens the general share through SocialKits with Platform.More, using the fragment's share entity
 * and a SharePlatformCallback. Unlike the per-app share actions, it puts no JoinPoint entry and
 * does not give the fragment to its callback.
 */
package selnelio.medialib.module.save;

import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits;

import widget.click.MethodExecutor;

import app.publish.save.SharePlatformCallback;

import java.util.Objects;

public class MoreClickAction extends MethodExecutor {

    public final MoreClickListener outer;

    public MoreClickAction(MoreClickListener outer, String sectionName) {
        super(sectionName);
        this.outer = outer;
    }

    @Override
    public Object invoke2() {
        VideoSavedFragment fragment = outer.fragment;
        // Throws a NullPointerException before dispatching if the fragment is null.
        Objects.requireNonNull(fragment);
        SocialKits.dispatchShare(Platform.More, fragment, fragment.buildShareEntity(), new SharePlatformCallback());
        return null;
    }
}

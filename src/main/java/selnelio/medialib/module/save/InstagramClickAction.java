/*
 * Shares the saved video to Instagram. It takes the fragment from the owning listener, asks it for
 * a share entity, and passes both to ShareHelper.shareToInstagram together with a
 * SavedVideoShareCallback tied to that fragment. The call sits between putting and removing a
 * JoinPoint entry keyed by the fragment's onClickInstagram signature.
 */
package selnelio.medialib.module.save;

import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import widget.click.MethodExecutor;

import app.album.matte.ShareHelper;

import app.publish.save.SavedVideoShareCallback;

import java.util.Objects;

public class InstagramClickAction extends MethodExecutor {

    public final InstagramClickListener outer;

    public InstagramClickAction(InstagramClickListener outer, String sectionName) {
        super(sectionName);
        this.outer = outer;
    }

    @Override
    public Object invoke2() {
        VideoSavedFragment fragment = outer.fragment;
        // If the fragment is null, this throws before the join point is put or the share starts.
        Objects.requireNonNull(fragment);
        // The join point is registered only for the duration of the share call
        JoinPoint.put("selnelio/medialib/module/save/VideoSavedFragment-onClickInstagram()V", fragment, new Object[0]);
        ShareHelper shareHelper = ShareHelper.INSTANCE;
        ShareHelper.shareToInstagram(fragment, fragment.buildShareEntity(), new SavedVideoShareCallback(fragment));
        JoinPoint.remove("selnelio/medialib/module/save/VideoSavedFragment-onClickInstagram()V");
        return null;
    }
}

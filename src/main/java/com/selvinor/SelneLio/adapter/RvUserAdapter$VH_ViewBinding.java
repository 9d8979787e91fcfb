/*
 * Butter Knife binding for the user view holder. It looks up the required avatar ImageView in the
 * source view and casts it, and unbind has nothing to release.
 */
package com.selvinor.SelneLio.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

public class RvUserAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public RvUserAdapter$VH_ViewBinding(RvUserAdapter$VH target, View source) {
        int avatarId = R.id.iv_avatar;
        // If the id is missing or names a different view type, Utils reports the error using the
        // given field name.
        ImageView avatarView = Utils.castView(Utils.findRequiredView(source, avatarId, "field 'ivAvatar'"), avatarId, "field 'ivAvatar'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}

/*
 * Binds the personal home page's click targets. After the parent binding runs, it looks up five
 * views by id and gives each its own listener built from this binding and the fragment.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import android.view.View;

import androidx.annotation.UiThread;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.fragment.MainMineFragment_ViewBinding;

import butterknife.internal.Utils;

public class PersonalHomePageFragment_ViewBinding extends MainMineFragment_ViewBinding {
    @UiThread
    public PersonalHomePageFragment_ViewBinding(PersonalHomePageFragment fragment, View view) {
        super(fragment, view);

        // Butterknife's findRequiredView throws, naming the quoted method, when the id is missing
        // from the view. So every one of these five ids must be in the layout.
        Utils.findRequiredView(view, R.id.ivHeaderBg, "method 'replaceBackground'").setOnClickListener(new ReplaceBackgroundClickListener(this,fragment));
        Utils.findRequiredView(view, R.id.tvConcernCount, "method 'forwardConcernList'").setOnClickListener(new ForwardConcernClickListener( this,fragment));
        Utils.findRequiredView(view, R.id.tvFansCount, "method 'forwardFansList'").setOnClickListener(new ForwardFansClickListener( this,fragment));
        Utils.findRequiredView(view, R.id.tvWonLikeCount, "method 'showWonLikeDialog'").setOnClickListener(new WonLikeDialogClickListener( this,fragment));
        Utils.findRequiredView(view, R.id.ivAvatar, "method 'onAvatarClick'").setOnClickListener(new AvatarClickListener( this,fragment));
    }
}

/*
 * Fills the invite screen's view fields from its layout and attaches the voice and enter click
 * listeners. The constructor must run on the UI thread once the layout exists, because each field
 * is located by id inside the source view. It also hands every listener both this binding and the
 * screen. unbind keeps no references and releases nothing.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.R;

import widget.click.ButterKnifeFinder;

public final class GroupInviteDataActivity_ViewBinding implements Unbinder {

    @UiThread
    public GroupInviteDataActivity_ViewBinding(GroupInviteDataActivity t, View source) {
        // These two fields use a plain findViewById rather than findRequiredView, unlike every
        // other field here. That way their lookup is not a required one.
        t.tvUserName = ButterKnifeFinder.castView(source.findViewById(R.id.tvUserName), R.id.tvUserName, "field 'tvUserName'", TextView.class);
        t.edtContent = ButterKnifeFinder.castView(source.findViewById(R.id.edtContent), R.id.edtContent, "field 'edtContent'", EditText.class);
        t.ivAvatar = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        t.tvInviter = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.tvInviter, "field 'tvInviter'"), R.id.tvInviter, "field 'tvInviter'", TextView.class);
        t.tvPeopleNum = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.tvPeopleNum, "field 'tvPeopleNum'"), R.id.tvPeopleNum, "field 'tvPeopleNum'", TextView.class);
        t.ltVoice = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.ltVoice, "field 'ltVoice'"), R.id.ltVoice, "field 'ltVoice'", LocalLottieAnimationView.class);
        t.layoutVoice = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.layoutVoice, "field 'layoutVoice'"), R.id.layoutVoice, "field 'layoutVoice'", ViewGroup.class);
        t.ivVoiceAvatar = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.ivVoiceAvatar, "field 'ivVoiceAvatar'"), R.id.ivVoiceAvatar, "field 'ivVoiceAvatar'", ImageView.class);
        // One lookup serves both the btnVoice field and its click listener, so the same view that
        // is stored also receives VoiceClickListener.
        View view = ButterKnifeFinder.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onVoiceClick'");
        t.btnVoice = ButterKnifeFinder.castView(view, R.id.btnVoice, "field 'btnVoice'", TextView.class);
        view.setOnClickListener(new VoiceClickListener(this, t));
        t.tvGroupName = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.tvGroupName, "field 'tvGroupName'"), R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
        // The enter button is never stored in a field. It is only found so that EnterClickListener
        // can be attached, and its description names just the handler method.
        ButterKnifeFinder.findRequiredView(source, R.id.btnEnter, "method 'onEnterClick'").setOnClickListener(new EnterClickListener(this, t));
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}

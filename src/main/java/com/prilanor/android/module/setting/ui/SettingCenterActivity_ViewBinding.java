/*
 * Binds the settings screen: the constructor looks up eleven views by id in the given root view
 * and gives each its own click listener, and every listener holds the settings activity. Each
 * listener later builds a ClickAction whose action carries the same method name quoted in the
 * description string here, so both names need to change together when a row is renamed. For every
 * row the path is click, listener, ClickAction with its conditions, and then the action's invoke2
 * on the activity.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewBinder2;

public final class SettingCenterActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup uses the same root view. The third argument to findRequiredView names the
     * action method that the row's listener passes to its action.
     */
    @UiThread
    public SettingCenterActivity_ViewBinding(final SettingCenterActivity settingCenterActivity, View view) {
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlPersonalInfo, "method 'forwardModifyInfo'").setOnClickListener(new ForwardModifyInfoClickListener(this, settingCenterActivity));
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlAccountManage, "method 'forwardAccountManage'").setOnClickListener(new AccountManageClickListener(this, settingCenterActivity));
        widget.click.ViewBinder2.findRequiredView(view, R.id.tvCleanCache, "method 'cleanCache'").setOnClickListener(new CleanCacheClickListener(this, settingCenterActivity));
        // rlServiceTerms is wired to TermsClickListener, whose action opens the user_agreement_url
        // page.
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlServiceTerms, "method 'forwardTerms'").setOnClickListener(new TermsClickListener(this, settingCenterActivity));
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlPrivacyPolicy, "method 'forwardPrivacyPolicy'").setOnClickListener(new PrivacyPolicyClickListener(this, settingCenterActivity));
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlVideoQuality, "method 'forwardVideoQuality'").setOnClickListener(new VideoQualityClickListener(this, settingCenterActivity));
        // rlSquareSetting leads to SquareSettingAction, which starts CommonSettingActivity, and it
        // also requires checkLoggedIn to pass.
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlSquareSetting, "method 'forwardSquareSetting'").setOnClickListener(new SquareSettingClickListener(this, settingCenterActivity));
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlAboutApp, "method 'forwardAboutApp'").setOnClickListener(new AboutAppClickListener(this, settingCenterActivity));
        // btnLogout is the only view here whose listener lists checkLoggedIn before
        // checkLightClick.
        widget.click.ViewBinder2.findRequiredView(view, R.id.btnLogout, "method 'onLogout'").setOnClickListener(new LogoutClickListener(this, settingCenterActivity));
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlSocialPolicy, "method 'forwardSocialPolicy'").setOnClickListener(new SocialPolicyClickListener(this, settingCenterActivity));
        widget.click.ViewBinder2.findRequiredView(view, R.id.rlRuleDescription, "method 'forwardRulesAnnouncement'").setOnClickListener(new RulesAnnouncementClickListener(this, settingCenterActivity));
    }
}

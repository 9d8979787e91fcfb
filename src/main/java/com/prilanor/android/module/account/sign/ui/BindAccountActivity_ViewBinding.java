/*
 * Wires a BindAccountActivity to views found under a root view: two LinearLayout fields, nine bind
 * buttons that each get their own click listener, and a switchBtns array of six CheckImageView.
 * All the work happens once in the constructor, which is marked for the UI thread. Each listener
 * holds this binding and the activity, and reaches back into the activity only when its button is
 * clicked. The same six button ids serve twice, first as click targets and then as the entries of
 * switchBtns.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.view.core.checked.CheckImageView;

import widget.click.ViewBinder2;

public class BindAccountActivity_ViewBinding implements Unbinder {

    @UiThread
    public BindAccountActivity_ViewBinding(final BindAccountActivity activity, View source) {
        // Every lookup and cast receives the id together with a quoted label naming the field or
        // method the view is meant for; ll_en and ll_cn are requested as LinearLayout.
        int llEnId = R.id.ll_en;
        activity.ll_en = ViewBinder2.castView(ViewBinder2.findRequiredView(source, llEnId, "field 'll_en'"), llEnId, "field 'll_en'", LinearLayout.class);
        int llCnId = R.id.ll_cn;
        activity.ll_cn = ViewBinder2.castView(ViewBinder2.findRequiredView(source, llCnId, "field 'll_cn'"), llCnId, "field 'll_cn'", LinearLayout.class);

        // The ids of the six buttons that also go into switchBtns are kept in locals so they can
        // be reused below; the email, Twitter and Instagram ids appear only once and are used
        // inline.
        int phoneId = R.id.btn_bind_phone;
        // Each button gets a new listener object holding this binding and the activity;
        // setOnClickListener replaces any listener already set on that view.
        ViewBinder2.findRequiredView(source, phoneId, "method 'bindPhone'").setOnClickListener(new BindPhoneClickListener(this, activity));
        int weChatId = R.id.btn_bind_wechat;
        ViewBinder2.findRequiredView(source, weChatId, "method 'bindWeChat'").setOnClickListener(new BindWeChatClickListener(this, activity));
        int sinaId = R.id.btn_bind_sina;
        ViewBinder2.findRequiredView(source, sinaId, "method 'bindWeiBo'").setOnClickListener(new BindWeiboClickListener(this, activity));
        int qqId = R.id.btn_bind_qq;
        ViewBinder2.findRequiredView(source, qqId, "method 'bindQQ'").setOnClickListener(new BindQqClickListener(this, activity));

        ViewBinder2.findRequiredView(source, R.id.btn_bind_email, "method 'bindEmail'").setOnClickListener(new BindEmailClickListener(this, activity));
        int facebookId = R.id.btn_bind_facebook;
        ViewBinder2.findRequiredView(source, facebookId, "method 'bindFacebook'").setOnClickListener(new BindFacebookClickListener(this, activity));
        int googleId = R.id.btn_bind_google;
        ViewBinder2.findRequiredView(source, googleId, "method 'bindGoogle'").setOnClickListener(new BindGoogleClickListener(this, activity));

        ViewBinder2.findRequiredView(source, R.id.btn_bind_twitter, "method 'bindTwitter'").setOnClickListener(new BindTwitterClickListener(this, activity));
        ViewBinder2.findRequiredView(source, R.id.btn_bind_instagram, "method 'bindInstagram'").setOnClickListener(new BindInstagramClickListener(this, activity));

        // switchBtns follows the order phone, WeChat, Sina, QQ, Facebook, Google, so index 0 is
        // the phone button and index 5 the Google one; the views that received click listeners
        // above are looked up again here and requested as CheckImageView.
        activity.switchBtns = ViewBinder2.arrayFilteringNull(
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, phoneId, "field 'switchBtns'"), phoneId, "field 'switchBtns'", CheckImageView.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, weChatId, "field 'switchBtns'"), weChatId, "field 'switchBtns'", CheckImageView.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, sinaId, "field 'switchBtns'"), sinaId, "field 'switchBtns'", CheckImageView.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, qqId, "field 'switchBtns'"), qqId, "field 'switchBtns'", CheckImageView.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, facebookId, "field 'switchBtns'"), facebookId, "field 'switchBtns'", CheckImageView.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, googleId, "field 'switchBtns'"), googleId, "field 'switchBtns'", CheckImageView.class));
        // The six row layouts follow the same platform order as switchBtns, from ll_phone through
        // ll_google, and each is requested as RelativeLayout.
        RelativeLayout[] items = ViewBinder2.arrayFilteringNull(
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ll_phone, "field 'items'"), R.id.ll_phone, "field 'items'", RelativeLayout.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ll_wechat, "field 'items'"), R.id.ll_wechat, "field 'items'", RelativeLayout.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ll_sina, "field 'items'"), R.id.ll_sina, "field 'items'", RelativeLayout.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ll_qq, "field 'items'"), R.id.ll_qq, "field 'items'", RelativeLayout.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ll_facebook, "field 'items'"), R.id.ll_facebook, "field 'items'", RelativeLayout.class),
                ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ll_google, "field 'items'"), R.id.ll_google, "field 'items'", RelativeLayout.class));
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}

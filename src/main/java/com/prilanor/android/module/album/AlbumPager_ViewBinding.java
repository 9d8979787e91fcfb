/*
 * Wires the album pager's layout to the pager's fields and click handlers by looking up each
 * required view by id under the root view and assigning it into the pager. Four views get click
 * listeners: back, bucket title, OK and pick-OK. Each listener keeps the pager and, through a
 * ClickGuard, calls back into a pager method. It is marked for the UI thread and must run after
 * the layout exists, because every lookup is required and one missing or mistyped view makes the
 * whole constructor throw.
 */
package com.prilanor.android.module.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import butterknife.internal.Utils;

public final class AlbumPager_ViewBinding implements Unbinder {
    @UiThread
    public AlbumPager_ViewBinding(final AlbumPager albumPager, View view) {
        // findRequiredView throws IllegalStateException, quoting this description, if the id is
        // absent, so the pager layout must contain every id used below. The description names both
        // a field and a method because one view serves both.
        View actionBack = Utils.findRequiredView(view, R.id.albumCtvActionUp, "field 'actionBack' and method 'backFinish'");
        albumPager.actionBack = Utils.castView(actionBack, R.id.albumCtvActionUp, "field 'actionBack'", CheckTextView.class);
        // The listener stores only the pager, and a tap reaches pager.backFinish through a
        // ClickGuard.
        actionBack.setOnClickListener(new BackClickListener(this, albumPager));
        // actionBar and llMenu are stored as plain View, so no type cast is checked for them.
        albumPager.actionBar = Utils.findRequiredView(view, R.id.actionBar, "field 'actionBar'");
        View actionBucket = Utils.findRequiredView(view, R.id.albumCtvActionTitle, "field 'actionBucket' and method 'switchBucket'");
        albumPager.actionBucket = Utils.castView(actionBucket, R.id.albumCtvActionTitle, "field 'actionBucket'", CheckTextView.class);
        actionBucket.setOnClickListener(new BucketClickListener(this, albumPager));
        // castView throws IllegalStateException if the found view is not the given class. Lines
        // like this bind a field only and attach no listener.
        albumPager.actionNext = Utils.castView(Utils.findRequiredView(view, R.id.albumCtvActionNext, "field 'actionNext'"), R.id.albumCtvActionNext, "field 'actionNext'", CheckTextView.class);
        albumPager.adContainer = Utils.castView(Utils.findRequiredView(view, R.id.albumAdContainer, "field 'adContainer'"), R.id.albumAdContainer, "field 'adContainer'", ViewGroup.class);
        albumPager.rvAlbum = Utils.castView(Utils.findRequiredView(view, R.id.albumRvItems, "field 'rvAlbum'"), R.id.albumRvItems, "field 'rvAlbum'", RecyclerViewWrapper.class);
        albumPager.rvBucket = Utils.castView(Utils.findRequiredView(view, R.id.albumRvBucket, "field 'rvBucket'"), R.id.albumRvBucket, "field 'rvBucket'", RecyclerViewWrapper.class);
        albumPager.rvPickBar = Utils.castView(Utils.findRequiredView(view, R.id.albumRvPickbar, "field 'rvPickBar'"), R.id.albumRvPickbar, "field 'rvPickBar'", RecyclerViewWrapper.class);
        albumPager.tvEmptyHint = Utils.castView(Utils.findRequiredView(view, R.id.albumTvEmptyHint, "field 'tvEmptyHint'"), R.id.albumTvEmptyHint, "field 'tvEmptyHint'", TextView.class);
        albumPager.flMenu = Utils.castView(Utils.findRequiredView(view, R.id.flMenu, "field 'flMenu'"), R.id.flMenu, "field 'flMenu'", FrameLayout.class);
        albumPager.clPickBar = Utils.castView(Utils.findRequiredView(view, R.id.clPickBar, "field 'clPickBar'"), R.id.clPickBar, "field 'clPickBar'", ConstraintLayout.class);
        albumPager.rvVideos = Utils.castView(Utils.findRequiredView(view, R.id.rvVideos, "field 'rvVideos'"), R.id.rvVideos, "field 'rvVideos'", RecyclerViewWrapper.class);
        View tvOk = Utils.findRequiredView(view, R.id.tvOk, "field 'tvOk' and method 'finishInEditModule'");
        albumPager.tvOk = Utils.castView(tvOk, R.id.tvOk, "field 'tvOk'", TextView.class);
        tvOk.setOnClickListener(new OkClickListener(this, albumPager));
        albumPager.llMenu = Utils.findRequiredView(view, R.id.llMenu, "field 'llMenu'");
        albumPager.albumRlPickBar = Utils.castView(Utils.findRequiredView(view, R.id.albumRlPickbar, "field 'albumRlPickBar'"), R.id.albumRlPickbar, "field 'albumRlPickBar'", RelativeLayout.class);
        albumPager.tvPickCounter = Utils.castView(Utils.findRequiredView(view, R.id.albumTvPickCounter, "field 'tvPickCounter'"), R.id.albumTvPickCounter, "field 'tvPickCounter'", TextView.class);
        albumPager.ivToCamera = Utils.castView(Utils.findRequiredView(view, R.id.albumCamera, "field 'ivToCamera'"), R.id.albumCamera, "field 'ivToCamera'", ImageView.class);
        // The pick-OK button is not kept in any field. It is looked up only so its listener can be
        // attached.
        Utils.findRequiredView(view, R.id.albumTvPickOk, "method 'clickPickOk'").setOnClickListener(new PickOkClickListener(this, albumPager));
    }

    // Nothing to release.
    public void unbind() {
    }
}

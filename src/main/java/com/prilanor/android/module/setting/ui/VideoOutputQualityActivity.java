/*
 * Lets the user pick a video output render level from three rows. On setup it restores the level
 * stored under "sp_key_output_video" by calling the matching click handler. Each handler applies
 * its level through MediaAPI, and only if the media layer accepts it does the handler move the
 * check marker and persist the level. A refused level leaves the markers and the stored value as
 * they were and shows a toast.
 */
package com.prilanor.android.module.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.MediaAPI;
import com.prilanor.android.module.api.RenderLevel;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;

import selnelio.medialib.service.MediaKitService;

import app.dialog.PreferenceStore;

public class VideoOutputQualityActivity extends LocalActivityBase {

    @AutoWired
    public transient MediaAPI mediaAPI = MediaKitService.INSTANCE;

    @BindView
    public RelativeLayout rlHeight;  // 高清选项的父布局
    @BindView
    public View viewHighLine;  // 高清选项的线
    @BindView
    public ActionTitleBar titleBar;
    @BindView
    public ImageView ivDefaultChoose; // 默认选择的标识
    @BindView
    public ImageView ivHighChoose; // 高清的标记
    @BindView
    public ImageView ivMoreHighChoose; // 超清的标记

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedState) {
        super.performSetupView(contentView, savedState);
        titleBar.setupDefault();

        // Only hides the SHD row and its divider; a stored SHD level is still re-applied below
        // through clickHigh.
        if (!mediaAPI.isSupportSHD()) {
            // 屏蔽高清画质
            rlHeight.setVisibility(View.GONE);
            viewHighLine.setVisibility(View.GONE);
        }

        // HD's level is the default when nothing is stored, and any value matching neither SHD nor
        // Soft also falls to clickDefault, which on success writes HD back.
        int value = PreferenceStore.getValue("sp_key_output_video", Integer.class, RenderLevel.HD.getLevel()).intValue();
        if (value == RenderLevel.SHD.getLevel()) {
            // Restoring through the handlers re-applies the level to MediaAPI and re-saves it,
            // rather than only moving the marker.
            clickHigh();
        } else if (value == RenderLevel.Soft.getLevel()) {
            clickMoreHigh();
        } else {
            clickDefault();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_video_output_quality;
    }

    @OnClick
    public void clickDefault() {
        if (mediaAPI.setRenderLevel(RenderLevel.HD)) {
            ivDefaultChoose.setVisibility(View.VISIBLE);
            ivHighChoose.setVisibility(View.GONE);
            ivMoreHighChoose.setVisibility(View.GONE);
            saveRenderLevel(RenderLevel.HD);
        } else {
            showToastById(R.string.setting_phone_nonsupport_this_model);
        }
    }

    @OnClick
    public void clickHigh() {
        if (mediaAPI.setRenderLevel(RenderLevel.SHD)) {
            ivDefaultChoose.setVisibility(View.GONE);
            ivHighChoose.setVisibility(View.VISIBLE);
            ivMoreHighChoose.setVisibility(View.GONE);
            saveRenderLevel(RenderLevel.SHD);
        } else {
            showToastById(R.string.setting_phone_nonsupport_this_model);
        }
    }

    @OnClick
    public void clickMoreHigh() {
        if (mediaAPI.setRenderLevel(RenderLevel.Soft)) {
            ivDefaultChoose.setVisibility(View.GONE);
            ivHighChoose.setVisibility(View.GONE);
            ivMoreHighChoose.setVisibility(View.VISIBLE);
            saveRenderLevel(RenderLevel.Soft);
        } else {
            showToastById(R.string.setting_phone_nonsupport_this_model);
        }
    }

    /**
     * Writes the same key performSetupView reads, so the last accepted level is restored next
     * time.
     */
    public final void saveRenderLevel(RenderLevel renderLevel) {
        PreferenceStore.putValue("sp_key_output_video", renderLevel.getLevel());
    }
}

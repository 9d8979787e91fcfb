/*
 * Activity, shown with centre fade animations, that announces the coins earned from a rewarded ad,
 * plays a coin animation and then closes itself. performSetupView sets the reward text when ad
 * config exists. It then schedules RewardCoinTask on the main looper, starts the animation and
 * schedules finish. performPostDestroy cancels the animation, and a tap on the root layout also
 * finishes the activity through CloseLayoutListener.
 */
package com.selvinor.SelneLio.module.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.R;

import app.list.index.RewardCoinTask;

@WindowAnimator(entryA = WindowAnimator.Anim.CENTER_FADE_IN, exitA = WindowAnimator.Anim.CENTER_FADE_OUT)
public class AdRewardGetCoinActivity extends LocalActivityBase {

    @BindView
    public TextView tvGetCoin;

    @BindView
    public ImageView ivCoin;

    @AutoWired
    public transient AccountAPI accountAPI;

    @AutoWired
    public transient ConfigAPI configAPI;

    /**
     * Assigned only in performSetupView, so it is still null if setup never ran; this is why
     * performPostDestroy checks it before cancelling.
     */
    public Animation coinAnimation;

    public AdRewardGetCoinActivity() {
        accountAPI = AccountService.INSTANCE;
        configAPI = ConfigService.INSTANCE;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_ad_reward_get_coin;
    }

    @Override
    public void performPostDestroy() {
        super.performPostDestroy();
        if (coinAnimation != null) {
            coinAnimation.cancel();
        }
    }

    @Override
    public void performPreLoad(Bundle savedInstanceState) {
        super.performPreLoad(savedInstanceState);
        applyFlags(colors[0], colors[1], 512, 1);
    }

    @Override
    public void performSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(rootView, savedInstanceState);
        // Without ad settings, tvGetCoin keeps its layout text.
        if (configAPI.getConfig().ad != null) {
            tvGetCoin.setText(String.format(getString(R.string.ad_reward_get_coin_tip), configAPI.getConfig().ad.getRewardAmount()));
        }
        //播放获得金币任务
        new Handler(Looper.getMainLooper()).postDelayed(new RewardCoinTask(this), 5000);

        //播放动画
        coinAnimation = AnimationUtils.loadAnimation(getAppContext(), R.anim.anim_ad_reward_get_coin);
        ivCoin.startAnimation(coinAnimation);
        postDelay(this::finish, 2000);
    }
}

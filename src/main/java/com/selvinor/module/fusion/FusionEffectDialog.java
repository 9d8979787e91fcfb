/*
 * Shows a dialog that previews an effect's video and lets the user buy the effect with coins. The
 * constructor stores the effect, flags and collaborators and sets the window style and layout.
 * onViewCreated then binds the views, sizes and starts the muted player, fills the price texts
 * through updatePriceViews, and wires the close and make buttons. purchase either posts a checkout
 * request when the coin balance covers the price or hands off to payManager.queryFreeState. VIP
 * state and coin balance are read from accountApi on each call rather than cached.
 */
package com.selvinor.module.fusion;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.system.NetState;
import com.prilanor.android.view.core.container.SuperLinearLayout;

import app.handler.SystemInfo;
import app.dialog.ComponentCallback2;
import app.gesture.ClickThrottle;
import app.player.ui.PlayerListener;
import app.ui.effect.ViewSize;
import app.ui.effect.ViewSizeListener;
import app.ui.effect.ViewUtils2;
import app.fusion.AccountClickListener;
import app.fusion.CoverLoadRunnable;
import app.fusion.DismissClickListener;
import app.fusion.PurchaseClickListener;
import app.fusion.PurchaseResultCallback;
import app.fusion.http.FusionHttpClient;
import app.util.strings.MessageFormatter;
import selnelio.medialib.R;
import app.media.forward.MediaPublishGateway;

public class FusionEffectDialog extends LocalDialogBase {
    /**
     * The constructor also assigns this from AccountService.INSTANCE, so it holds a value as soon
     * as construction finishes.
     */
    @AutoWired
    public transient AccountAPI accountApi;

    public FusionHttpClient httpClient;
    public ClickThrottle clickThrottle;

    /**
     * When true, a non-VIP user gets the VIP-open button label. In updatePriceViews it is checked
     * only after useCondition 2, so condition 2 still shows the plain coin price.
     */
    public final boolean vipOnly;
    public EffectDetail effect;
    public ExoPlayerView playerView;

    public TextView priceText;
    public TextView coinText;
    public TextView makeText;
    public SuperLinearLayout containerView;
    public ImageView refreshView;

    public PayListener payListener;
    public MediaPublishGateway payManager;

    /**
     * On a successful checkout in purchase, notifyOnly is true when the account's VIP state
     * differs from its state when purchase started.
     */
    public interface PayListener {
        void onPaid(boolean notifyOnly, EffectDetail detail);
    }

    public FusionEffectDialog(@NonNull ViewComponent viewComponent, @NonNull EffectDetail effect, boolean vipOnly,
                              @NonNull PayListener payListener, @NonNull MediaPublishGateway payManager) {
        super(viewComponent);
        ConfigService configService = ConfigService.INSTANCE;
        this.accountApi = AccountService.INSTANCE;
        this.clickThrottle = new ClickThrottle(1000L);
        this.effect = effect;
        this.vipOnly = vipOnly;
        this.payListener = payListener;
        this.payManager = payManager;
        this.httpClient = new FusionHttpClient(viewComponent);
        this.setWindowAnimator(R.style.ExplodeAnim);
        this.setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_effect_pay);
    }

    /**
     * The caller passes coinPrice, so the caller chooses between the VIP and regular price.
     * vipState is captured before the request so the success handler can compare it afterwards.
     * When the balance falls short, no request is made here; the decision goes to payManager with
     * a PurchaseResultCallback holding this dialog and the captured state.
     */
    public final void purchase(final int coinPrice) {
        final boolean vipState = accountApi.isVip();
        if (accountApi.getAccount().coin >= coinPrice) {
            mComponent.showLoading(null);
            httpClient.engine.post(httpClient.generateAPIUrl("/checkout/intime/" + effect.id), null,
                    new HttpClientBase.DefaultCallback<String>() {
                @Override
                public void onSuccess(@NonNull String data) {
                    mComponent.hideLoading();
                    showToast(mComponent.getAppString(R.string.pay_success));
                    // The local balance is charged only after the server reports success, so a
                    // failed checkout does not reach this deduction.
                    accountApi.costCoin(getComponent(), coinPrice, null);
                    effect.isBought = true;
                    payListener.onPaid(vipState != accountApi.isVip(), effect);
                    dismiss();
                }

                @Override
                public boolean onError(ClientError error) {
                    mComponent.hideLoading();
                    showToast(mComponent.getAppString(R.string.pay_fail));
                    // Hides loading and shows the failure toast, then returns whatever the default
                    // error handling returns.
                    return super.onError(error);
                }
            });
        } else {
            payManager.queryFreeState(coinPrice, new PurchaseResultCallback(this, vipState));
        }
    }

    /**
     * The VIP-open label wins for a non-VIP user when vipOnly is set or useCondition is 3 or 6.
     * Otherwise the label depends on whether the balance covers the price for the user's tier.
     * Example: a non-VIP user with 10 coins, useCondition 4 and coinPrice 20 gets the unlock
     * label; with 20 coins the same user gets the made label.
     */
    public final void updateMakeButton(int useCondition) {
        if (!accountApi.isVip() && (vipOnly || useCondition == 3 || useCondition == 6)) {
            makeText.setText(mComponent.getAppString(R.string.media_fusion_vip_open));
        } else {
            final int coinPrice = accountApi.isVip() ? effect.vipCoinPrice : effect.coinPrice;
            if (accountApi.getAccount().coin >= coinPrice) {
                makeText.setText(mComponent.getAppString(R.string.made));
            } else {
                makeText.setText(mComponent.getAppString(R.string.media_unlock));
            }
        }
    }

    /**
     * Rebuilds the balance text, the refresh listener and the price hint from the current account
     * and effect, so it can run again after the balance changes. Conditions without a branch only
     * log an error, which leaves the hint empty and clears priceText.
     */
    public final void updatePriceViews() {
        final int useCondition = effect.getUseCondition();

        // 查看按钮的文本
        updateMakeButton(useCondition);

        coinText.setText(mComponent.getAppString(R.string.ad_reward_mine_coin, accountApi.getAccount().coin));
        refreshView.setOnClickListener(new AccountClickListener(this));

        String priceHintText = "";
        String originalCoin = mComponent.getAppString(R.string.media_fusion_gold_coin);
        String originalPrice = mComponent.getAppString(R.string.media_fusion_original_price);
        String vipFree = mComponent.getAppString(R.string.media_fusion_vip_exclusive);

        if (accountApi.isVip()) {
            if (useCondition == 2) {
                priceHintText = MessageFormatter.appendIntString(new StringBuilder(), effect.coinPrice, originalCoin);
            } else if (useCondition == 5) {
                // Example: vipCoinPrice 20 and coinPrice 30 give 20 and the coin label, followed
                // by the original-price part with 30 inside full-width parentheses.
                priceHintText = effect.vipCoinPrice + originalCoin + "（" + originalPrice + ": " + effect.coinPrice + originalCoin + "）";
            } else if (useCondition == 6) {
                priceHintText = effect.vipCoinPrice + originalCoin + "（" + vipFree + "）";
            } else {
                logcat.log(LoggerLevel.ERROR, "vip user cannot show this dialog, useCondition = " + useCondition);
            }
        } else {
            if (useCondition == 2) {
                priceHintText = MessageFormatter.appendIntString(new StringBuilder(), effect.coinPrice, originalCoin);
            } else if (vipOnly || useCondition == 3) {
                // Overwrites the balance text set above, and nothing later in this method makes
                // the hidden refresh icon visible again.
                coinText.setText(mComponent.getAppString(R.string.media_fusion_vip_benefit));
                refreshView.setVisibility(View.GONE); //不显示"刷新"图标
                priceHintText = vipFree;
            } else if (useCondition == 4) {
                priceHintText = effect.coinPrice + originalCoin + "（VIP: 0" + originalCoin + "）";
            } else if (useCondition == 5) {
                priceHintText = effect.coinPrice + originalCoin + "（VIP: " + effect.vipCoinPrice + originalCoin + "）";
            } else if (useCondition == 6) {
                priceHintText = MessageFormatter.newBuilderConcatPair(vipFree, "（VIP: ")
                        .append(effect.vipCoinPrice).append(originalCoin)
                        .append("）").toString();
            } else {
                logcat.log(LoggerLevel.ERROR, "user cannot show this dialog, useCondition = " + useCondition);
            }
        }

        if (priceHintText.contains("（")) {// 字号需要区分
            SpannableString ss = new SpannableString(priceHintText);
            // Text before the first full-width parenthesis is sized at 16dp, and the text from
            // that parenthesis to the end at 13dp.
            int title = priceHintText.indexOf("（");
            ss.setSpan(new AbsoluteSizeSpan(ViewUtils2.dpToPx(getContext(), 16)), 0, title, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(ViewUtils2.dpToPx(getContext(), 13)), title, priceHintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(ss);
        } else {
            priceText.setText(priceHintText);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        Context context = getContext();
        playerView = (ExoPlayerView) findViewById(R.id.video_player);
        playerView.setHandler(mComponent.getHandler());

        // Sizing is skipped when either dimension is zero or negative, which avoids dividing by
        // zero and keeps the layout's own height.
        if (effect.width > 0 && effect.height > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            // Multiplies before dividing to keep integer precision. Example: at 3px per dp on a
            // 1080px-wide screen, 900px times 1920/1080 gives 1600px, and adding 116dp (348px)
            // gives 1948px. That exceeds a 2000px screen less 40dp (1880px), so the height is
            // clamped to 1880 minus 348, which is 1532px.
            params.height = (SystemInfo.getScreenSize(context).getWidth() - ViewUtils2.dpToPx(context, 60)) * effect.height / effect.width;
            int dialogHeight = params.height + ViewUtils2.dpToPx(context, 116);
            int screenHeight = SystemInfo.getScreenSize(context).getHeight() - ViewUtils2.dpToPx(context, 40);
            if (dialogHeight > screenHeight) {
                params.height = screenHeight - ViewUtils2.dpToPx(context, 116);
            }
            playerView.setLayoutParams(params);
        }
        // 关闭声音
        playerView.setVoiceEnable(false);
        // 设定播放模式为MAN_MODE
        playerView.setManMode(true);
        playerView.setEnableController(true);
        playerView.setDataSource(effect.videoUrl);
        // 网络提醒时直接继续播放
        playerView.setMonitor(new PlayerListener() {
            @Override
            public void networkAlert(NetState dataNetState, Runnable draw) {
                draw.run();
            }
        });
        playerView.replay();
        // View.post runs this on the UI thread after the current pass, once the cover view is
        // attached.
        playerView.getIvCover().post(new CoverLoadRunnable(this));

        mComponent.removeCallback(FusionEffectDialog.class.getSimpleName());
        mComponent.addCallback(this.getClass(), new ComponentCallback2() {
            @Override
            public void onWindowFocusChanged(boolean hasFocused) {
                // Focus changes are ignored until the player has a frame, so nothing starts or
                // pauses playback before the first frame.
                if (playerView.hasVideoFrame()) {
                    if (hasFocused) playerView.start2();
                    else playerView.pauseVideo();
                }
            }
        });
        priceText = (TextView) findViewById(R.id.tv_price);
        coinText = (TextView) findViewById(R.id.tv_coin);
        makeText = (TextView) findViewById(R.id.tv_make);
        refreshView = (ImageView) findViewById(R.id.iv_refresh);
        containerView = (SuperLinearLayout) findViewById(R.id.sll_container);

        // Must run after the lookups above, because it writes to priceText, coinText, makeText and
        // refreshView.
        updatePriceViews();
        findViewById(R.id.iv_closed).setOnClickListener(new DismissClickListener(this));
        makeText.setOnClickListener(new PurchaseClickListener(this));

        // 可见区域高度变化（如弹出键盘）时, 调整底部边距使容器保持可见
        ViewSizeListener sizeListener = new ViewSizeListener() {
            public int lastHeight = 0;

            @Override
            public void onSizeChanged(ViewSize viewSize) {
                Rect rect = new Rect();
                getView().getWindowVisibleDisplayFrame(rect);
                if (lastHeight != rect.height() && rect.height() > 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) containerView.getLayoutParams();
                    // The margin is the drop from the previous reading, not from the first one.
                    // Example: going from 2000 to 1200 gives a margin of 800, and rising back to
                    // 2000 resets it to 0. Because lastHeight starts at 0, the first positive
                    // reading sets the margin to 0.
                    if (lastHeight > rect.height()) layoutParams.bottomMargin = lastHeight - rect.height();
                    else layoutParams.bottomMargin = 0;
                    containerView.setLayoutParams(layoutParams);
                    lastHeight = rect.height();
                }
            }
        };
        ViewUtils2.observeSize(getView().getRootView(), sizeListener);
    }
}

/*
 * Shows a centered dialog that previews an effect's video and lets the user pay coins for it or
 * top up coins first. The constructor stores the effect, flags and callbacks and sets the layout.
 * onViewCreated then sets up the player, looks up the views, fills the labels through
 * refreshPriceInfo and wires the buttons. The make button passes the price that fits the account's
 * VIP state to purchase. purchase either posts a checkout request or hands off to the recharger,
 * then dismisses or refreshes. VIP state and coin balance are read from accountApi each time, so
 * the labels match the account when they run.
 */
package selnelio.medialib.module.fusion;

import android.annotation.SuppressLint;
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
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.system.NetState;
import com.prilanor.android.view.core.container.SuperLinearLayout;

import selnelio.medialib.R;

import java.io.Serializable;
import java.util.Locale;

import client.media.http.MediaHttpClient;
import client.media.module.fusion.FusionPurchaseHandler;
import client.media.pay.CoinRecharger;

import com.prilanor.android.app.core.ActivityCallback;
import widget.click.ClickGuard;
import lib.core.media.player.PlayMonitors;
import com.prilanor.android.utils.ScreenUtils;
import com.prilanor.android.utils.DensityUtils;
import core.android.common.view.layout.LayoutChange;
import core.android.common.view.layout.LayoutChangeListener;

/**
 * Relies on LocalDialogBase for mComponent, logcat, showToast, getContext and dismiss.
 */
public class FusionEffectDialog extends LocalDialogBase {

    /**
     * For a non-VIP user this forces the button label to "开通" under any condition. It also forces
     * the price text to "VIP专属" unless the condition is 2.
     */
    public final boolean vipOnly;
    public TextView priceText;
    public TextView coinText;
    public TextView makeButton;
    public ImageView refreshButton;
    public ExoPlayerView player;
    public SuperLinearLayout container;
    public EffectDetail effectDetail;
    public PurchaseListener purchaseListener;
    public CoinRecharger coinChecker;
    @AutoWired
    public transient AccountAPI accountApi = (AccountAPI) Componentization.get(AccountAPI.class);
    @AutoWired
    public transient ConfigAPI configApi = (ConfigAPI) Componentization.get(ConfigAPI.class);
    public ClickGuard clickThrottle = new ClickGuard(1000L);
    public MediaHttpClient apiClient;

    public FusionEffectDialog(@NonNull ViewComponent context, @NonNull EffectDetail effectDetail, boolean vipOnly, @NonNull PurchaseListener purchaseListener, @NonNull CoinRecharger coinChecker) {
        super(context);
        this.effectDetail = effectDetail;
        this.vipOnly = vipOnly;
        this.purchaseListener = purchaseListener;
        this.coinChecker = coinChecker;
        this.apiClient = new MediaHttpClient(context);
        setWindowAnimator(R.style.ExplodeAnim);
        setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_effect_pay);
    }

    /**
     * A non-VIP user under vipOnly or condition 3 or 6 gets "开通". Otherwise the label compares the
     * balance with the price for this account. For example, a VIP with 10 coins and a vipCoinPrice
     * of 12 gets "解锁", and with 12 coins gets "制作".
     */
    public final void updateButtonText(int useCondition) {
        if (!accountApi.isVip() && (vipOnly || useCondition == 3 || useCondition == 6)) {
            makeButton.setText("开通");
        } else {
            int coinPrice = accountApi.isVip() ? effectDetail.vipCoinPrice : effectDetail.coinPrice;
            makeButton.setText(accountApi.getAccount().coin >= coinPrice ? "制作" : "解锁");
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshPriceInfo() {
        int useCondition = effectDetail.getUseCondition();
        updateButtonText(useCondition);

        coinText.setText(String.format(Locale.CHINESE, "我的金币: %d金币", accountApi.getAccount().coin));
        // The refresh button re-runs this method, which re-reads the balance and VIP state.
        refreshButton.setOnClickListener(v -> refreshPriceInfo());

        String text = "";
        if (accountApi.isVip()) {
            if (useCondition == 2) {
                text = String.format(Locale.CHINESE, "%d金币", effectDetail.coinPrice);
            } else if (useCondition == 5) {
                text = String.format(Locale.CHINESE, "%d金币（原价: %d金币）", effectDetail.vipCoinPrice, effectDetail.coinPrice);
            } else if (useCondition == 6) {
                text = String.format(Locale.CHINESE, "%d金币（VIP专属）", effectDetail.vipCoinPrice);
            } else {
                logcat.d("vip user cannot show this dialog, useCondition = " + useCondition);
            }
        } else {
            if (useCondition == 2) {
                text = String.format(Locale.CHINESE, "%d金币", effectDetail.coinPrice);
            } else if (vipOnly || useCondition == 3) {
                // Replaces the balance line set above and hides the refresh button, since this
                // branch shows no coin price.
                coinText.setText("开通VIP可制作所有视频模板");
                refreshButton.setVisibility(View.GONE);
                text = "VIP专属";
            } else if (useCondition == 4) {
                text = String.format(Locale.CHINESE, "%d金币（VIP: 0金币）", effectDetail.coinPrice);
            } else if (useCondition == 5) {
                text = String.format(Locale.CHINESE, "%d金币（VIP: %d金币）", effectDetail.coinPrice, effectDetail.vipCoinPrice);
            } else if (useCondition == 6) {
                text = String.format(Locale.CHINESE, "VIP专属（VIP: %d金币）", effectDetail.vipCoinPrice);
            } else {
                logcat.d("user cannot show this dialog, useCondition = " + useCondition);
            }
        }

        // Only texts with a full-width parenthesis are split. For "5金币（原价: 8金币）", the part before
        // "（" is drawn at 16dp and the rest, parenthesis included, at 13dp.
        if (text.contains("（")) {
            SpannableString ss = new SpannableString(text);
            int index = text.indexOf("（");

            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 16.0F)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 13.0F)), index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            priceText.setText(ss);
        } else {
            priceText.setText(text);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);

        final Context context = getContext();
        player = (ExoPlayerView) findViewById(R.id.video_player);
        player.bindHandler(mComponent.getHandler());
        // Skipped when either dimension is zero or negative, which also keeps the division by
        // width safe. The layout's own height then stays.
        if (effectDetail.width > 0 && effectDetail.height > 0) {
            LinearLayout.LayoutParams playLp = (LinearLayout.LayoutParams) player.getLayoutParams();
            // The height fits the video's aspect ratio to the screen width less 60dp, multiplying
            // before dividing in ints. For example, at a 1080px width and 3x density,
            // 1080-180=900, and a 720x1920 video gives 900*1920/720=2400.
            playLp.height = (ScreenUtils.getScreenSize(context).getWidth() - DensityUtils.dp2px(context, 60.0F)) * effectDetail.height / effectDetail.width;
            // The cap keeps the player plus 116dp within the screen height less 40dp. With a
            // 2340px height: 2400+348 > 2220, so the height becomes 2220-348=1872.
            if (playLp.height + DensityUtils.dp2px(context, 116.0F) > ScreenUtils.getScreenSize(context).getHeight() - DensityUtils.dp2px(context, 40.0F)) {
                playLp.height = (ScreenUtils.getScreenSize(context).getHeight() - DensityUtils.dp2px(context, 40.0F)) - DensityUtils.dp2px(context, 116.0F);
            }
            player.setLayoutParams(playLp);
        }
        player.setVoiceEnable(false);
        player.setManMode(true);
        player.setEnableController(true);
        player.setDataSource(effectDetail.videoUrl);
        // Playback continues on any network alert, because keepGoing runs right after the default
        // handling.
        player.setMonitor(new PlayMonitors() {
            @Override
            public void networkAlert(NetState netState, Runnable keepGoing) {
                super.networkAlert(netState, keepGoing);
                keepGoing.run();
            }
        });
        player.prepare();
        // start is queued on the cover view, so it runs after prepare() has been called and the
        // view has processed its pending work.
        player.getIvCover().post(() -> player.start());

        // Drops any callback left under this class's simple name before registering this dialog's.
        // The new one starts or pauses playback on visibility changes, but only once the player is
        // prepared.
        mComponent.removeCallback(FusionEffectDialog.class.getSimpleName());
        mComponent.addCallback(getClass(), new ActivityCallback() {
            @Override
            public void onVisibleChanged(boolean visible) {
                super.onVisibleChanged(visible);
                if (player.isPrepared()) {
                    if (visible) {
                        player.start();
                    } else {
                        player.pause();
                    }
                }
            }
        });

        priceText = (TextView) findViewById(R.id.tv_price);
        coinText = (TextView) findViewById(R.id.tv_coin);
        makeButton = (TextView) findViewById(R.id.tv_make);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh);
        container = (SuperLinearLayout) findViewById(R.id.sll_container);
        // Must follow the lookups above, since refreshPriceInfo writes to all four views.
        refreshPriceInfo();

        findViewById(R.id.iv_closed).setOnClickListener(v -> dismiss());
        makeButton.setOnClickListener(v -> {
            // A tap the guard reports as invalid starts no purchase.
            if (clickThrottle.invalid()) {
                return;
            }
            purchase(accountApi.isVip() ? effectDetail.vipCoinPrice : effectDetail.coinPrice);
        });

        // Lift the bottom container above the soft keyboard when the visible frame shrinks
        DensityUtils.observeLayout(getView().getRootView(), new LayoutChangeListener() {

            // Starts at 0, so the first layout pass only records the frame height and sets the
            // margin to 0.
            private int lastHeight = 0;

            @Override
            public void onLayoutChanged(LayoutChange state) {
                Rect rect = new Rect();
                getView().getWindowVisibleDisplayFrame(rect);
                // Zero heights and unchanged heights are ignored. If the frame goes from 2200 to
                // 1400, the container's margin becomes 800; when it grows back, the margin returns
                // to 0.
                if (lastHeight != rect.height() && rect.height() > 0) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                    if (lastHeight > rect.height()) {
                        lp.bottomMargin = lastHeight - rect.height();
                    } else {
                        lp.bottomMargin = 0;
                    }
                    container.setLayoutParams(lp);
                    lastHeight = rect.height();
                }
            }
        });
    }

    /**
     * coinPrice is the amount charged and also the amount asked of the recharger when the balance
     * is short.
     */
    public final void purchase(final int coinPrice) {
        // Taken before any request. Comparing it afterwards tells whether the purchase or recharge
        // changed the account's VIP state.
        boolean vipBefore = accountApi.isVip();
        if (accountApi.getAccount().coin >= coinPrice) {
            mComponent.showLoading(null);
            HttpClientBase client = apiClient;
            // Posts no body to the checkout path built from the effect id. The loading indicator
            // shown above is hidden in both callbacks.
            client.engine.post(client.generateAPIUrl("/checkout/intime/" + effectDetail.id), null, new HttpClientBase.DefaultCallback() {

                @Override
                public boolean onError(ClientError error) {
                    mComponent.hideLoading();
                    showToast("购买失败");
                    return super.onError(error);
                }

                @Override
                public void onSuccess(@NonNull Serializable data) {
                    mComponent.hideLoading();
                    showToast("购买成功");
                    // The balance is reduced locally by the price charged, after the server has
                    // confirmed the purchase.
                    accountApi.costCoin(getComponent(), coinPrice, null);
                    effectDetail.isBought = true;
                    ((FusionPurchaseHandler) purchaseListener).onPurchased(vipBefore != accountApi.isVip(), effectDetail);
                    dismiss();
                }
            });
        } else {
            // After recharging, a change in VIP state closes the dialog. Otherwise the labels are
            // rebuilt against the new balance.
            coinChecker.recharge(coinPrice, result -> {
                if (vipBefore != accountApi.isVip()) {
                    dismiss();
                } else {
                    refreshPriceInfo();
                }
            });
        }
    }

    /**
     * Declares no methods. purchase casts it to FusionPurchaseHandler to report a purchase.
     */
    public interface PurchaseListener {
    }

}

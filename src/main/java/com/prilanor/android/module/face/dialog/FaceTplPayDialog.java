/*
 * Shows a dialog that previews a face template and lets the user pay for it with coins, or buy
 * coins or VIP. onViewCreated loads the preview through Glide and sizes the image to the bitmap's
 * aspect ratio. It then calls refreshPriceText, which also sets the action button label from the
 * template's coin pay type, the account's VIP state and the coin balance. The binding class routes
 * the action button to payWithCoin or to a VIP purchase. A successful coin checkout marks the
 * template bought and posts a FaceTplPayEvent on the default EventBus.
 */
package com.prilanor.android.module.face.dialog;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.FromVipType;
import com.prilanor.android.module.api.PayTempAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.face.R;
import com.selvinor.SelneLio.model.MFaceTpl;
import com.selvinor.SelneLio.service.PayTempService;

import app.util.AppUtils;
import app.glide.target.BitmapLoadTarget;
import app.glide.target.GlideRequestFactory;
import app.handler.SystemInfo;
import app.media.api.SelectionCallback;
import app.face.activity.FaceTemplateUtils;
import app.face.pay.PayClickListener;
import app.face.tpl.FaceTplPayEvent;
import app.http.banner.FaceFusionClient;
import app.ui.effect.ViewUtils2;
import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class FaceTplPayDialog extends LocalDialogBase {
    /**
     * Defaults to the shared service instance; payWithCoin and the make click handler start coin
     * and VIP purchases through it.
     */
    @AutoWired
    public transient PayTempAPI payTempAPI = PayTempService.INSTANCE;
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;
    @BindView
    public ImageView ivFaceTpl;

    @BindView
    public ConstraintLayout sclBottomLayout;

    @BindView
    public TextView tvVipOrPrice;

    @BindView
    public TextView tvCoin;

    @BindView
    public ImageView ivRefresh;

    @BindView
    public ImageView ivRClose;

    @BindView
    public TextView tvMake;

    /**
     * The template being sold; its pay type and prices drive every text, and its isBought flag is
     * set on a successful checkout.
     */
    public MFaceTpl faceTpl;

    /**
     * Only stores the template and sets the animation and layout; the views are filled in later,
     * in onViewCreated.
     */
    public FaceTplPayDialog(@NonNull ViewComponent component, @NonNull MFaceTpl faceTpl) {
        super(component);
        this.faceTpl = faceTpl;
        setWindowAnimator(R.style.FaceTplPayAnim);
        setContentView(R.layout.dialog_face_tpl_pay);
    }

    /**
     * Compares the user's coin balance with price. With enough coins it posts a checkout for this
     * template; otherwise it opens the coin purchase flow for the same price. E.g. with a balance
     * of 50, a price of 30 checks out and a price of 80 goes to buyCoin.
     */
    public final void payWithCoin(int price) {
        if (accountAPI.getUser().getUserCoin() >= price) {
            // Each network callback below hides this loading indicator again.
            mComponent.showLoading(null);
            HttpClientBase client = new FaceFusionClient(mComponent);
            HttpClientBase.PojoCallback<String> callback = new HttpClientBase.PojoCallback<String>() {
                @Override
                public boolean onError(ClientError error) {
                    mComponent.hideLoading();
                    showToast(mComponent.getAppString(R.string.pay_fail));
                    return super.onError(error);
                }

                @Override
                public void onSuccess(@NonNull String response) {
                    mComponent.hideLoading();
                    showToast(mComponent.getAppString(R.string.pay_success));
                    dismiss();

                    // Subtracts the price from the cached account coin count so the local balance
                    // drops at once, then calls the account service's getAccount with the
                    // component.
                    accountAPI.getAccount().coin -= price;
                    accountAPI.getAccount(getComponent(), null);
                    // The true flag in the event goes with the template now marked bought, so
                    // listeners get the updated object.
                    faceTpl.isBought = true;
                    EventBus.getDefault().post(new FaceTplPayEvent(faceTpl, true));
                }
            };
            // The checkout path ends with the template id, and the request is posted with a null
            // body.
            String url = client.generateAPIUrl("checkout/dpfaces/" + faceTpl.id);
            client.engine.post(url, null, callback);
        } else {
            payTempAPI.buyCoin(mComponent, price, FromVipType.TYPE_FROM_DP_FACE, null, new SelectionCallback() {
                // Holds the last value from onEnabled; onChecked reads it.
                public boolean enabled = false;

                @Override
                public void onEnabled(boolean enable) {
                    // Each change re-renders the balance line, the price line and the button
                    // label.
                    enabled = enable;
                    refreshPriceText();
                }

                @Override
                public void onChecked(boolean couponUsed) {
                    // Acts only when a coupon was used, the last onEnabled was true, and the pay
                    // type is 3 or 4. It then closes the dialog and posts an event without the
                    // bought flag.
                    if (!couponUsed) return;
                    int useCondition = FaceTemplateUtils.getCoinPayType(faceTpl);
                    if (enabled && (
                            useCondition == 3 || useCondition == 4
                    )) {
                        dismiss();
                        EventBus.getDefault().post(new FaceTplPayEvent(faceTpl));
                    }

                }
            });
        }
    }

    /**
     * Non-VIP users with pay type 3 or 6 get the 开通 label, which matches the click handler sending
     * them to buyVip. Everyone else gets a label from the balance compared with their tier's
     * price. E.g. a VIP with vipCoinPrice 20 sees 制作 with 25 coins and 解锁 with 15.
     */
    public final void refreshMakeButton() {
        int useCondition = FaceTemplateUtils.getCoinPayType(faceTpl);
        if (!accountAPI.isVip() && (useCondition == 3 || useCondition == 6)) {
            tvMake.setText("开通");
        } else {
            int price = accountAPI.isVip() ? faceTpl.vipCoinPrice : faceTpl.coinPrice;
            boolean isFree = accountAPI.getUser().getUserCoin() >= price;
            tvMake.setText(isFree ? "制作" : "解锁");
        }
    }

    /**
     * Rebuilds the button label, the balance line and the price line each time, so it can be
     * called again from the coin purchase callback. The ivRefresh click listener is set again on
     * every call.
     */
    public final void refreshPriceText() {
        refreshMakeButton();

        tvCoin.setText(String.format(Locale.CHINESE, "我的金币: %d金币", accountAPI.getUser().getUserCoin()));
        ivRefresh.setOnClickListener(new PayClickListener(this));
        // Stays empty when the pay type has no branch for the user's tier; the error is logged and
        // the price view is set to empty text.
        String text = "";

        int useCondition = FaceTemplateUtils.getCoinPayType(faceTpl);
        if (accountAPI.isVip()) {
            if (useCondition == 2) {
                text = String.format(Locale.CHINESE, "%d金币", faceTpl.coinPrice);
            } else if (useCondition == 5) {
                text = String.format(Locale.CHINESE, "%d金币（原价: %d金币）",
                        faceTpl.vipCoinPrice, faceTpl.coinPrice);
            } else if (useCondition == 6) {
                text = String.format(Locale.CHINESE, "%d金币（VIP专属）", faceTpl.vipCoinPrice);
            } else {
                logcat.log(LoggerLevel.ERROR, "vip user cannot show this dialog, useCondition = " + useCondition);
            }
        } else {
            if (useCondition == 2) {
                text = String.format(Locale.CHINESE, "%d金币", faceTpl.coinPrice);
            } else if (useCondition == 3) {
                text = "VIP专属";
                // Non-VIP pay type 3 replaces the balance line and hides the refresh icon; nothing
                // in this method makes it visible again.
                tvCoin.setText("开通VIP可制作所有视频模板");
                ivRefresh.setVisibility(View.GONE);
            } else if (useCondition == 4) {
                text = String.format(Locale.CHINESE, "%d金币（VIP: 0金币）", faceTpl.coinPrice);
            } else if (useCondition == 5) {
                text = String.format(Locale.CHINESE, "%d金币（VIP: %d金币）",
                        faceTpl.coinPrice, faceTpl.vipCoinPrice);
            } else if (useCondition == 6) {
                text = String.format(Locale.CHINESE, "VIP专属（VIP: %d金币）", faceTpl.vipCoinPrice);
            } else {
                logcat.log(LoggerLevel.ERROR, "user cannot show this dialog, useCondition = " + useCondition);
            }
        }

        // A price with a full-width bracket is split at it: the part before it is 16dp and the
        // rest 13dp. E.g. non-VIP type 5 with coinPrice 30 and vipCoinPrice 10 gives "30金币（VIP:
        // 10金币）", and the bracket is at index 4, so "30金币" is shown large.
        if (text.contains("（")) {
            SpannableString coinAndVip = new SpannableString(text);
            int index = text.indexOf("（");
            coinAndVip.setSpan(new AbsoluteSizeSpan(ViewUtils2.dpToPx(getContext(), 16.0F)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            coinAndVip.setSpan(new AbsoluteSizeSpan(ViewUtils2.dpToPx(getContext(), 13.0F)), index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvVipOrPrice.setText(coinAndVip);
        } else {
            tvVipOrPrice.setText(text);
        }
    }

    @Override
    public void onViewCreated(@NonNull View dialogView) {
        super.onViewCreated(dialogView);
        // Without a template, nothing after super runs, so the image, the texts and the touch
        // binding stay unset.
        if (faceTpl == null) return;

        GlideRequestFactory
                .from(getContext())
                .loadWithUrl(ivFaceTpl, FaceTemplateUtils.getFaceTplPath(faceTpl))
                .listener = new BitmapLoadTarget() {
                    @Override
                    public void onBitmap(@Nullable Bitmap bitmap) {
                        // The bottom layout is revealed even when no bitmap arrives; in that case
                        // the image keeps its layout height.
                        sclBottomLayout.setVisibility(View.VISIBLE);
                        if (bitmap == null) return;
                        float w = bitmap.getWidth();
                        float h = bitmap.getHeight();
                        // The height keeps the bitmap's ratio at the dialog's width but is capped
                        // at screen height minus 196dp. E.g. a 720x1280 bitmap at a width of 1080
                        // gives 1920, unless the cap is lower.
                        int ratioHeight = (int) ((h / w) * dialogView.getMeasuredWidth());
                        int expectHeight = Math.min(ratioHeight, SystemInfo.getScreenSize(getContext()).getHeight()
                                - ViewUtils2.dpToPx(getContext(), 66 + 130));
                        ivFaceTpl.getLayoutParams().height = expectHeight;
                        ivFaceTpl.requestLayout();
                    }
                };

        // The texts are filled at once and do not wait for the image load.
        refreshPriceText();

        AppUtils.bindNoTouchListener(getComponent(), ivRClose, tvMake);
    }
}

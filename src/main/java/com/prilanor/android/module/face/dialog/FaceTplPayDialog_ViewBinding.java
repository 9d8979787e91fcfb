/*
 * Binds the dialog's views by id in the ButterKnife Unbinder pattern and wires the close and make
 * clicks. Each required view is looked up in the source view and cast to its field type. On a
 * click, a listener builds a ClickAction that holds its conditions and a MethodExecutor, then
 * calls the dialog's onPreClick and executes the action. onPostClick is called only when execute
 * returns true. Closing is gated by checkLightClick, and making by checkLightClick and
 * checkLoggedIn; making then chooses between coin payment and a VIP purchase.
 */
package com.prilanor.android.module.face.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.prilanor.android.module.api.FromVipType;
import com.prilanor.android.module.face.R;
import com.selvinor.SelneLio.model.MFaceTpl;

import app.face.activity.FaceTemplateUtils;
import app.face.pay.PayResultListener;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public class FaceTplPayDialog_ViewBinding implements Unbinder {
    @UiThread
    public FaceTplPayDialog_ViewBinding(FaceTplPayDialog dialog, View source) {
        // The description strings name the field (and, for clickable views, the handler method)
        // and are passed to both the lookup and the cast.
        dialog.ivFaceTpl = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_face_tpl, "field 'ivFaceTpl'"), R.id.iv_face_tpl, "field 'ivFaceTpl'", ImageView.class);
        dialog.sclBottomLayout = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.scl_bottom_layout, "field 'sclBottomLayout'"), R.id.scl_bottom_layout, "field 'sclBottomLayout'", ConstraintLayout.class);
        dialog.tvVipOrPrice = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_vip_or_price, "field 'tvVipOrPrice'"), R.id.tv_vip_or_price, "field 'tvVipOrPrice'", TextView.class);
        dialog.tvCoin = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_coin, "field 'tvCoin'"), R.id.tv_coin, "field 'tvCoin'", TextView.class);
        dialog.ivRefresh = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'"), R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        View clickView;
        // clickView is assigned inside the expression so the close listener goes on the view that
        // was just found.
        dialog.ivRClose = ViewBinder2.castView(clickView = ViewBinder2.findRequiredView(source, R.id.iv_close, "field 'ivRClose' and method 'closeDialog'"), R.id.iv_close, "field 'ivRClose'", ImageView.class);
        clickView.setOnClickListener(new CloseClickListener(this, dialog));
        dialog.tvMake = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_make, "field 'tvMake' and method 'makeOrUnlock'"), R.id.tv_make, "field 'tvMake'", TextView.class);
        // tvMake is the view just found, so the make listener is attached to the same view.
        clickView = dialog.tvMake;
        clickView.setOnClickListener(new MakeClickListener(this, dialog));
    }

    /**
     * On each onSingleClick, runs the dismiss action behind a single light-click condition.
     */
    class CloseClickListener extends DebouncedClickListener {
        private final FaceTplPayDialog dialog;

        class CloseDialogAction extends MethodExecutor {
            /**
             * Gives the action access to the listener's dialog.
             */
            private final CloseClickListener closeListener;

            CloseDialogAction(CloseClickListener closeListener, String arg1) {
                super(arg1);
                this.closeListener = closeListener;
            }

            @Override
            public Object invoke() {
                // Dismisses the dialog; invoke always returns null, so there is no result to
                // check.
                closeListener.dialog.dismiss();
                return null;
            }
        }

        class CloseLightClickCheck extends ActionCondition {
			private final CloseClickListener closeListener;
			private final ClickAction clickAction;

            CloseLightClickCheck(CloseClickListener closeListener, String arg1, ClickAction clickAction) {
                super(arg1);
                this.closeListener = closeListener;
                this.clickAction = clickAction;
            }

            @Override
            public boolean check() {
                // Uses the same ClickAction the condition was built with, so the dialog checks the
                // click it is handling.
                return this.closeListener.dialog.checkLightClick(this.clickAction);
            }
        }

        CloseClickListener(FaceTplPayDialog_ViewBinding viewBinding, FaceTplPayDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSingleClick(View view) {
            // The array is sized before the ClickAction is built and filled right after, because
            // the condition needs a reference to that action; the action is handed the array
            // itself.
            ActionCondition[] conditions = new ActionCondition[1];
            ClickAction clickAction = new ClickAction(this.dialog, view, "", new String[0], conditions, new CloseDialogAction(this, "closeDialog"), false);
            conditions[0] = new CloseLightClickCheck(this, "checkLightClick", clickAction);
            this.dialog.onPreClick(clickAction);
            // onPostClick is skipped when execute returns false.
            if (clickAction.execute(true)) {
                this.dialog.onPostClick(clickAction);
            }
        }
    }

    class MakeClickListener extends DebouncedClickListener {
        private final FaceTplPayDialog dialog;

        class MakeOrUnlockAction extends MethodExecutor {
			private final MakeClickListener makeListener;

            MakeOrUnlockAction(MakeClickListener makeListener, String arg1) {
                super(arg1);
                this.makeListener = makeListener;
            }

            @Override
            public Object invoke() {
                int coinPayType;
                FaceTplPayDialog dialog = this.makeListener.dialog;
                dialog.postEvent("effectPopup_clickPurchase", null);
                coinPayType = FaceTemplateUtils.getCoinPayType(dialog.faceTpl);
                if (dialog.accountAPI.isVip()) {
                    MFaceTpl mFaceTpl = dialog.faceTpl;
                    dialog.payWithCoin(coinPayType == 2 ? mFaceTpl.coinPrice : mFaceTpl.vipCoinPrice);
                } else if (coinPayType == 3 || coinPayType == 6) {
                    dialog.payTempAPI.buyVip(dialog.mComponent, null, FromVipType.TYPE_FROM_DP_FACE, new PayResultListener(dialog));
                } else {
                    dialog.payWithCoin(dialog.faceTpl.coinPrice);
                }
                return null;
            }
        }

        class MakeLightClickCheck extends ActionCondition {
			private final MakeClickListener makeListener;
			private final ClickAction clickAction;

            MakeLightClickCheck(MakeClickListener makeListener, String arg1, ClickAction clickAction) {
                super(arg1);
                this.makeListener = makeListener;
                this.clickAction = clickAction;
            }

            @Override
            public boolean check() {
                // Same light-click gate as the close button, applied to this click's action.
                return this.makeListener.dialog.checkLightClick(this.clickAction);
            }
        }

        class MakeLoggedInCheck extends ActionCondition {
			private final MakeClickListener makeListener;
			private final ClickAction clickAction;

            MakeLoggedInCheck(MakeClickListener makeListener, String arg1, ClickAction clickAction) {
                super(arg1);
                this.makeListener = makeListener;
                this.clickAction = clickAction;
            }

            @Override
            public boolean check() {
                // Makes the dialog's login check part of the conditions for this click.
                return this.makeListener.dialog.checkLoggedIn(this.clickAction);
            }
        }

        MakeClickListener(FaceTplPayDialog_ViewBinding viewBinding, FaceTplPayDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSingleClick(View view) {
            // Two slots: the light-click check first, then the logged-in check.
            ActionCondition[] conditions = new ActionCondition[2];
            ClickAction clickAction = new ClickAction(this.dialog, view, "", new String[0], conditions, new MakeOrUnlockAction(this, "makeOrUnlock"), false);
            conditions[0] = new MakeLightClickCheck(this, "checkLightClick", clickAction);
            conditions[1] = new MakeLoggedInCheck(this, "checkLoggedIn", clickAction);
            this.dialog.onPreClick(clickAction);
            if (clickAction.execute(true)) {
                this.dialog.onPostClick(clickAction);
            }
        }
    }
}

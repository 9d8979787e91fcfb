/*
 * Binds the views of the full-screen coin dialog's layout into the dialog's fields and attaches
 * five click handlers: close, buy, and three links that forward through VipForwardHelper. Each
 * handler follows the same sequence. It builds a ClickAction and a one-slot condition array, wraps
 * both in a ClickGuard, fills the slot with a light-click check, and then calls onPreClick,
 * execute(true) and, only on a true result, onPostClick. All lookups run once in the constructor,
 * so a layout missing any of these ids fails as soon as the dialog is bound.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import butterknife.Unbinder;

import com.prilanor.android.module.api.FromVipType;
import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MVipGood;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public final class FullScreenCoinDialog_ViewBinding implements Unbinder {
  @UiThread
  public FullScreenCoinDialog_ViewBinding(final com.selvinor.SelneLio.module.vip.dialog.FullScreenCoinDialog view, View source) {
    // findRequiredView fails with a message naming both the field and the method when the id is
    // absent. The view is held in a local so that the same instance receives the field assignment
    // and the listener.
    View closeView = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'clickCloseDialog'");
    view.ivClose = Utils.castView(closeView, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // Each click runs its action only after the light-click check passes.
    closeView.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // The array is handed to the guard while still empty because its single condition needs
        // clickContext, which exists only once the guard is constructed. Slot 0 is therefore
        // filled right after the guard is built and before execute runs.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("clickCloseDialog") {
          @Override
          public Object execute() {
            view.closeDialog();
            return null;
          }
        };
        final ClickGuard clickContext = new ClickGuard(view, v, "", new String[0], conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return view.checkLightClick(clickContext);
          }
        };
        // onPreClick runs on every click, but onPostClick runs only when execute(true) returns
        // true. A rejected light-click check or a failed action therefore skips the post hook.
        view.onPreClick(clickContext);
        if (clickContext.execute(true)) {
          view.onPostClick(clickContext);
        }
      }
    });
    // Fields without click handlers are bound by lookup plus a checked cast, so a view of the
    // wrong type in the layout fails here rather than at first use.
    view.tvMaterial = Utils.castView(Utils.findRequiredView(source, R.id.tvMaterial, "field 'tvMaterial'"), R.id.tvMaterial, "field 'tvMaterial'", TextView.class);
    view.rvMaterial = Utils.castView(Utils.findRequiredView(source, R.id.rvMaterial, "field 'rvMaterial'"), R.id.rvMaterial, "field 'rvMaterial'", RecyclerViewWrapper.class);
    view.rvCoin = Utils.castView(Utils.findRequiredView(source, R.id.rvCoin, "field 'rvCoin'"), R.id.rvCoin, "field 'rvCoin'", RecyclerViewWrapper.class);
    view.tvBuy = Utils.castView(Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy'"), R.id.tvBuy, "field 'tvBuy'", TextView.class);
    view.tvCoinPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvCoinPrice, "field 'tvCoinPrice'"), R.id.tvCoinPrice, "field 'tvCoinPrice'", TextView.class);
    view.tvUserCoin = Utils.castView(Utils.findRequiredView(source, R.id.tvUserCoin, "field 'tvUserCoin'"), R.id.tvUserCoin, "field 'tvUserCoin'", TextView.class);
    View buyView = Utils.findRequiredView(source, R.id.layoutBuy, "field 'layoutBuy' and method 'clickBuy'");
    view.layoutBuy = Utils.castView(buyView, R.id.layoutBuy, "field 'layoutBuy'", SimpleShadow.class);
    buyView.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("clickBuy") {
          @Override
          public Object execute() {
            // The selection is read when the click executes, not when binding happens, so payment
            // uses whatever good is selected at that moment. With no selection the click does
            // nothing beyond the guard hooks.
            MVipGood selectedVipGood = view.selectedVipGood;
            if (selectedVipGood != null) {
              view.getPayHelper().pay(selectedVipGood);
              // The event depends on the source. TYPE_FROM_DP_FACE always posts one event.
              // TYPE_FROM_TPL_DETAIL posts the year or month event according to the good. Any
              // other source posts nothing. For example, a month good opened from template detail
              // posts "videoEdit_paypopup_amonthVIP_click" after pay is called.
              FromVipType fromVipType = view.fromVipType;
              if (fromVipType == FromVipType.TYPE_FROM_DP_FACE) {
                view.postEvent("effectPopup_payPopup_openVIP", null);
              } else if (fromVipType == FromVipType.TYPE_FROM_TPL_DETAIL) {
                // The year check comes first, so a good for which both isYearVip and isMonthVip
                // are true posts only the year event. A good that is neither posts no event at
                // all.
                if (selectedVipGood.isYearVip()) {
                  view.postEvent("videoEdit_paypopup_openVIP_click", null);
                } else if (selectedVipGood.isMonthVip()) {
                  view.postEvent("videoEdit_paypopup_amonthVIP_click", null);
                }
              }
            }
            return null;
          }
        };
        // The guard arguments match those of the close handler, so the buy action is gated by the
        // same light-click check.
        final ClickGuard clickContext = new ClickGuard(view, v, "", new String[0], conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return view.checkLightClick(clickContext);
          }
        };
        view.onPreClick(clickContext);
        if (clickContext.execute(true)) {
          view.onPostClick(clickContext);
        }
      }
    });
    view.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view.layoutTopContent = Utils.castView(Utils.findRequiredView(source, R.id.layoutTopContent, "field 'layoutTopContent'"), R.id.layoutTopContent, "field 'layoutTopContent'", ConstraintLayout.class);
    view.layoutPayHelp = Utils.castView(Utils.findRequiredView(source, R.id.layoutPayHelp, "field 'layoutPayHelp'"), R.id.layoutPayHelp, "field 'layoutPayHelp'", ConstraintLayout.class);
    // The three link views are not stored in fields; only a listener is attached. Each listener
    // passes view.getComponent(), fetched at click time, to a static VipForwardHelper method.
    Utils.findRequiredView(source, R.id.tvInvalid, "method 'forwardCoinInvalid'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("forwardCoinInvalid") {
          @Override
          public Object execute() {
            VipForwardHelper.forwardCoinInvalid(view.getComponent());
            return null;
          }
        };
        final ClickGuard clickContext = new ClickGuard(view, v, "", new String[0], conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return view.checkLightClick(clickContext);
          }
        };
        view.onPreClick(clickContext);
        if (clickContext.execute(true)) {
          view.onPostClick(clickContext);
        }
      }
    });
    // The purchase link uses the same guarded sequence as the other handlers, differing only in
    // the forward target.
    Utils.findRequiredView(source, R.id.tvPurchase, "method 'forwardPurchase'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("forwardPurchase") {
          @Override
          public Object execute() {
            VipForwardHelper.forwardPurchase(view.getComponent());
            return null;
          }
        };
        final ClickGuard clickContext = new ClickGuard(view, v, "", new String[0], conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return view.checkLightClick(clickContext);
          }
        };
        view.onPreClick(clickContext);
        if (clickContext.execute(true)) {
          view.onPostClick(clickContext);
        }
      }
    });
    // The privacy link is the last binding. After the constructor returns, every field above has
    // been assigned or binding has already failed.
    Utils.findRequiredView(source, R.id.tvPrivacy, "method 'forwardPrivacy'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("forwardPrivacy") {
          @Override
          public Object execute() {
            VipForwardHelper.forwardPrivacy(view.getComponent());
            return null;
          }
        };
        final ClickGuard clickContext = new ClickGuard(view, v, "", new String[0], conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return view.checkLightClick(clickContext);
          }
        };
        view.onPreClick(clickContext);
        if (clickContext.execute(true)) {
          view.onPostClick(clickContext);
        }
      }
    });
  }

  /**
   * unbind neither clears the dialog's fields nor removes the listeners. Views and handlers stay
   * attached for as long as the dialog holds them.
   */
  @Override
  public void unbind() {
    // The binding keeps no references to release.
  }
}

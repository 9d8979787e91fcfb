package com.prilanor.android.module.pay;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;

import widget.click.MethodExecutor;

/**
 * Runs the join-group action for the dialog the listener holds.
 */
public class JoinGroupTask extends MethodExecutor {
  public final JoinGroupClickListener listener;

  /**
   * Creates a new executor to execute the user-defined method.
   *
   * @param listener the click listener
   * @param name     the method name to execute
   */
  public JoinGroupTask(JoinGroupClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    final VipPaySucceedDialog target = listener.dialog;
    StatisticsAPI statisticsApi = target.statisticsApi;
    // The event is posted before forwarding, so it is already recorded if forwarding throws.
    statisticsApi.postEvent("popup_VIPPurchase_addGroup");
    CommonAPI commonApi = target.commonApi;
    ViewComponent component = target.getComponent();
    ConfigAPI configApi = target.configApi;
    // The group URL is read from the config at click time, so every click gets the current value.
    commonApi.forwardUri(component, configApi.getConfig().vipGroupUrl);
    return null;
  }
}

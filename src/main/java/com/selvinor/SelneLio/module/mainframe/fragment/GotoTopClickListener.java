package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import app.event.EmptyEvent;

import org.greenrobot.eventbus.EventBus;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

/**
 * Handles taps on iv_goto_top, guarded only by the light-click check.
 */
public class GotoTopClickListener extends DebouncedClickListener {
  public final MainTplListFragment fragment;

  public GotoTopClickListener(MainTplListFragment_ViewBinding outer, MainTplListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View view) {
    // The check needs the action, so it is filled in after it is created
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, view, "", new String[]{}, conditions, new GotoTopAction(this, "gotoTop"), false);
    conditions[0] = new LightClickCheck(this, "checkLightClick", action);
    fragment.onPreClick(action);
    // onPostClick is skipped when execute(true) returns false.
    if (action.execute(true)) fragment.onPostClick(action);
  }

  public static class GotoTopAction extends MethodExecutor {
    public final GotoTopClickListener outer;

    public GotoTopAction(GotoTopClickListener outer, String name) {
      super(name);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      MainTplListFragment fragment = outer.fragment;
      // Order matters: scroll to the top first, then post an EmptyEvent through EventBus, then hide the
      // button. The button is not needed once the view is already at the top.
      fragment.getBinding().dragContainer.getOriginView().scrollTo(0, 0);
      EventBus.getDefault().post(new EmptyEvent());
      // GONE rather than INVISIBLE, so the button takes no layout space until it is shown again.
      fragment.getBinding().ivGotoTop.setVisibility(View.GONE);
      return null;
    }
  }

  public static class LightClickCheck extends ActionCondition {
    public final GotoTopClickListener outer;

    public final ClickAction action;

    public LightClickCheck(GotoTopClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
    }

    @Override
    public boolean check() {
      return outer.fragment.checkLightClick(action);
    }
  }
}

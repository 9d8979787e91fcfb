/*
 * Wires an InputPanelLayout to its view tree. Four clickable views (voice switch, emotion,
 * extension and send) are bound to fields and to their handler methods; three more views are bound
 * to fields only. Each click goes through a ClickListenerBase whose doClick checks an array of
 * ClickCondition objects before invoking a named ClickAction that wraps the handler; every array
 * here is empty, so the action always runs. unbind clears every field, detaches the four click
 * listeners, and may be called only once.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tencent.qcloud.tim.uikit.R;

import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public final class InputPanelLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private InputPanelLayout target;

  /**
   * Raw views are kept so unbind can remove their click listeners after the typed fields are
   * cleared.
   */
  private View ivVoiceSwitchView;

  private View ivEmotionView;

  private View ivExtensionView;

  private View tvSendView;

  @UiThread
  public InputPanelLayout_ViewBinding(InputPanelLayout target) {
    // Uses the layout itself as the root for the view lookups.
    this(target, target);
  }

  @UiThread
  public InputPanelLayout_ViewBinding(final InputPanelLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent and castView fails on a wrong type, so the layout
    // XML and the field types must match.
    view = Utils.findRequiredView(source, R.id.ivVoiceSwitch, "field 'ivVoiceSwitch' and method 'onVoiceSwitchClick'");
    target.ivVoiceSwitch = Utils.castView(view, R.id.ivVoiceSwitch, "field 'ivVoiceSwitch'", ImageView.class);
    ivVoiceSwitchView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // The condition array is empty, so the loop below never runs and onVoiceSwitchClick always
        // fires.
        ClickCondition[] conditions = new ClickCondition[]{};
        ClickAction action = new ClickAction("onVoiceSwitchClick") {
          @Override
          public Object execute() {
            target.onVoiceSwitchClick();
            return null;
          }
        };
        // Any condition whose require() returns false stops the click before the action runs.
        if (conditions.length > 0) {
          for (ClickCondition condition: conditions) {
            if (!condition.require()) {
              return;
            }
          }
        }
        action.invoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEmotion, "field 'ivEmotion' and method 'onEmotionClick'");
    target.ivEmotion = Utils.castView(view, R.id.ivEmotion, "field 'ivEmotion'", ImageView.class);
    ivEmotionView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // No conditions again, so onEmotionClick is invoked directly through its ClickAction.
        ClickCondition[] conditions = new ClickCondition[]{};
        ClickAction action = new ClickAction("onEmotionClick") {
          @Override
          public Object execute() {
            target.onEmotionClick();
            return null;
          }
        };
        if (conditions.length > 0) {
          for (ClickCondition condition: conditions) {
            if (!condition.require()) {
              return;
            }
          }
        }
        action.invoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExtension, "field 'ivExtension' and method 'onExtensionClick'");
    target.ivExtension = Utils.castView(view, R.id.ivExtension, "field 'ivExtension'", ImageView.class);
    ivExtensionView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // No conditions, so onExtensionClick always runs on click.
        ClickCondition[] conditions = new ClickCondition[]{};
        ClickAction action = new ClickAction("onExtensionClick") {
          @Override
          public Object execute() {
            target.onExtensionClick();
            return null;
          }
        };
        if (conditions.length > 0) {
          for (ClickCondition condition: conditions) {
            if (!condition.require()) {
              return;
            }
          }
        }
        action.invoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onSendClick'");
    // The send button is cast to InputSendView, so the view at that id must be of that type.
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", InputSendView.class);
    tvSendView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // No conditions, so onSendClick always runs on click.
        ClickCondition[] conditions = new ClickCondition[]{};
        ClickAction action = new ClickAction("onSendClick") {
          @Override
          public Object execute() {
            target.onSendClick();
            return null;
          }
        };
        if (conditions.length > 0) {
          for (ClickCondition condition: conditions) {
            if (!condition.require()) {
              return;
            }
          }
        }
        action.invoke();
      }
    });
    // Views without handlers are only looked up and cast.
    target.etMessage = Utils.castView(Utils.findRequiredView(source, R.id.etMessage, "field 'etMessage'"), R.id.etMessage, "field 'etMessage'", EditText.class);
    target.audioLayout = Utils.castView(Utils.findRequiredView(source, R.id.audioLayout, "field 'audioLayout'"), R.id.audioLayout, "field 'audioLayout'", AudioLayout.class);
    target.flContainer = Utils.castView(Utils.findRequiredView(source, R.id.flContainer, "field 'flContainer'"), R.id.flContainer, "field 'flContainer'", KeyboardHeightLayout.class);
  }

  @Override
  public void unbind() {
    InputPanelLayout target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoiceSwitch = null;
    target.ivEmotion = null;
    target.ivExtension = null;
    target.tvSend = null;
    target.etMessage = null;
    target.audioLayout = null;
    target.flContainer = null;

    // Listeners are removed because the anonymous click handlers capture target and would
    // otherwise keep a reference to the layout.
    ivVoiceSwitchView.setOnClickListener(null);
    ivVoiceSwitchView = null;
    ivEmotionView.setOnClickListener(null);
    ivEmotionView = null;
    ivExtensionView.setOnClickListener(null);
    ivExtensionView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}

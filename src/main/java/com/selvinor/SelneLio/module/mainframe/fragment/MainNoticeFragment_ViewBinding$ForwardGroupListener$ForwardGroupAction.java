/*
 * Runs the notice screen's create-group click: it records a create-group button event for the
 * message module, then opens the group creation screen from the fragment.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.content.Intent;

import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.group.helper.CreateGroupEntity;
import com.prilanor.android.module.group.view.activity.GroupCreateActivity;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;

import binding.runtime.ClickAction;

import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.core.module.group.sensor.track.AdNavigator;
import app.core.module.group.sensor.track.SensorEventCallback;

public class MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupAction extends ClickAction {
   public final MainNoticeFragment_ViewBinding$ForwardGroupListener listener;

   public MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupAction(MainNoticeFragment_ViewBinding$ForwardGroupListener listener, String value) {
      super(value);
      this.listener = listener;
   }

   @Override
   public Object execute() {
      MainNoticeFragment fragment = this.listener.fragment;
      // Fails fast with NullPointerException if the listener holds no fragment.
      Objects.requireNonNull(fragment);
      AdNavigator navigator = AdNavigator.INSTANCE;
      ViewComponent component = fragment.getComponent();
      CreateGroupEntity createGroupEntity = CreateGroupEntity.MESSAGE;
      Objects.requireNonNull(navigator);
      // The first click while this event class is not collecting turns collection on and registers
      // a callback with the fragment's component under the class hash code; later clicks refresh
      // the existing collection instead.
      if (!EventCollector.isCollecting(SensorEntity.CreateGroupButtonClick.class)) {
         EventCollector.setCollecting(true, SensorEntity.CreateGroupButtonClick.class);
         Integer callbackKey = Integer.valueOf(SensorEntity.CreateGroupButtonClick.class.hashCode());
         SensorEventCallback callback = new SensorEventCallback(SensorEntity.CreateGroupButtonClick.class);
         if (callbackKey == null) {
            component.addCallback(callback);
         } else {
            component.addCallback(callbackKey, callback);
         }
      } else {
         EventCollector.refresh(SensorEntity.CreateGroupButtonClick.class);
      }
      // The posted sensor data carries belong_module set to the MESSAGE entity's value.
      navigator.statisticsAPI.postSensorData(EventCollector.buildSensorData(SensorEntity.CreateGroupButtonClick.class, MapsKt.mapOf(TuplesKt.to("belong_module", createGroupEntity.getValue()))));
      // The navigator also tracks the same create-group event against the component.
      navigator.trackCreateGroup(component, createGroupEntity);
      // The intent uses the fragment's activity as its context, and null is passed as the third
      // argument.
      Navigation.forward(fragment, new Intent(fragment.getTheActivity(), GroupCreateActivity.class), null);
      return null;
   }
}

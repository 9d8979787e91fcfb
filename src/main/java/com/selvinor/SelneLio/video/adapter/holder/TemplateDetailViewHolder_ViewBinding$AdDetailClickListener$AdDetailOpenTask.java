package com.selvinor.SelneLio.video.adapter.holder;

import android.widget.TextView;

import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.track.ContentEventHelper;

import app.handler.AppIntents;
import app.track.AbstractTracker;
import app.video.detail.callback.AdGoodsPaidCallback;
import widget.click.MethodExecutor;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Executor for the ad detail click. It records a CheckDetail event and then opens the topic's
 * link.
 */
public class TemplateDetailViewHolder_ViewBinding$AdDetailClickListener$AdDetailOpenTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$AdDetailClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$AdDetailClickListener$AdDetailOpenTask(TemplateDetailViewHolder_ViewBinding$AdDetailClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      TemplateDetailViewHolder holder = this.outer.holder;
      // getTopic() is dereferenced without a check, so it must not return null here.
      MTopic topic = holder.getTopic();
      // internal ads only (no holder or topic of this version asks for a login first)
      if (topic.isInternalAd()) {
         AbstractTracker tracker = ContentEventHelper.INSTANCE;
         TextView tvAdDetail = holder.tvAdDetail;
         // The title is read at click time, so the event records whatever text tvAdDetail shows at
         // that moment.
         String buttonTitle = tvAdDetail.getText().toString();
         Map map = MapsKt.toMap(new Pair[]{TuplesKt.to("banner_id", topic.id), TuplesKt.to("banner_name", topic.name), TuplesKt.to("banner_url", topic.linkUrl), TuplesKt.to("button_title", buttonTitle)});
         // The CheckDetail event is enabled before its properties are attached.
         EventCollector.enable(true, SensorEntity.CheckDetail.class);
         tracker.getStatisticsAPI().postSensorData(EventCollector.attachProperties(SensorEntity.CheckDetail.class, map));
         // In-app links go through forwardUri with AdGoodsPaidCallback attached. Any other link is
         // handed to AppIntents.openBrowser with the app context and gets no callback.
         if (topic.isLinkOpenInApp()) {
            CommonAPI commonAPI = holder.getAdapter().getCommonApi();
            commonAPI.forwardUri(holder.component, topic.linkUrl).then(new AdGoodsPaidCallback(holder, topic));
         } else {
            AppIntents.openBrowser(holder.component.getAppContext(), topic.linkUrl);
         }
      }
      return null;
   }
}

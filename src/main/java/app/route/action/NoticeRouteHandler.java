/*
 * Handles "notices" links by opening the official or assistant notice screens directly through
 * noticeApi. The request returned is always defaultRequest, whether or not anything opened.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.NoticeAPI;
import com.prilanor.android.module.route.UrlScheme;
import com.prilanor.android.notice.NoticeService;
import com.google.auto.service.AutoService;

import java.util.List;

import app.questionnaire.route.UrlSchemeHandler;

@AutoService(UrlSchemeHandler.class)
public class NoticeRouteHandler extends UrlSchemeHandler {
   @AutoWired
   public transient NoticeAPI noticeApi = NoticeService.INSTANCE;

   @Override
   public boolean matches(@NonNull UrlScheme scheme) {
      return scheme.getModule().equals("notices");
   }

   @Override
   public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
      List<String> subModules = scheme.getSubModules();
      // notices alone or an unknown first segment, e.g. notices/other, opens nothing; segments
      // after the first are ignored.
      if (!subModules.isEmpty()) {
         String subModule = subModules.get(0);
         if ("official".equalsIgnoreCase(subModule)) {
            this.noticeApi.dispatchNoticeSystemForNotice(component);
         } else if ("assistant".equalsIgnoreCase(subModule)) {
            this.noticeApi.dispatchNoticeSystemForAssistant(component);
         }
      }

      return defaultRequest;
   }
}

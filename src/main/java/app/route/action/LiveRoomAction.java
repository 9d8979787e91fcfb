/*
 * Opens a live room by passing the stored room id and source to the owner's commonApi; the values
 * are fixed at construction, so each run forwards the same room.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

public final class LiveRoomAction implements Runnable {
   public final LiveRoomSchemeHandler owner;
   public final String roomId;
   public final String source;
   public final ViewComponent component;

   public LiveRoomAction(LiveRoomSchemeHandler owner, ViewComponent component, String roomId, String source) {
      this.owner = owner;
      this.component = component;
      this.roomId = roomId;
      this.source = source;
   }

   @Override
   public final void run() {
      this.owner.commonApi.forwardLiveRoom(this.component, this.roomId, this.source);
   }
}

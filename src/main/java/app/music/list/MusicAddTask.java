/*
 * UI-thread step posted by MusicDownloadCallback after a music file operation completes. It hides
 * the loading indicator, then removes the music from the holder's adapter.
 */
package app.music.list;

import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.selvinor.SelneLio.model.Mmusic;

public final class MusicAddTask implements Runnable {
   public final MusicDownloadCallback holder;
   public final Mmusic music;

   @Override
   public final void run() {
      MusicDownloadCallback callback = this.holder;
      Mmusic music = this.music;
      LocalRvHolderBase holderBase = callback.holder;
      int i = RvMusicAdapter.ViewHolder.defaultIndex;
      holderBase.component.hideLoading();

      // Exceptions from removal are printed and swallowed, and the loading indicator has already
      // been hidden by then.
      try {
         callback.holder.adapter.removeMusic(music);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public MusicAddTask(MusicDownloadCallback musicDownloadCallback, Mmusic mmusic) {
      this.holder = musicDownloadCallback;
      this.music = mmusic;
   }
}

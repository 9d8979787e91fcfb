/*
 * Music list adapter that binds each Mmusic to a row with a cover, a name and an
 * artist-plus-duration line. When a removal leaves the list empty, it posts MusicListEmptyEvent on
 * the default EventBus so other parts can react.
 */
package app.music.list;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.file.util.FileUtils;
import app.music.files.MusicFileUtils;
import app.util.strings.StringFormat;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.model.Mmusic;
import com.selvinor.SelneLio.model.Muser;

import music.search.model.MusicListEmptyEvent;

public final class MusicListAdapter extends RvMusicAdapter {
    /**
     * Source of the fallback cover URL. It defaults to ConfigService.INSTANCE and is transient, so
     * Java serialization skips it.
     */
    @AutoWired
    public transient ConfigAPI config = ConfigService.INSTANCE;

    public MusicListAdapter(@NonNull ViewComponent viewComponent, @NonNull RecyclerViewWrapper recyclerViewWrapper) {
        super(viewComponent, recyclerViewWrapper);
    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.layout_item_mux_music;
    }

    @Override
    public void removeMusic(Object music) {
        int indexOfItem = indexOfItem((Mmusic) music);
        // indexOfItem gives a negative value for an item not in the list, and such an item is
        // skipped.
        if (indexOfItem >= 0) {
            removeAt(indexOfItem);
        }
        // The empty check runs even when nothing was removed, so a miss on an already empty list
        // posts the event again.
        if (listSize() == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MusicListEmptyEvent());
        }
    }

    @Override
    public void onBindItem(RvMusicAdapter.ViewHolder viewHolder, Mmusic mmusic, int i) {
        // Cover order: the local video cover if that file path exists, otherwise the configured
        // remote image URL with the default drawable passed for both fallback slots, otherwise the
        // default drawable alone.
        if (FileUtils.pathExists(mmusic.videoCoverPath)) {
            this.imageLoader.loadWithUrl(viewHolder.ivCover, mmusic.videoCoverPath);
        } else if (!TextUtils.isEmpty(this.config.getConfig().local_music_imageUrl)) {
            this.imageLoader.buildRequest(viewHolder.ivCover, this.config.getConfig().local_music_imageUrl, R.drawable.ic_muxer_music_default, R.drawable.ic_muxer_music_default);
        } else {
            viewHolder.ivCover.setImageResource(R.drawable.ic_muxer_music_default);
        }
        viewHolder.tvName.setText(MusicFileUtils.resolveMuxedPath(mmusic.name));
        String str = "";
        String durationText;
        // Source 3 takes the prefix from the name in userId, and other sources take it from
        // artist. A non-empty prefix gets a trailing space: artist "Ann" gives "Ann " followed by
        // the duration text, while an empty artist gives the duration text alone.
        if (mmusic.source == 3) {
            Muser muser = mmusic.userId;
            durationText = StringFormat.MessageFormatter.newBuilderWith(muser != null && !TextUtils.isEmpty(muser.name)
                    ? StringFormat.MessageFormatter.appendToString(new StringBuilder(), mmusic.userId.name, " ") : str)
                    .append(mmusic.getMusicDurationTime()).toString();
        } else {
            durationText = StringFormat.MessageFormatter.newBuilderWith(!TextUtils.isEmpty(mmusic.artist)
                    ? StringFormat.MessageFormatter.appendToString(new StringBuilder(), mmusic.artist, " ") : str)
                    .append(mmusic.getMusicDurationTime()).toString();
        }
        viewHolder.tvDuration.setText(durationText);
        // The origin tag is always hidden in this list.
        viewHolder.ivOriginTag.setVisibility(View.GONE);
    }
}

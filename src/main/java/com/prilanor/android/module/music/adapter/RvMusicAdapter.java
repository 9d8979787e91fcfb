/*
 * Shows a list of music items, lets the user check one row to preview it, and reports the picked
 * track. When a row is reported checked, notifyCheckChanged points the single static
 * MusicPlayerController at that row's URL and reveals the seek bar and the use button. When it is
 * reported unchecked, resetPlayState hides them and releases the player. Losing window focus, or
 * scrolling the checked row out of view, unchecks everything. A pick coming from an activity
 * result, from UseAction or from a finished download ends in notifyMusicSelected. That method
 * posts a statistics event chosen by pickMode and then hands the item either to selectCallback or
 * to a posted MusicFinishTask.
 */
package com.prilanor.android.module.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.ItemHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.fragment.BaseMusicListFragment;
import com.prilanor.android.module.music.fragment.FragMusicLib;
import com.prilanor.android.module.music.widget.MusicLibarySeekbar;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.model.Mmusic;

import app.dialog.ComponentCallback2;
import app.dialog.SafeHandler;
import app.download.DownloadManager;
import app.glide.target.GlideRequestFactory;
import app.hash.HashUtils;
import app.login.state.BaseRecyclerAdapter;
import app.music.list.MusicFinishTask;
import app.music.playback.MusicPlayerController;
import app.text.PhoneValidator;
import app.util.strings.MessageFormatter;
import download.listener.TaskListener;
import widget.click.ClickAction;

import java.util.List;

public class RvMusicAdapter extends BaseRecyclerAdapter<Mmusic, RvMusicAdapter.ViewHolder> implements MusicLibarySeekbar.TipsListener {

    /**
     * One player shared across the process. It is created by the first adapter constructed, kept
     * for later adapters, and used by every row, so resetPlayState on any row releases the same
     * player that another row set up.
     */
    public static MusicPlayerController sharedMusicPlayer;

    @AutoWired
    public transient StatisticsAPI statistics = StatisticsService.INSTANCE;

    /**
     * Read by each ViewHolder constructor and passed to that row's seek bar; holders built earlier
     * keep the value they read.
     */
    public long minGapDuration;

    public GlideRequestFactory imageLoader;

    /**
     * Chooses the statistics event notifyMusicSelected posts: 2, 3 and 4 each have their own
     * event, and the default -1 or any other value posts none.
     */
    public int pickMode = -1;
    /**
     * Set by the activity-result path before it notifies; while it stays true, the pickMode 3
     * success event is skipped.
     */
    public boolean hasPicked;
    /**
     * When set, picked items go to this callback instead of a MusicFinishTask being posted.
     */
    public BaseMusicListFragment.OnMusicSelectListener selectCallback;

    public RvMusicAdapter(@NonNull final ViewComponent component, @NonNull final RecyclerViewWrapper recyclerView) {
        super(component);
        ConfigService service = ConfigService.INSTANCE;
        imageLoader = GlideRequestFactory.from(component);
        // Single check mode with a limit of 1, so getCheckedPositions holds at most one row, which
        // the scroll listener relies on.
        setCheckModeWithLimit(CheckMode.Single, 1);

        // Only the adapter that creates the shared player registers the activity callback, so that
        // callback keeps referring to the first adapter and component even when later adapters are
        // built.
        if (sharedMusicPlayer == null) {
            sharedMusicPlayer = new MusicPlayerController(component.getAppContext());
            ActivityBase theActivity = component.getTheActivity();
            ComponentCallback2 callback2 = new ComponentCallback2() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Results with no data Intent, or with no "entity" extra, are ignored.
                    if (data != null && data.getParcelableExtra("entity") != null) {
                        if (component.getParentComponent() instanceof FragMusicLib) {
                            ((FragMusicLib) component.getParentComponent()).backToLibrary();
                        }
                        // This is set before notifying, so in pickMode 3 this pick skips the
                        // ChangeMusic_success event, because notifyMusicSelected already sees
                        // hasPicked as true.
                        hasPicked = true;
                        notifyMusicSelected(RvMusicAdapter.this, (Mmusic) data.getParcelableExtra("entity"));
                    }
                }

                @Override
                public void onDestroyView() {
                    uncheckAll();
                }

                @Override
                public boolean onBackPressed() {
                    return true;
                }
            };
            theActivity.addCallback(callback2, callback2);
        }


        component.addCallback(new ComponentCallback2(){
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (!hasFocus){
                    // Any loss of window focus clears the checked row.
                    uncheckAll();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // At most one position is checked, so only the first is tested; once that row's
                // data position is no longer visible, everything is unchecked.
                List<Integer> positions = getCheckedPositions();
                if (positions.size() > 0) {
                    int position = positions.get(0);
                    if (!recyclerView.isDataPositionVisible(position, false)) {
                        uncheckAll();
                    }
                }
            }
        });
    }

    public static void notifyMusicSelected(RvMusicAdapter adapter, Mmusic item) {
        switch (adapter.pickMode) {
            case 2:
                adapter.statistics.postEvent("videoEdit_ChangeLocalMusic_success");
                break;
            case 3:
                if (!adapter.hasPicked){
                    adapter.statistics.postEvent("videoEdit_ChangeMusic_success");
                }
                break;
            case 4:
                adapter.statistics.postEvent("videoEdit_ChangeVideoMusic_success");
                break;
        }
        // A caller-supplied callback takes the item and ends handling; the MusicFinishTask posted
        // through postVisible is used only when no callback is set.
        if (adapter.selectCallback != null) {
            adapter.selectCallback.onMusicSelected(item);
            return;
        }
        adapter.component.postVisible(new MusicFinishTask(adapter, item));
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.layout_item_music;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view, this.component);
    }

    @Override
    public void onItemClick(ViewHolder holder, Mmusic item, int position) {
        // Tapping the checked row unchecks it; tapping any other row asks to check that one
        // instead.
        if (isPositionChecked(position)) {
            uncheckAll();
        } else {
            changeCheck(position, true,false);
        }
    }

    @Override
    public void notifyCheckChanged(@Nullable ItemHolder itemHolder, Object data, int position, boolean isChecked) {
        ViewHolder holder = (ViewHolder) itemHolder;
        // When there is no holder for the position, nothing is updated and nothing plays.
        if (holder != null) {
            if (isChecked) {
                // For a visible row, scrolling to position + 1 brings the row below it into view
                // as well. For example, checking row 5 scrolls toward row 6, so row 5 and the row
                // beneath it end up on screen, and notifyItemChanged then rebinds row 5.
                if (((RecyclerViewWrapper) recyclerView).isPositionVisible(position, true)) {
                    recyclerView.smoothScrollToPosition(position + 1);
                    notifyItemChanged(position);
                }

                // Playback is set up only when both the controller and its inner player exist. The
                // row's musicUrl becomes the source, the SeekBarPresenter links progress to this
                // holder, and prepareAt and awakeAndSeek both use 0, so the preview starts from
                // the beginning.
                if (sharedMusicPlayer != null && sharedMusicPlayer.player != null) {
                    sharedMusicPlayer.player.setSource(holder.getItem().musicUrl);
                    sharedMusicPlayer.player.primaryListener = new MusicPlayerController.SeekBarPresenter(sharedMusicPlayer.player, holder);
                    sharedMusicPlayer.player.prepare();
                    sharedMusicPlayer.player.prepareAt(0L);
                    sharedMusicPlayer.player.awakeAndSeek(0L);
                }

                // The seek bar and the use button are shown even when no player was available.
                holder.sflSeekBar.setVisibility(View.VISIBLE);
                holder.tvUse.setVisibility(View.VISIBLE);
                holder.civPlay.setChecked(true);
            } else {
                // Unchecking collapses the row and releases the shared player.
                holder.resetPlayState();
            }
        }
    }

    /** Removes the music from the list (a list of muxed music also reports when it runs empty). */
    public void removeMusic(Object music) {
        // indexOfItem gives a negative index for music that is not in the list, and that case is
        // ignored; the cast throws for anything that is not Mmusic.
        int index = indexOfItem((Mmusic) music);
        if (index >= 0) {
            removeAt(index);
        }
    }

    @Override
    public boolean allowCheck(Mmusic item, int position, boolean isChecked) {
        // The base result is discarded and true is returned, so every check request is allowed.
        super.allowCheck(item, position, isChecked);
        return true;
    }

    @Override
    public void onBindItem(ViewHolder holder, Mmusic item, int position) {
        String imageUrl = item.imageUrl;
        // With an empty image URL, the userId object's hdAvatar is used when userId exists;
        // otherwise the empty URL is passed on, with the default drawable given for both drawable
        // arguments.
        if (TextUtils.isEmpty(imageUrl) && item.userId != null) {
            imageUrl = item.userId.hdAvatar;
        }
        imageLoader.buildRequest(holder.ivCover, imageUrl, R.drawable.ic_muxer_music_default, R.drawable.ic_muxer_music_default);

        String title = item.name;
        // Source 3 items show a formatted title built from userId.name in place of item.name; the
        // origin tag below is shown for the same source.
        if (item.source == 3 && item.userId != null) {
            title = component.getAppString(R.string.tpl_music_lib_music_name_format, item.userId.name);
        }
        PhoneValidator.applyText(holder.tvName, 14, title, "");

        // The duration text is a prefix followed by getMusicDurationTime. The prefix is the user
        // name (for source 3) or the artist, followed by one space, or nothing when that name is
        // empty; for example, artist "Ada" gives "Ada " followed by the duration.
        String duration = null;
        if (item.source == 3) {
            duration = MessageFormatter
                    .newBuilderWith(item.userId == null || TextUtils.isEmpty(item.userId.name) ? "" : MessageFormatter.appendTwoStrings(new StringBuilder(), item.userId.name, " "))
                    .append(item.getMusicDurationTime())
                    .toString();
        } else {
            duration = MessageFormatter
                    .newBuilderWith(TextUtils.isEmpty(item.artist) ? "" : MessageFormatter.appendTwoStrings(new StringBuilder(), item.artist, " "))
                    .append(item.getMusicDurationTime())
                    .toString();
        }
        holder.tvDuration.setText(duration);
        holder.ivOriginTag.setVisibility(item.source == 3 ? View.VISIBLE : View.GONE);
        // The adapter itself is set as each row's seek-bar tips listener, again on every bind.
        holder.musicSeekBar.setOnChangedTipsListener(this);

    }

    /**
     * Row holder whose view fields are assigned by RvMusicAdapter$ViewHolder_ViewBinding, which
     * also wires the listeners that call togglePlay, use, reName and deleteFile.
     */
    public class ViewHolder extends LocalRvHolderBase<Mmusic> {

        public static final int defaultIndex = 0;

        /** The list this row belongs to (its tasks remove or refresh the row's music there). */
        public final RvMusicAdapter adapter = RvMusicAdapter.this;

        @BindView(R.id.sfl_seek_bar)
        public SuperFrameLayout sflSeekBar;

        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_duration)
        public TextView tvDuration;
        @BindView(R.id.iv_play)
        public CheckImageView civPlay;
        @BindView(R.id.iv_cover)
        public ImageView ivCover;
        @BindView(R.id.iv_origin_tag)
        public ImageView ivOriginTag;

        @BindView(R.id.msb_music)
        public MusicLibarySeekbar musicSeekBar;
        @BindView(R.id.btn_use)
        public TextView tvUse;

        public ViewHolder(@NonNull View itemView, @NonNull ViewComponent component) {
            super(itemView, component);
            // The views are used right after super returns, so they must already be bound by then.
            // The play icon's checked state is set explicitly in notifyCheckChanged and
            // resetPlayState. A new row starts collapsed, with the seek bar gone and the use
            // button invisible, which keeps its layout space.
            civPlay.setAutoCheck(false);
            sflSeekBar.setVisibility(View.GONE);
            tvUse.setVisibility(View.INVISIBLE);
            this.musicSeekBar.setMinGapDuration(minGapDuration);
        }

        @OnClick({R.id.iv_cover, R.id.iv_play, R.id.sfl_cover})
        public void togglePlay() {
            // Same toggle as onItemClick, except that checking goes through checkPosition.
            if (isPositionChecked(getItemPosition())) {
                uncheckAll();
            } else {
                checkPosition(getItemPosition());
            }
        }

        @Override
        public boolean checkReady(ClickAction clickAction) {
            // Use is allowed only when the item has a non-empty musicUrl; UseReadyCheck asks this
            // before UseAction runs.
            return !TextUtils.isEmpty(getItem().musicUrl);
        }

        /**
         * Downloads the audio into the "music" directory under the hash of its URL plus ".mp3", so
         * the same URL gives the same file name. The item is passed as the task tag and read back
         * in onEnd.
         */
        public final void startDownload(){
            //下载整个音乐
            Context context = appContext;
            SafeHandler handler = component.getHandler();
            DownloadManager downloadManager = new DownloadManager(context, handler);
            downloadManager.enqueueTask(AppFileProvider.get("music"),
                    HashUtils.hash(getItem().musicUrl, Boolean.FALSE) + ".mp3",
                    new TaskListener() {
                        @Override
                        public void onStart(@NonNull CacheState cachedTask) {
                            component.showForceLoading(component.getAppString(R.string.downloading));
                        }

                        @Override
                        public void onTransfer(@NonNull CacheState cachedState) {
                            // Progress is a fraction scaled to a whole percent and truncated; for
                            // example, 0.425 becomes 42.
                            component.showForceLoading(component.getAppString(R.string.tpl_music_lib_downloading_format, (int)(cachedState.getProgress() * 100.0F)));
                        }

                        @Override
                        public void onEnd(@NonNull CacheState cachedState) {
                            component.hideLoading();
                            // On a complete download, the local path is stored on the item. The
                            // pick is reported only if that item is still checked, so a row
                            // unchecked during the download is not selected.
                            if (cachedState.isComplete()) {
                                Mmusic music = (Mmusic)cachedState.getTag();
                                music.musicPath = cachedState.getFullAbsolutePath();
                                if (RvMusicAdapter.this.isItemChecked(music)){
                                    notifyMusicSelected(RvMusicAdapter.this, music);
                                }
                            } else {
                                // An incomplete download shows its error as a toast.
                                component.showToast(cachedState.getError());
                            }
                        }
                    }, getItem().musicUrl, false, getItem());
        }

        /**
         * 重设音乐播放状况
         */
        public void resetPlayState() {
            sflSeekBar.setVisibility(View.GONE);
            tvUse.setVisibility(View.INVISIBLE);
            // Releases the one shared player, whichever row set it up.
            if (sharedMusicPlayer != null) {
                sharedMusicPlayer.release();
            }
            civPlay.setChecked(false);
        }

        // enclosing adapter, used by the bound click actions
        public RvMusicAdapter getOwnerAdapter() {
            return RvMusicAdapter.this;
        }
    }
}

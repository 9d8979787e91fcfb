/*
 * A pager page where the user builds an ordered list of video clips to merge. onItemClick receives
 * a Modifier and addModifier checks the 60000 ms total and the 10-item cap before handing the file
 * to MediaCheckCallback. Clip results come back through FlipClipValidator, which fills FlipAdapter
 * and calls refreshNextButton and updateDurationText. Tapping an existing item goes through
 * createClip with reClip true to redo that clip. SelectorConfig holds the limits that
 * canAddModifier and the duration label read, and onRequestFinish asks for confirmation while the
 * list is non-empty.
 */
package selnelio.medialib.module.flip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.permission.MediaPermissionDialog;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerStaticBase;
import selnelio.medialib.module.clip.ClipConfig;

import app.glide.target.GlideRequestFactory;
import app.media.slice.MediaSlot;
import app.handler.SystemInfo;
import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemClickListener;
import app.recycler.adapter.ItemHolder;
import app.ui.effect.ViewUtils2;

import flip.callbacks.ClipResultCallback;
import flip.callbacks.FlipperShowTask;
import flip.callbacks.MediaCheckCallback;
import flip.callbacks.MergeClickListener;
import flip.callbacks.RemoveItemClickListener;
import flip.callbacks.RunOnTrueCallback;

import app.util.AppUtils;

import java.io.Serializable;

public class FragFlipper extends MediaPagerStaticBase implements ItemClickListener {
    public static final int defaultPosition = 0;

    //region = 变量 =
    /** 标题 */
    public String title;
    /** 提示区*/
    public TextView emptyView;
    /** 下一步 */
    public TextView nextButton;
    /**
     * Created as a field initializer, so it exists as soon as the page object does.
     */
    public FragVideoList videoListFragment = new FragVideoList();
    public FlipAdapter adapter;

    /**
     * Assigned in onPreload; canAddModifier, updateDurationText and FlipClipValidator all read it
     * afterwards.
     */
    public SelectorConfig selectorConfig;

    public TextView durationText;
    //endregion

    //selector，选择限制
    public static class SelectorConfig implements Serializable {
        private static final long serialVersionUID = -7060210544600464481L;

        // 本地视频最短时长 毫秒
        public int filterMinDuration = 1000;

        // 本地视频最长时长 毫秒
        public int filterMaxDuration = 30 * 60 * 1000;

        // 自定义：拼接总时长
        public int mergeMaxDuration = 60000;

        // 自定义：最少选择时长
        public int mergeMinDuration = 3000;

        // 自定义：最多选择个数
        public int mergeMaxNum = 10;

        // 自定义：最少选择个数
        public int mergeMinNum = 1;

        // 裁剪配置
        public ClipConfig clipConfig = new ClipConfig(false, null, 2, null);

        /**
         * FlipClipValidator calls this to swap in a config sized from the first clip output.
         */
        public void setClipConfig(ClipConfig clipConfig) {
            this.clipConfig = clipConfig;
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.media_fragment_flip;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return getString(R.string.cut_made);
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);

        this.selectorConfig = (SelectorConfig) getArgument("entity");
        // The adapter is built in onPreload, so it exists before onRequestFinish, addModifier and
        // the visibility callback use it.
        this.adapter = new FlipAdapter(context);

        // 传入的配置被固定的默认配置覆盖
        this.selectorConfig = new SelectorConfig();
        this.selectorConfig.mergeMaxDuration = 60000;
        this.selectorConfig.mergeMinNum = 1;
        // The ClipConfig takes its values from the fields set just above: mergeMaxDuration 60000
        // and the default mergeMaxNum 10. Any change to those limits must happen before this call
        // to reach the clip step.
        this.selectorConfig.setClipConfig(new ClipConfig(true, null, false, 2, 1000L,
                selectorConfig.mergeMaxDuration, selectorConfig.mergeMaxNum, null));
    }

    @Override
    public boolean onRequestFinish(boolean cancel) {
        super.onRequestFinish(cancel);

        // A non-empty list shows the quit prompt and returns false, so the page does not finish at
        // once. An empty list returns true.
        if (!adapter.isEmpty3()){
            requestClose(getAppString(R.string.media_dialog_create_quit));
            return false;
        }
        return true;
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);

        //查找控件
        emptyView = (TextView) findViewById(R.id.tv_frag_selector_empty);
        nextButton = (TextView) findViewById(R.id.bt_next);
        durationText = (TextView) findViewById(R.id.text_time);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean fromPager) {
        super.onVisibilityChanged(isVisibleToUser, fromPager);

        if(isVisibleToUser){
            FlipperShowTask showTask = new FlipperShowTask(this);
            // showTask is passed to the permission dialog wrapped in RunOnTrueCallback, and it
            // also runs directly here when showIfNeeded returns true.
            boolean safetyRacy = MediaPermissionDialog.showIfNeeded(
                    this, new RunOnTrueCallback(showTask),
                    new LocalPermissionManager.Permission[]{LocalPermissionManager.Permission.StorageWrite});
            if(safetyRacy)
                showTask.run();
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        // The cast assumes the clicked data is a Modifier; any other type throws
        // ClassCastException.
        addModifier((Modifier) data);
    }

    public final void createClip(final Modifier modifier, final boolean reClip, final int position, final boolean selected) {
        // Loads the MediaFile for the source path and hands it to ClipResultCallback, which also
        // receives the re-clip flag, list position and selected state.
        MediaFile.createMediaFile(modifier.urlNative, new ClipResultCallback(this, modifier, reClip, position, selected));
    }

    public void addModifier(Modifier modifier) {
        long totalDuration = 0;
        // Sums the cropped durations already in the list. The check uses the literal 60000 and 10,
        // not selectorConfig. With 45000 ms chosen, 15000 ms is left and adding proceeds. At 59500
        // ms only 500 ms is left, which is under 1000, so the toast shows.
        for (FlipItem item : adapter.getItems(false))
            totalDuration += item.result.output.cropInfo.duration;

        long validMaxDuration = 60000 - totalDuration;

        if (validMaxDuration < 1000) {
            showToast(R.string.media_sel_add_no_more);
            return;
        }

        // With 10 or more items the add is refused even when time remains.
        if (10 - adapter.listSize() <= 0) {
            showToast(R.string.media_sel_add_no_more);
            return;
        }

        MediaFile.createMediaFile(modifier.urlNative, new MediaCheckCallback(this, modifier));
    }

    /**
     * Pairs the picked source with its clip output; every duration sum in this page reads
     * result.output.cropInfo.duration.
     */
    public static class FlipItem {
        public Modifier modifier;
        public MediaSlot result;

        public FlipItem(@NonNull Modifier modifier, @Nullable MediaSlot result) {
            this.modifier = modifier;
            this.result = result;
            System.currentTimeMillis();
        }
    }

    public final class FlipViewHolder extends ItemHolder<FlipItem> {
        public final FragFlipper flipper = FragFlipper.this;
        public View itemView;
        public ImageView thumbnailView;
        public TextView durationView;
        public ImageView selectView;
        public ImageView videoIconView;

        public FlipViewHolder(View root) {
            super(root);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // 每行4个，减去间距后均分
            params.height = params.width = (SystemInfo.getScreenSize(FragFlipper.this.getAppContext()).getWidth()
                    - ViewUtils2.dpToPx(FragFlipper.this.getAppContext(), 9.0F) * 4
                    - ViewUtils2.dpToPx(FragFlipper.this.getAppContext(), 20.0F)) / 4;
            root.setLayoutParams(params);

            this.itemView = root;
            thumbnailView = (ImageView) root.findViewById(R.id.media_iv_album_thumbnail);
            durationView = (TextView) root.findViewById(R.id.media_tv_thumb_hint);
            selectView = (ImageView) root.findViewById(R.id.media_iv_grid_select);
            videoIconView = (ImageView) root.findViewById(R.id.media_iv_album_video_icon);

        }
    }

    public final int durationToSeconds(long ms, float newInMs) {
        // 不足1秒按1秒计
        if(ms <= 1000 && ms > 0){
            return 1;
        }
        // Otherwise newInMs is added and the sum truncated. With 500 this rounds half up: 2499
        // gives 2 and 2500 gives 3. With 0 it truncates: 2400 gives 2. Zero ms with an offset of
        // 500 gives 0.
        return (int)((ms + newInMs)/1000f);
    }

    public class FlipAdapter extends CheckableAdapter<FlipItem, FlipViewHolder> {

        public FlipAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes(int type) {
            return R.layout.media_album_item_data_delete;
        }

        @Override
        public boolean onAllowDragStart(int position) {
            // Every position may be dragged.
            return true;
        }

        @Override
        public FlipViewHolder createViewHolder(View view, int type) {
            return new FlipViewHolder(view);
        }

        @Override
        public void onItemClick(FlipViewHolder holder, FlipItem item, final int position) {
            final Modifier modifier = item.modifier;
            if (modifier == null) return;
            MediaSlot c = item.result;
            // An item without a clip result is re-clipped as not selected.
            boolean selected = c != null ? c.selected : false;

            createClip(modifier, true, position, selected);
        }

        @Override
        public void onBindItem(final FlipViewHolder holder, final FlipItem item, int position) {
            GlideRequestFactory.createEmpty().buildRequest(holder.thumbnailView, item.modifier.urlNative,
                    R.drawable.media_default_icon, R.drawable.media_default_icon);
            holder.videoIconView.setVisibility(View.VISIBLE);
            holder.durationView.setVisibility(View.VISIBLE);

            long c = item.result.output.cropInfo.duration;
            // For example, 7400 ms becomes 7 seconds, which is formatted as 7000 ms.
            String timeCost = AppUtils.formatTime(durationToSeconds(c, 500) * 1000, true);
            // Dropping the first four characters turns a value such as "00:07" into "7".
            if (timeCost.startsWith("00:0"))
                timeCost = timeCost.substring(4);

            holder.durationView.setText(timeCost);
            holder.selectView.setOnClickListener(new RemoveItemClickListener(holder, item));
            holder.selectView.setVisibility(View.VISIBLE);

            holder.itemView.setTag(Integer.valueOf(position));
        }
    }

    /**
     * Type 1 also enforces the minimums; other types check only the maximums. A count above
     * mergeMaxNum fails with a toast, so exactly 10 items still pass. A count below mergeMinNum
     * under type 1 fails without a toast.
     */
    public final boolean canAddModifier(int checkType) {
        boolean canAdd = true;
        int selectCount = adapter.listSize();
        if (selectCount > selectorConfig.mergeMaxNum) {
            showToast(R.string.media_sel_add_no_more);
            canAdd = false;
        }else{
            if(checkType == 1){
                canAdd = adapter.listSize() >= selectorConfig.mergeMinNum;
            }
        }

        if (canAdd) {
            long timeCost = 0;
            for(FlipItem item: adapter.getItems(false)) timeCost += item.result.output.cropInfo.duration;
            // Both sides are compared in whole seconds with no offset. 60900 ms gives 60, which is
            // not above the 60-second maximum, so it passes. With mergeMinDuration 3000, a 2400 ms
            // total gives 2 against 3, so it fails and the hint shows 3.
            timeCost = durationToSeconds(timeCost, 0);

            int validMaxDuration = durationToSeconds(selectorConfig.mergeMaxDuration, 0);
            int inValidMinDuration = durationToSeconds(selectorConfig.mergeMinDuration, 0);

            if (timeCost > validMaxDuration) {
                showToast(R.string.media_sel_add_no_more);
                canAdd = false;
            }else{
                if(checkType == 1){
                    canAdd = timeCost >= inValidMinDuration;
                    if(!canAdd){
                        showToast(getResources().getString(R.string.media_sel_minduration_hint, "" + inValidMinDuration));
                    }
                }
            }
        }

        return canAdd;
    }

    public final void refreshNextButton() {

        // The merge listener is attached again on each refresh. The empty hint is visible only
        // while the list has no items.
        nextButton.setOnClickListener(new MergeClickListener(this));
        emptyView.setVisibility(adapter.listSize() == 0 ? View.VISIBLE : View.GONE);
    }

    public final void updateDurationText() {
        long timeCost = 0;

        for(FlipItem item: adapter.getItems(false)) timeCost += item.result.output.cropInfo.duration;
        // The total is rounded half up while the maximum is plain integer division. For example,
        // 12600 ms of clips against 60000 shows "13/60s".
        timeCost = durationToSeconds(timeCost, 500);

        int validMaxDuration = selectorConfig.mergeMaxDuration / 1000;

        durationText.setText(timeCost + "/" + validMaxDuration + "s");
    }

}

/*
 * Renders face templates as cells and drives what happens when one is chosen. A click records a
 * tracking event and calls trySelectTpl: a downloaded template goes to handleTplClick, which
 * either opens the pay dialog or calls selectTpl. A template not yet downloaded is queued with
 * DownloadManager, and its TplDownloadCallback redraws the matching cell through
 * updateDownloadState, retrying failed downloads while retryCount lasts. downloadingId ties a
 * finished download back to the tap that started it, and selectTpl posts a FaceTplItem on EventBus
 * before marking only that item selected. recyclerView2 must be set by the owner, since progress
 * updates find cells through it by tag.
 */
package com.prilanor.android.module.face.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.face.R;
import com.prilanor.android.module.face.dialog.FaceTplPayDialog;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.common.RoundCornerImageView;
import com.selvinor.SelneLio.model.MFaceTpl;
import com.selvinor.SelneLio.track.MaterialCondition;

import app.dialog.ActivityKit;
import download.listener.TaskListener;
import app.download.DownloadManager;
import app.file.util.FileUtils;
import app.glide.target.GlideRequestFactory;
import app.login.state.BaseRecyclerAdapter;
import app.login.state.ConditionCheck;
import app.face.activity.FaceTemplateUtils;
import app.face.tpl.FaceTplItem;
import app.face.activity.adapter.TplProgressTask;
import app.ui.effect.ViewUtils2;
import app.track.AbstractTracker;
import app.track.skin.SkinChangeTracker;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.greenrobot.eventbus.EventBus;

/**
 * 模板adapter
 */
public class FaceListTplAdapter extends BaseRecyclerAdapter<MFaceTpl, FaceListTplAdapter.ViewHolder> {

    public GlideRequestFactory imageLoader;
    public static final int VIEW_TYPE_DEFAULT = 0;

    public RecyclerView recyclerView2;
    public String categoryKey;
    public String categoryName;
    /**
     * Defaults to AccountService.INSTANCE; only isVip is read, to hide the badges for VIP users.
     */
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;

    public FaceListTplAdapter(@NonNull ViewComponent component) {
        super(component);
        imageLoader = GlideRequestFactory.from(component);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.list_item_face_tpl;
    }

    @Override
    public ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onItemClick(@NonNull ViewHolder holder, MFaceTpl item, int position) {
        MaterialCondition materialCondition;
        // VIP counts only when the template is VIP and its vipCoinPrice is 0; a VIP template with
        // a coin price is checked as paid like any other.
        if (item.isVip && item.vipCoinPrice == 0) {
            materialCondition = MaterialCondition.VIP;
        } else if (FaceTemplateUtils.isPaidTpl(item)) {
            materialCondition = MaterialCondition.BUY;
        } else {
            materialCondition = MaterialCondition.FREE;
        }

        final AbstractTracker sensorHelper = SkinChangeTracker.INSTANCE;
        // skin_rank is 1-based, so position 0 is reported as 1.
        Map params = MapsKt.toMap(new Pair[]{TuplesKt.to("material_type", "\u767e\u53d8\u6362\u88c5"),
                TuplesKt.to("material_id", sensorHelper.requireNonNull(item.id)),
                TuplesKt.to("material_use_condition", materialCondition.getValue()),
                TuplesKt.to("skin_name", sensorHelper.requireNonNull(item.name)),
                TuplesKt.to("skin_category", sensorHelper.requireNonNull(categoryName)),
                TuplesKt.to("skin_rank", position + 1)});
        // 场景未登记时登记并挂到组件回调上, 已登记则重置
        if (!EventCollector.isRegistered(SensorEntity.FaceSelectScene.class)) {
            EventCollector.setRegistered(true, SensorEntity.FaceSelectScene.class);
            component.addCallback(SensorEntity.FaceSelectScene.class.hashCode(),
                    new AbstractTracker.TrackCallback(SensorEntity.FaceSelectScene.class));
        } else {
            EventCollector.reset(SensorEntity.FaceSelectScene.class);
        }
        sensorHelper.getStatisticsAPI().postSensorData(EventCollector.collect(SensorEntity.FaceSelectScene.class, params));
        // Clicks always pass triggered true, so even an item already marked selected goes through
        // the download-or-select path again.
        trySelectTpl(item, true);
    }

    @Override
    public void onBindItem(ViewHolder holder, MFaceTpl item, int position) {
        holder.bindData(item, position);
    }

    public class ViewHolder extends LocalRvHolderBase<MFaceTpl> {
        @BindView(R.id.iv_tpl)
        public RoundCornerImageView ivTpl;
        @BindView(R.id.iv_mask_vip)
        public ImageView ivMaskVip;
        @BindView(R.id.iv_mask_coin)
        public ImageView ivMaskCoin;
        @BindView(R.id.fl_mask_download_progress)
        public FrameLayout flMaskProgress;
        @BindView(R.id.iv_progress)
        public RotateImageView ivProgress;
        @BindView(R.id.view_select_bg)
        public View viewSelectBg;
        @BindView(R.id.iv_download)
        public ImageView ivDownload;
        @BindView(R.id.tv_name)
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView, FaceListTplAdapter.this.component);
        }

        public void bindData(MFaceTpl entity, int position) {
            if (entity == null) {
                return;
            }

            // The template id as tag lets updateDownloadState find this cell later with
            // findViewWithTag.
            itemView.setTag(FaceTemplateUtils.getFaceTplId(entity));
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Recycled views keep their old margin, so every position sets it: 10 dp for the first
            // cell and 0 for the rest.
            layoutParams.leftMargin = position == 0 ? ViewUtils2.dpToPx(appContext, 10.0f) : 0;

            // 蒙层和 VIP 标识, 优先按照是否付费展示, 没有付费选项再按照 VIP 条件展示
            ivMaskVip.setVisibility(View.GONE);
            ivMaskCoin.setVisibility(View.GONE);
            if (FaceTemplateUtils.isPaidTpl(entity)) {
                ivMaskCoin.setVisibility(View.VISIBLE);
            } else if (entity.isVip) {
                ivMaskVip.setVisibility(View.VISIBLE);
            }

            // 若用户已开通VIP，则不在图片上显示VIP标识
            if (accountAPI.isVip() && entity.isVip && entity.vipCoinPrice == 0) {
                // A VIP template that also has a coin price keeps its badge even for VIP users.
                ivMaskVip.setVisibility(View.GONE);
                ivMaskCoin.setVisibility(View.GONE);
            }

            // 缩略图显示
            imageLoader.buildRequest(ivTpl, entity.thumbnailUrl, R.drawable.bg_face_tpl_item_default, R.drawable.bg_face_tpl_item_default).submit();
            tvName.setText(entity.name);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivTpl.getLayoutParams();
            // A selected cell shows the highlight and shrinks the thumbnail from 66 to 58 dp,
            // moved down 4 dp; both sizes are set on every bind because views are recycled, and
            // INVISIBLE keeps the highlight's space.
            if (entity.isSelect) {
                viewSelectBg.setVisibility(View.VISIBLE);
                lp.width = lp.height = ViewUtils2.dpToPx(appContext, 58.0f);
                lp.topMargin = ViewUtils2.dpToPx(appContext, 4.0f);
            } else {
                viewSelectBg.setVisibility(View.INVISIBLE);
                lp.width = lp.height = ViewUtils2.dpToPx(appContext, 66.0f);
                lp.topMargin = 0;
            }

            ivTpl.setLayoutParams(lp);
            // 根据下载状态显示下载进度: 256 已下载, 4 下载中
            int downloadState = FaceTemplateUtils.getDownloadState(entity, appContext);
            if (downloadState == 256) {
                ivProgress.setVisibility(View.GONE);
                flMaskProgress.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
            } else if (downloadState == 4) {
                ivDownload.setVisibility(View.GONE);
                ivProgress.setVisibility(View.VISIBLE);
                flMaskProgress.setVisibility(View.VISIBLE);
            } else {
                // Any other state shows only the download icon.
                ivDownload.setVisibility(View.VISIBLE);
                ivProgress.setVisibility(View.GONE);
                flMaskProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The pay dialog opens only when the template needs purchase and the top visible activity is a
     * DpFaceActivity with a category id; in every other case the template is selected at once,
     * even one that needs purchase.
     */
    public final void handleTplClick(MFaceTpl tplItem) {
        if (tplItem == null) {
            return;
        }

        // 检查是否需要购买，如果需要则弹出购买弹框
        if (FaceTemplateUtils.needsPurchase(tplItem) &&
                ActivityKit.getVisibleTop() instanceof DpFaceActivity &&
                ((DpFaceActivity) ActivityKit.getVisibleTop()).hasCategoryId()) {
            // Cells are redrawn before the dialog opens, and the selection is left unchanged.
            notifyDataSetChanged();
            FaceTplPayDialog dialog = new FaceTplPayDialog(ActivityKit.getVisibleTop(), tplItem);
            dialog.show();
        } else {
            // 否则直接选中模板
            selectTpl(tplItem);
        }
    }

    /**
     * Retries left for failed downloads, shared by all downloads of this adapter; nothing in this
     * class resets it, so after one retry any later failure goes straight to the failed state.
     */
    public int retryCount = 1;
    /**
     * Id of the template whose download was last started here; a finished download selects its
     * template only while this still holds its id, so starting another download meanwhile cancels
     * the first one's auto-select.
     */
    public String downloadingId = "";

    public final void trySelectTpl(MFaceTpl tplItem, boolean triggered) {
        // onItemClick and the fragment's refresh both pass true, so this early return only affects
        // untriggered calls on null or already selected items.
        if ((tplItem == null || tplItem.isSelect) && !triggered) {
            return;
        }

        // 256 已下载, 1 未下载
        int downloadState = FaceTemplateUtils.getDownloadState(tplItem, context);
        // Other states, such as 4 while downloading, do nothing, so a second tap during a download
        // does not queue another.
        if (256 == downloadState) {
            handleTplClick(tplItem);
        } else if (1 == downloadState) {
            // 检查网络
            if (!((ConditionCheck) component).checkNetwork(null)) {
                return;
            }

            downloadingId = FaceTemplateUtils.getFaceTplId(tplItem);
            downloadTpl(tplItem);
        }
    }

    public final void downloadTpl(MFaceTpl tplItem) {
        if (tplItem == null) {
            return;
        }

        // The file goes into getFaceTplDir under the file name of getFaceTplPath and is fetched
        // from materialUrl; a retry calls this method again with a fresh callback.
        DownloadManager.create(context).enqueueWithOverwrite(
                FaceTemplateUtils.getFaceTplDir(tplItem),
                FileUtils.getFileName(FaceTemplateUtils.getFaceTplPath(tplItem)),
                new TplDownloadCallback(tplItem),
                tplItem.materialUrl, false);
    }

    public class TplDownloadCallback implements TaskListener {
        public MFaceTpl tpl;
        /** The owning adapter, for tasks posted outside this inner class. */
        public final FaceListTplAdapter adapter = FaceListTplAdapter.this;

        public TplDownloadCallback(MFaceTpl entity) {
            this.tpl = entity;
        }

        @Override
        public void onStart(@NonNull CacheState task) {
            if (tpl != null) {
                // A new download starts from 0 and switches the cell to its progress view.
                tpl.tplProgress = 0f;
                updateDownloadState(FaceListTplAdapter.this, tpl, true);
            }
        }

        @Override
        public void onTransfer(@NonNull CacheState task) {
            if (task == null) {
                return;
            }

            float progress = task.getProgress();
            // Only progress below 1.0 is stored, so onTransfer never reaches the completion branch
            // of updateDownloadState.
            if (tpl != null && progress < 1.0f) {
                tpl.tplProgress = progress;
                updateDownloadState(FaceListTplAdapter.this, tpl, true);
            }
        }

        @Override
        public void onEnd(@NonNull CacheState task) {
            if (task == null || tpl == null) {
                return;
            }

            if (task.isComplete()) {
                // A complete download is handed to TplProgressTask after 100 ms.
                FaceListTplAdapter.this.component.postDelay(new TplProgressTask(this), 100);
            } else {
                // An incomplete end retries while retryCount is above 0; otherwise it resets
                // progress and shows the download icon again.
                if (retryCount > 0) {
                    retryCount -= 1;
                    downloadTpl(tpl);
                } else {
                    tpl.tplProgress = 0f;
                    updateDownloadState(FaceListTplAdapter.this, tpl, false);
                }
            }
        }
    }

    /**
     * Static helper that updates one cell in place instead of rebinding the list, finding it by
     * the template id set as its tag in bindData. If the cell is not on screen, nothing changes,
     * including downloadingId, so no auto-select happens from this call.
     */
    public static void updateDownloadState(FaceListTplAdapter adapter, MFaceTpl entity, boolean downloading) {
        if (adapter.recyclerView2 == null || entity == null) {
            adapter.logger.log(LoggerLevel.ERROR, "recyclerView or entity is null");
            return;
        }

        View childView = adapter.recyclerView2.findViewWithTag(FaceTemplateUtils.getFaceTplId(entity));
        if (childView == null) {
            return;
        }

        ImageView ivDownload = (ImageView) childView.findViewById(R.id.iv_download);
        RotateImageView ivProgress = (RotateImageView) childView.findViewById(R.id.iv_progress);
        FrameLayout flMaskProgress = (FrameLayout) childView.findViewById(R.id.fl_mask_download_progress);

        // A failed download shows the download icon again and gives up the pending auto-select for
        // this template.
        if (!downloading) {
            ivDownload.setVisibility(View.VISIBLE);
            ivProgress.setVisibility(View.GONE);
            flMaskProgress.setVisibility(View.GONE);
            if (Objects.equals(FaceTemplateUtils.getFaceTplId(entity), adapter.downloadingId)) {
                adapter.downloadingId = "";
            }
        } else {
            ivDownload.setVisibility(View.GONE);
            ivProgress.setVisibility(View.VISIBLE);
            flMaskProgress.setVisibility(View.VISIBLE);

            // At progress 1.0 or more the spinner hides, and if this template's download was the
            // latest one started, it goes through handleTplClick, which may open the pay dialog.
            if (entity.tplProgress >= 1.0f) {
                ivProgress.setVisibility(View.GONE);
                if (Objects.equals(FaceTemplateUtils.getFaceTplId(entity), adapter.downloadingId)) {
                    adapter.downloadingId = "";
                    adapter.handleTplClick(entity);
                }
            }
        }
    }

    /**
     * The event is posted before this list changes; then every item here is cleared and the given
     * one marked, even if it is not in the list.
     */
    public void selectTpl(MFaceTpl item) {
        // 取消之前选中，更新UI
        EventBus.getDefault().post(new FaceTplItem(categoryKey, item));
        // 取消其它item选中状态
        List<MFaceTpl> items = getItems(false);
        if (items != null && !items.isEmpty()) {
            for (MFaceTpl entity : items) {
                if (entity == null) {
                    continue;
                }

                entity.isSelect = false;
            }
        }

        item.isSelect = true;
        // A full rebind is used, because any previously selected cell must lose its highlight and
        // smaller size.
        notifyDataSetChanged();

        if (recyclerView2 != null) {
            recyclerView2.requestLayout();
        }
    }
}

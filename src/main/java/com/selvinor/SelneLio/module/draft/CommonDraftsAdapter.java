/*
 * Shows the user's drafts in a recycler list and decides what happens when one is tapped. Binding
 * picks a cover image, a date or time label, an error line and a check box for each draft. A tap
 * toggles the check in edit mode; otherwise it runs a chain of steps that ends in the media
 * editor. The chain fetches topic details, downloads fonts and fetches resources, and callback
 * classes carry each step's result back into this adapter's public methods. Check changes go out
 * through an activity-scoped DraftViewModel, and the DraftActionObserver and EditModeObserver set
 * up in the constructor listen to it.
 */
package com.selvinor.SelneLio.module.draft;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.app.common.dialog.DefaultProgressDialog;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.module.api.MediaEntryAPI;
import com.prilanor.android.module.api.MediaTplAPI;
import com.prilanor.android.module.api.TplRewardAdAPI;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.Payload;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.PublishDraft;
import com.selvinor.SelneLio.model.WorkDraft;
import com.selvinor.SelneLio.service.TplRewardAdService;
import com.selvinor.SelneLio.track.CreateEventHelper;
import com.selvinor.module.tpl.service.MediaTplService;

import selnelio.medialib.MediaModule;
import selnelio.medialib.media.draft.DraftEntry;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.service.MediaEntryService;

import app.dialog.ActivityKit;
import app.dialog.DialogCallback;
import download.listener.TaskListener;
import app.download.DownloadManager;
import app.file.util.FileUtils;
import app.recycler.adapter.ItemHolder;
import app.glide.target.GlideRequestFactory;
import app.login.state.BaseRecyclerAdapter;
import app.http.banner.TopicClient;
import app.agreement.http.ConfigHttpClient;
import app.handler.AppConfig;
import app.player.task.ThreadPools;
import app.gesture.ClickThrottle;
import app.draft.upload.DraftActionObserver;
import app.draft.upload.DraftDeleteCallback2;
import app.draft.upload.DraftOpenAfterAvatarRunnable;
import app.draft.upload.DraftViewModel;
import app.draft.upload.EditModeObserver;
import app.draft.upload.GivebackDialogListener;
import app.draft.upload.ListLoadCallback;
import app.draft.upload.TplOpenRunnable;
import app.draft.upload.TplUnzipRunnable;
import app.draft.upload.UpdateResourceCallback;
import app.elrinor.TemplatePaths;
import app.elrinor.db.DatabaseHolder;
import app.ui.helper.update.UpdateDialogHelper;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Items are MDrafts. Each one holds a publish draft, a work draft, or neither, and that choice
 * picks the branch used when it is bound and when it is opened.
 */
public class CommonDraftsAdapter extends BaseRecyclerAdapter<MDrafts, CommonDraftsAdapter.ViewHolder> {

    @AutoWired
    public transient MediaTplAPI mediaTplApi = new MediaTplService();
    @AutoWired
    public transient FontAPI fontApi = FontService.INSTANCE;
    @AutoWired
    public transient MediaEntryAPI mediaEntryApi = MediaEntryService.INSTANCE;
    @AutoWired
    public transient TplRewardAdAPI tplRewardAdApi = TplRewardAdService.INSTANCE;
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    /**
     * openTopicDraft sets this back to 3 before each topic detail request.
     */
    public int loadMode = 3;
    /**
     * the topic repository instance.
     */
    public TopicClient topicRepository = new TopicClient(component);

    public ConfigHttpClient configHttpClient = null;

    /**
     * Field initializers run after super(component) returns, so the inherited component is already
     * set here and in topicRepository above. Scoping the ViewModel to the activity lets every
     * observer in that activity share the same draft-action and selection-mode state.
     */
    public final DraftViewModel viewModel = new ViewModelProvider(component.getTheActivity()).get(DraftViewModel.class);
    public GlideRequestFactory imageLoader;
    public boolean isEditMode;

    /**
     * This is one static instance, and onBindItemWithPayload compares payloads against it by
     * identity, not with equals.
     */
    public static final Payload<MDrafts> CHECK_PAYLOAD2 = new Payload<>();
    /**
     * One dialog is created per adapter and reused for every template download that
     * checkTemplateAndDownload starts.
     */
    public final DefaultProgressDialog progressDialog;

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_draft;
    }

    @Override
    public ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, component);
    }

    /**
     * Views are recycled, so every branch below sets each view's text, visibility and check state
     * again; otherwise a row could show values left over from an earlier draft.
     */
    @Override
    public void onBindItem(ViewHolder holder_, MDrafts data_, int position) {
        ViewHolder holder = (ViewHolder) holder_;
        final MDrafts item = (MDrafts) data_;

        // Cover choice for a publish draft: an H5 topic uses the topic image; otherwise the
        // snapshot file is used if it exists on disk, and the video path if not. A work draft uses
        // its thumbnail URI.
        if (item.getPublishDraft() != null) {
            final PublishDraft publishDraft = item.getPublishDraft();
            if (item.topicId != null && item.topicId.isH5()) {
                imageLoader.buildRequest(holder.ivCover, item.topicId.imageUrl, R.mipmap.app_default_loading, R.mipmap.app_default_loading);
            } else {
                if (FileUtils.pathExists(publishDraft.getSnapPath())) {
                    imageLoader.buildRequest(holder.ivCover, publishDraft.getSnapPath(), R.mipmap.app_default_loading, R.mipmap.app_default_loading);
                } else {
                    imageLoader.buildRequest(holder.ivCover, publishDraft.getVideoPath(), R.mipmap.app_default_loading, R.mipmap.app_default_loading);
                }
            }
        } else if (item.getWorkDraft() != null) {
            final WorkDraft workDraft = item.getWorkDraft();
            imageLoader.buildRequest(holder.ivCover, workDraft.getThumbUri(), R.mipmap.app_default_loading, R.mipmap.app_default_loading);
        } else {
            // When an item has neither draft, the cover comes from item.topicId, so such items
            // must carry a topic.
            imageLoader.buildRequest(holder.ivCover, item.topicId.imageUrl, R.mipmap.app_default_loading, R.mipmap.app_default_loading);
        }
        // Today's drafts show the today label plus a clock time. Drafts from earlier this year
        // show a short month and day, such as "Mar.05" in an English locale, plus the time. Older
        // drafts show only the full date joined with "-" and an empty time.
        long timeTmp = AppUtils.parseDateToMillis(item.createdAt, "yyyy-MM-dd HH:mm:ss", 8);
        if (AppUtils.isSameDay(timeTmp)) {
            holder.tvModifyDate.setText(R.string.tpl_draft_time_today);
            holder.tvModifyTime.setText(AppUtils.formatClock(timeTmp, ":"));
        } else if (AppUtils.isSameYear(timeTmp)) {
            SimpleDateFormat format = new SimpleDateFormat("MMM.dd");
            holder.tvModifyDate.setText(format.format(new Date(timeTmp)));
            holder.tvModifyTime.setText(AppUtils.formatClock(timeTmp, ":"));
        } else {
            holder.tvModifyDate.setText(AppUtils.formatDateYmd(timeTmp, "-"));
            // The time is cleared so that a recycled row does not keep a clock time from an
            // earlier binding.
            holder.tvModifyTime.setText("");
        }

        // Any non-empty error shows the message line. Text containing "1031" gets its own string,
        // and every other error shows the generic publish-failure text.
        if (!TextUtils.isEmpty(item.error)) {
            holder.tvMsg.setVisibility(View.VISIBLE);
            if (item.error.contains("1031")) {
                holder.tvMsg.setText(component.getAppString(R.string.tpl_draft_publish_error_1031));
            } else {
                holder.tvMsg.setText(component.getAppString(R.string.publish_failure));
            }
        } else {
            holder.tvMsg.setVisibility(View.GONE);
        }

        if (isEditMode) {
            holder.civCheck.setVisibility(View.VISIBLE);
            holder.civCheck.setChecked(isPositionChecked(position));
        } else {
            holder.civCheck.setVisibility(View.GONE);
            // Leaving edit mode clears a checked box, so the row starts unchecked the next time
            // edit mode turns on.
            if (holder.civCheck.isChecked()) {
                holder.civCheck.setChecked(false);
            }
        }
    }

    @Override
    public boolean allowCheck(MDrafts item, int position, boolean shouldChecked) {
        // The base class is still called, but its result is ignored, so every item may be checked.
        super.allowCheck(item, position, shouldChecked);
        return true;
    }

    @Override
    public void onItemCheckChanged(MDrafts data, int position, boolean shouldChecked) {
        super.onItemCheckChanged(data, position, shouldChecked);
        // Setting this action lets the DraftActionObserver registered in the constructor react to
        // each check change.
        viewModel.getDraftAction().setValue(DraftAction.CheckChanged);
    }

    /**
     * The result is always CHECK_PAYLOAD2, whatever the two items hold, so partial rebinds
     * produced by diffing take the visibility branch below.
     */
    @Override
    public Payload diffPayload(MDrafts oldItem_, MDrafts newItem_) {
        MDrafts oldItem = (MDrafts) oldItem_, newItem = (MDrafts) newItem_;
        return CHECK_PAYLOAD2;
    }

    @Override
    public void onBindItemWithPayload(ViewHolder holder_, MDrafts data_, int position, Payload payload) {
        ViewHolder holder = (ViewHolder) holder_;
        MDrafts item = (MDrafts) data_;
        // The check payload updates only the check box's visibility, and clears it outside edit
        // mode. Any other payload just syncs the checked state with the adapter's selection for
        // this position.
        if (CHECK_PAYLOAD2 == payload) {
            if (isEditMode) {
                holder.civCheck.setVisibility(View.VISIBLE);
            } else {
                holder.civCheck.setVisibility(View.GONE);
                if (holder.civCheck.isChecked()) {
                    holder.civCheck.setChecked(false);
                }
            }
        } else {
            holder.civCheck.setChecked(isPositionChecked(position));
        }
    }

    public CommonDraftsAdapter(final ViewComponent component) {
        super(component);

        this.imageLoader = GlideRequestFactory.from(component);
        // Multiple selection with a limit of Integer.MAX_VALUE means any number of drafts can be
        // checked at once.
        setCheckModeWithLimit(CheckMode.Multiple, Integer.MAX_VALUE);

        progressDialog = DefaultProgressDialog.create(component);
        // Both observers are tied to the component's lifecycle, so they stop receiving updates
        // when that component is destroyed.
        this.viewModel.getDraftAction().observe(component, new DraftActionObserver(this, component));
        this.viewModel.getSelectionMode().observe(component, new EditModeObserver(this));
    }

    /**
     * For a paid order, the message shows the coin price and the balance after the refund. For
     * example, a price of 30 with a balance of 100 shows 30 and 130. GivebackDialogListener
     * handles the confirm button.
     */
    public static void showRemoveTemplateDialog(CommonDraftsAdapter adapter, MTopic topic, MDrafts draft) {
        String message = topic.goods.isPaidOrder()
                ? adapter.component.getAppString(R.string.tpl_draft_remove_template_hand_back_coins,
                topic.coinPrice, adapter.accountApi.getAccount().coin + topic.coinPrice)
                : adapter.component.getAppString(R.string.tpl_draft_remove_template);
        ViewComponent component = adapter.component;
        CommonAlertDialog dialog = CommonAlertDialog.create(component, message,
                component.getAppString(R.string.tpl_draft_remove_template_button));
        dialog.listener = new GivebackDialogListener(adapter, topic, draft);
        dialog.show();
    }

    /**
     * For a reward-ad topic whose ad has already been watched, a reward record is stored before
     * the draft is deleted. Only the draft kind that is present gets deleted.
     */
    public static void deleteDraft(CommonDraftsAdapter adapter, MTopic topic, MDrafts draft) {
        if (topic != null && topic.isTplRewardAd() && adapter.tplRewardAdApi.hasWatchedRewardAd(topic)) {
            adapter.tplRewardAdApi.putRewardAdRecord(topic.getTopicId());
        }
        if (draft.getPublishDraft() != null) {
            PublishDraft.delete(adapter.context, draft.getPublishDraft().getId());
        } else if (draft.getWorkDraft() != null) {
            WorkDraft.delete(adapter.component.getAppContext(), draft.getWorkDraft().getId());
        }
        // The row removed is the one at clickedPosition, so this must follow an openTopicDraft
        // call that recorded the tapped position; it stays -1 until then.
        adapter.removeItem(adapter.clickedPosition);
    }

    public class ViewHolder extends LocalRvHolderBase<MDrafts> {
        @BindView(R.id.civ_check)
        public CheckImageView civCheck;
        @BindView(R.id.iv_cover)
        public ImageView ivCover;
        @BindView(R.id.tv_msg)
        public TextView tvMsg;

        @BindView(R.id.tv_modify_time)
        public TextView tvModifyTime;

        @BindView(R.id.tv_modify_date)
        public TextView tvModifyDate;

        public ViewHolder(View view, ViewComponent component) {
            super(view, component);
        }

        // Invoked when the check box of the item is clicked.
        void switchCheck() {
            CommonDraftsAdapter.this.onItemClick(this, getItem2(), getItemPosition());
        }
    }

    @Override
    public void onItemClick(final ViewHolder holder, final MDrafts item, int position) {
        // In edit mode a tap only flips this position's check. Outside it, ClickThrottle decides
        // whether enough time has passed since the last tap to open a draft.
        if (isEditMode) {
            changeCheck(position, !isPositionChecked(position), false);
        } else if (ClickThrottle.checkGlobalInterval()) {
            openTopicDraft(item, position);
        }
    }

    /**
     * Holds the position last opened; deleteDraft and the template tracking calls read it.
     */
    public int clickedPosition = -1;

    /**
     * A draft linked to a topic first fetches the topic detail while a loading view shows, and
     * DraftDeleteCallback2 continues from the result. Drafts without a topic open in the editor at
     * once, with no theme.
     */
    public void openTopicDraft(MDrafts item, int position) {
        clickedPosition = position;

        final MTopic topic = item.topicId;
        if (topic != null) {
            loadMode = 3;
            component.showLoading("");
            topicRepository.fetchTopicDetail(topic.getTopicId(), topic.type, new DraftDeleteCallback2(this, topic, item));
        } else {
            openDraftEditor(item, null);
        }
    }

    /**
     * This method is used to prepare fonts before entering the editing screen.
     */
    public final void prepareFontsAndOpen(@NonNull MDrafts draft,
                                          @NonNull MTopic topic, final ThemeInfo themeInfo) {
        // When the topic lists fonts, a forced loading view stays up while they download, and
        // ListLoadCallback opens the editor afterwards. With no fonts, the loading view shown
        // earlier is hidden and the editor opens right away.
        if (topic.fonts != null && !topic.fonts.isEmpty()) {
            String msg = component.getAppString(R.string.tpl_draft_font_download);
            component.showForceLoading(msg);
            fontApi.downloadFonts(context, component.getHandler(), topic.fonts.toArray(new String[0]), new ListLoadCallback(this, draft, themeInfo));
        } else {
            component.hideLoading();
            openDraftEditor(draft, themeInfo);
        }
    }

    /**
     * Opens the matching editor for the draft kind. If a MediaModule activity is already on top,
     * this component just finishes, which returns the user to that editor. Otherwise any open
     * MediaModule activities are finished first, then the draft opens.
     */
    public final void openDraftEditor(@NonNull MDrafts item, ThemeInfo themeInfo) {
        if (item.getPublishDraft() != null) {
            if (!(ActivityKit.getTopActivity() instanceof MediaModule)) {
                ActivityKit.finishClasses(MediaModule.class);
                final PublishDraft publishDraft = item.getPublishDraft();
                final DraftEntry entry = DraftEntry.generatePublish(publishDraft.getId(), publishDraft.getLitePath());
                mediaEntryApi.openDraft(component.getTheActivity(), entry);
            } else {
                component.finish();
            }
        } else if (item.getWorkDraft() != null) {
            final WorkDraft workDraft = item.getWorkDraft();
            if (!(ActivityKit.getTopActivity() instanceof MediaModule)) {
                ActivityKit.finishClasses(MediaModule.class);
                final DraftEntry entry = DraftEntry.generateWork(workDraft.getId(), workDraft.getTplPath(), workDraft.getEditorPath());
                // When a work draft has a topic, the template use is tracked and the topic's
                // resources are fetched first. DraftOpenAfterAvatarRunnable opens the draft once
                // UpdateResourceCallback completes.
                final MTopic topic = workDraft.getTopic();
                if (topic != null) {
                    CreateEventHelper.trackTemplate("", topic, tplRewardAdApi.hasWatchedRewardAd(topic), clickedPosition, true);
                }
                if (topic != null) {
                    DraftOpenAfterAvatarRunnable afterRunnable = new DraftOpenAfterAvatarRunnable(this, topic, entry);
                    component.showLoading("");
                    topicRepository.fetchTopicResources(topic.getTopicId(), new UpdateResourceCallback(this, topic, afterRunnable));
                } else {
                    mediaEntryApi.openDraft(component, entry);
                }
            } else {
                component.performFinish();
            }
        } else {
            // A draft with neither kind opens from its template: the topic comes from themeInfo,
            // so callers must pass a non-null theme here.
            ActivityKit.finishClasses(MediaModule.class);
            final MTopic topic = themeInfo.getTopic();
            CreateEventHelper.trackTemplate("", topic, tplRewardAdApi.hasWatchedRewardAd(topic), clickedPosition, true);
            TplOpenRunnable openRunnable = new TplOpenRunnable(this, themeInfo, topic);
            component.showLoading("");
            topicRepository.fetchTopicResources(topic.getTopicId(), new UpdateResourceCallback(this, topic, openRunnable));
        }
    }

    /**
     * Checks run in this order: version gates, then free storage, then the download. If the
     * template's minimum version number is above 7, or the installed template engine or app
     * version is lower than the topic requires, an update prompt is shown and nothing is
     * downloaded.
     */
    public final void checkTemplateAndDownload(final MTopic topic, @NonNull final MDrafts draft) {
        boolean shouldFilterMinAppVer = false;
        if (!TextUtils.isEmpty(topic.androidMinAppVerRequire))
            shouldFilterMinAppVer = AppConfig.isLower(AppConfig.getVersionName(context), topic.androidMinAppVerRequire);
        if (topic.getMinVersionRequireNum() > 7 // does not meet the template version number.
                || AppConfig.isLower(mediaTplApi.getTplVersion(), topic.internalVersion)
                || shouldFilterMinAppVer
        ) {
            UpdateDialogHelper.showUpdateAlert(component);
            return;
        }
        if (!AppUtils.hasEnoughStorage()) {
            showStringToast(R.string.tpl_common_no_memory);
            return;
        }
        // The zip path is split into its parent directory and file name to give the download's
        // target, and any existing file there is overwritten.
        final String fileDest = TemplatePaths.getZipPath(topic.getTopicId());
        new DownloadManager(context, component.getHandler()).enqueueWithOverwrite(
                FileUtils.getParentPath(fileDest), FileUtils.getFileName(fileDest),
                new TaskListener() {
                    @Override
                    public void onStart(@NonNull CacheState State) {
                        String msg = component.getAppString(R.string.downloading);
                        progressDialog.setMessage(msg);
                        progressDialog.setCommonListener(new DialogCallback() {
                            @Override
                            public void onOpened(@NonNull Object o) {
                                // The dialog's callback cancels the local download keyed by the
                                // topic's footage URL, the same URL passed to enqueue below.
                                DownloadManager.create(context).cancelLocal(topic.footageUrl);
                            }
                        }).setCancelable(true).show();
                    }

                    @Override
                    public void onTransfer(@NonNull CacheState State) {
                        progressDialog.setProgress(State.getProgress());
                    }

                    @Override
                    public void onEnd(@NonNull final CacheState State) {
                        // The dialog is dismissed for every end state. Only state 256 and state 64
                        // lead to more work.
                        progressDialog.dismiss();
                        switch (State.getState()) {
                            case 256:
                                DatabaseHolder databaseHolder = DatabaseHolder.getInstance();
                                SQLiteDatabase db = databaseHolder.legacyDb.getWritableDatabase();
                                if (db != null) {
                                    // The topic is stored as JSON only when no row with its
                                    // topic_id exists yet, so downloading the same template again
                                    // adds no duplicate row.
                                    Cursor cursor = db.rawQuery(
                                            "select topic_id from downloadTopic where topic_id=?",
                                            new String[]{topic.getTopicId()}
                                    );
                                    if (cursor == null || !cursor.moveToNext()) {
                                        String topicJson = JSON.toJSONString(topic);
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("topic_content", topicJson);
                                        contentValues.put("topic_id", topic.getTopicId());
                                        db.insert("downloadTopic", null, contentValues);
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }

                                db.close();
                                // Unzipping runs on a background pool, and TplUnzipRunnable gets
                                // the state, topic and draft it needs to continue.
                                ThreadPools.execute2(new TplUnzipRunnable(CommonDraftsAdapter.this, State, topic, draft));
                                break;
                            case 64:
                                // The failure toast adds the state's code after the generic
                                // network error text, for example "(code-500)".
                                component.showToast(context.getString(R.string.network_error_default) + "(code-" + State.getCode() + ")");
                                break;
                        }
                    }
                }, topic.footageUrl, false
        );
    }
}

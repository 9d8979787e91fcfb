/*
 * Shows saved drafts in a multi-select list and turns a tap into either a check toggle or an open.
 * Each item wraps a publish draft, a work draft or, failing both, a topic, and onItemUpdate takes
 * the cover, date, time and error text from whichever is present. Outside check mode a tap goes
 * through VipPayHelper with a ClickDraftCallback. openDraft then either finishes back to the
 * current editor, opens the draft directly, or first requests the topic again through topicLoader.
 * downloadTemplate fetches a topic's files behind a progress dialog and records the topic in the
 * downloadTopic table before posting DownloadDoneTask.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.common.dialog.DefaultProgressDialog;
import com.prilanor.android.app.core.DialogBase;
import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.module.api.MediaEntryAPI;
import com.prilanor.android.module.api.TplRewardAdAPI;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.Payload;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.PublishDraft;
import com.selvinor.SelneLio.model.WorkDraft;
import com.selvinor.SelneLio.module.userinfo.fragment.UserDraftFragment;
import com.selvinor.SelneLio.track.CreateEventHelper;

import selnelio.medialib.MediaModule;
import selnelio.medialib.media.draft.DraftEntry;
import selnelio.medialib.media.meta.ThemeInfo;

import java.util.Calendar;
import java.util.List;

import lib.app.main.common.db.topic.DownloadTopicStore;
import lib.app.main.common.tips.ErrorToast;
import lib.app.main.module.userinfo.adapter.ClickDraftCallback;
import lib.app.main.module.userinfo.adapter.DownloadDoneTask;
import lib.app.main.module.userinfo.adapter.DraftOpenCallback;
import lib.app.main.module.userinfo.adapter.FontsDownloadCallback;
import lib.app.main.module.userinfo.adapter.TemplateDraftCallback;
import lib.app.main.module.userinfo.adapter.TopicCallback;
import lib.app.main.module.vip.pay.helper.VipPayHelper;
import app.util.AppUtils;
import lib.framework.core.app.base.CommonDialogListener;
import lib.framework.core.app.common.dialog.ShowTextRunnable;
import widget.click.ClickGuard;
import lib.framework.core.download.DownloadListener2;
import app.download.DownloadManager;
import com.prilanor.android.utils.StringUtils;
import com.prilanor.android.glide.ImageLoader2;
import com.prilanor.android.view.recycler.BaseListAdapter;
import lib.framework.core.module.http.TemplateHttpClient;
import com.prilanor.android.utils.TaskExecutor;
import lib.framework.core.version.AppInfoKits;
import lib.json.api.JsonHelper;
import com.prilanor.android.utils.ViewUtils;

public class RvDraftsAdapter extends BaseListAdapter<MDrafts, RvDraftsAdapter.ViewHolder> {

    /**
     * The four API fields are marked for injection but are also filled explicitly from
     * Componentization in the constructor.
     */
    @AutoWired
    public transient AccountAPI accountAPI;
    @AutoWired
    public transient TplRewardAdAPI tplRewardAdAPI;
    @AutoWired
    public transient MediaEntryAPI mediaEntryAPI;
    @AutoWired
    public transient FontAPI fontAPI;
    /**
     * Id of the draft the calling screen already has open. openDraft compares it with the tapped
     * draft's id to decide whether to only finish this screen.
     */
    public final String currentDraftId;
    public ImageLoader2 imageLoader;
    /**
     * One shared payload instance. comparePayload returns it for every pair, and onPayloadUpdate
     * tells it apart from other payloads by identity.
     */
    public Payload<MDrafts> payload = new Payload<>();
    public int spanCount = 3;
    /**
     * When true, taps toggle selection and every holder shows its check view. When false, taps
     * open the draft and check views are hidden and unchecked.
     */
    public boolean inCheckMode;
    public TemplateHttpClient topicLoader;

    public static final int INDEX_NONE = 0;
    /**
     * Index of the last tapped item, -1 until a tap. It is passed to
     * CreateEventHelper.trackTemplate when a draft or template is opened.
     */
    public int clickPosition = -1;
    /**
     * One dialog is reused by every downloadTemplate call: onStart shows it, onTransfer feeds it
     * progress and onEnd dismisses it.
     */
    public final DefaultProgressDialog progressDialog;

    public RvDraftsAdapter(ViewComponent viewComponent, String currentDraftId) {
        super(viewComponent);
        this.accountAPI = Componentization.get(AccountAPI.class);
        this.tplRewardAdAPI = Componentization.get(TplRewardAdAPI.class);
        this.topicLoader = new TemplateHttpClient(component);
        this.mediaEntryAPI = Componentization.get(MediaEntryAPI.class);
        this.fontAPI = Componentization.get(FontAPI.class);
        this.imageLoader = ImageLoader2.with(viewComponent);
        this.setCheckMode(CheckMode.Multiple, Integer.MAX_VALUE);
        this.progressDialog = DefaultProgressDialog.create(component);
        this.currentDraftId = currentDraftId;
    }

    @Override
    public Payload comparePayload(Object first, Object second) {
        return payload;
    }

    /**
     * When the topic lists fonts, a forced loading indicator is shown and downloadFonts runs with
     * a FontsDownloadCallback that holds the draft and theme info. With a null or empty font list,
     * loading is hidden and openDraft runs at once.
     */
    public final void downloadFontsAndOpen(@NonNull MDrafts data, @NonNull MTopic topic, ThemeInfo themeInfo) {
        if (topic.fonts != null && !topic.fonts.isEmpty()) {
            component.showForceLoading(component.getAppString(R.string.font_donwload));
            fontAPI.downloadFonts(
                    context,
                    component.getHandler(),
                    topic.fonts.toArray(new String[0]),
                    new FontsDownloadCallback(this, data, themeInfo)
            );
        } else {
            component.hideLoading();
            openDraft(data, themeInfo);
        }
    }

    /**
     * Three cases, tested in order: a publish draft, then a work draft, otherwise a template draft
     * built from themeInfo. In that last case themeInfo must be non-null, since its topic is read
     * directly.
     */
    public final void openDraft(@NonNull MDrafts data, ThemeInfo themeInfo) {
        if (data.getPublishDraft() != null) {
            // If the tapped draft is the one already open and the previous activity is a
            // MediaModule, this screen only finishes, which returns to that activity.
            if (data.getPublishDraft().getId().equals(currentDraftId) && Navigation.getPreviousActivity() instanceof MediaModule) {
                component.finish();
            } else {
                // Otherwise any MediaModule activities are finished before the draft is opened
                // from its id and lite path.
                Navigation.finishActivities(MediaModule.class);
                PublishDraft publishDraft = data.getPublishDraft();
                DraftEntry entry = DraftEntry.generatePublish(
                        publishDraft.getId(), publishDraft.getLitePath()
                );
                mediaEntryAPI.openDraft(component.getTheActivity(), entry);
            }
        } else if (data.getWorkDraft() != null) {
            WorkDraft workDraft = data.getWorkDraft();
            // Same current-draft check as for publish drafts, but this branch calls performFinish
            // rather than finish.
            if (workDraft.getId().equals(currentDraftId) && Navigation.getPreviousActivity() instanceof MediaModule) {
                component.performFinish();
            } else {
                Navigation.finishActivities(MediaModule.class);
                DraftEntry entry = DraftEntry.generateWork(
                        workDraft.getId(),
                        workDraft.getTplPath(),
                        workDraft.getEditorPath()
                );

                // A work draft with a topic is tracked, and its topic is then requested again.
                // TopicCallback receives a DraftOpenCallback that holds the entry. A work draft
                // without a topic opens straight from its template and editor paths, with no
                // tracking.
                MTopic topic = workDraft.getTopic();
                if (topic != null) {
                    CreateEventHelper.trackTemplate(
                            "", topic,
                            tplRewardAdAPI.hasWatchedRewardAd(topic),
                            clickPosition,
                            true
                    );
                }

                if (topic != null) {
                    DraftOpenCallback loaded = new DraftOpenCallback(this, topic, entry);
                    component.showLoading("");
                    topicLoader.requestTopic(topic.id, new TopicCallback(this, topic, loaded));
                } else {
                    mediaEntryAPI.openDraft(component, entry);
                }
            }
        } else {
            // Template draft: no current-draft check is made, MediaModule activities are always
            // finished, and the topic from themeInfo is tracked and requested again with a
            // TemplateDraftCallback.
            Navigation.finishActivities(MediaModule.class);
            MTopic topic = themeInfo.getTopic();
            CreateEventHelper.trackTemplate(
                    "", topic,
                    tplRewardAdAPI.hasWatchedRewardAd(topic),
                    clickPosition,
                    true
            );

            TemplateDraftCallback loaded = new TemplateDraftCallback(this, topic, themeInfo);
            component.showLoading("");
            topicLoader.requestTopic(topic.id, new TopicCallback(this, topic, loaded));
        }
    }

    /**
     * Deletes every checked draft from storage and from the list. Positions are read before
     * clearCheck resets the check state. removeItems runs only after the loop, so each index still
     * addresses the item it was checked on. recordRewardAd runs for each topic before its draft is
     * deleted. Items holding neither a publish nor a work draft are removed from the list without
     * a storage delete.
     */
    public static void deleteCheckedDrafts(final RvDraftsAdapter adapter) {
        final List<Integer> list = adapter.getCheckPositions();
        adapter.clearCheck();

        for (int index : list) {
            MDrafts data = adapter.getItem(index);
            if (data.getPublishDraft() != null) {
                adapter.recordRewardAd(data.getPublishDraft().getTopic());
                PublishDraft.delete(adapter.context, data.getPublishDraft().getId());
            } else if (data.getWorkDraft() != null) {
                adapter.recordRewardAd(data.getWorkDraft().getTopic());
                WorkDraft.delete(adapter.context, data.getWorkDraft().getId());
            }
        }
        adapter.removeItems(list.toArray(new Integer[0]));
        // Only a UserDraftFragment host leaves edit mode and refreshes its title afterwards.
        if (adapter.component instanceof UserDraftFragment) {
            UserDraftFragment fragment = (UserDraftFragment) adapter.component;
            fragment.toggleEditMode();
            fragment.updateTitle();
        }
    }

    /**
     * In check mode a tap flips the item's check. Otherwise, and only when ClickGuard.check()
     * returns true, the index is stored in clickPosition and the VIP request starts.
     */
    @Override
    public void onItemClick(ViewHolder holder, MDrafts item, int index) {
        super.onItemClick(holder, item, index);
        if (inCheckMode) {
            setItemCheck(index, !isItemChecked(index));
        } else {
            if (ClickGuard.check()) {
                clickPosition = index;
                VipPayHelper.request(component, new ClickDraftCallback(this, item));
            }
        }
    }

    /**
     * Refuses a topic with an ErrorToast in three cases: its minVersionRequire is above 7;
     * isLowerVersion reports the fixed version as below its internalVersion; or it has an
     * androidMinAppVerRequire above the installed version name.
     */
    public final void downloadTemplate(final MTopic topic, @NonNull final MDrafts data) {
        if (topic.minVersionRequire > 7 || AppInfoKits.isLowerVersion("4.2.0", topic.internalVersion) ||
                (!TextUtils.isEmpty(topic.androidMinAppVerRequire) && AppInfoKits.isLowerVersion(AppInfoKits.getVersionName(context), topic.androidMinAppVerRequire))) {

            ErrorToast.show(component);
            return;
        }
        // Storage is checked before any download starts. If it is unavailable, only a toast is
        // shown.
        if (!AppUtils.isStorageAvailable()) {
            showToast(R.string.storagespacerunningout);
            return;
        }

        // The topic path is split into parent directory and file name for DownloadManager.
        // topic.footageUrl is passed as well, and that same URL is what the dialog's cancel hands
        // to DownloadManager.cancel.
        String url = AppUtils.getTopicPath(topic.id);
        DownloadManager dm = new DownloadManager(context, component.getHandler());
        dm.download(StringUtils.getParentPath(url), StringUtils.getFileName(url), new DownloadListener2() {
            @Override
            public void onEnd(@NonNull CacheState state) {
                progressDialog.dismiss();
                // Only states 64 and 256 are handled, and any other end state only dismisses the
                // dialog. State 64 shows the network-error text with the code appended, so code 5
                // ends in "(code-5)".
                switch (state.getState()) {
                    case 64:
                        component.showToast(context.getString(R.string.selnelio_transfer_network_error) + "(code-"
                                + state.getCode() + ")");
                        break;
                    case 256: {
                        SQLiteDatabase database = DownloadTopicStore.getInstance().dbHelper.getWritableDatabase();
                        if (database != null) {
                            // The lookup keeps one row per topic: the topic's JSON is inserted
                            // only when no row with this topic_id exists. A null cursor counts as
                            // no row.
                            Cursor cursor = database.rawQuery("select topic_id from downloadTopic where topic_id=?",
                                    new String[]{topic.id});
                            if (cursor == null || !cursor.moveToNext()) {
                                String json = JsonHelper.toJSONString(topic);
                                ContentValues values = new ContentValues();
                                values.put("topic_content", json);
                                values.put("topic_id", topic.id);
                                database.insert("downloadTopic", null, values);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        database.close();
                        // Here this is the anonymous download listener, not the adapter. The task
                        // gets the end state, topic and draft.
                        TaskExecutor.post(new DownloadDoneTask(this, state, topic, data));
                        break;
                    }
                }
            }

            @Override
            public void onStart(@NonNull CacheState state) {
                // The progress text is set by posting a ShowTextRunnable. The dialog is then shown
                // as cancelable, with a cancel listener that cancels the download.
                progressDialog.post(new ShowTextRunnable(progressDialog, "下载中..."));
                progressDialog.setCommonListener(new CommonDialogListener() {
                    @Override
                    public void onCancel(@NonNull DialogBase which) {
                        DownloadManager.from(context).cancel(topic.footageUrl);
                    }
                })
                        .setCancelable(true)
                        .show();
            }

            @Override
            public void onTransfer(@NonNull CacheState state) {
                progressDialog.setProgress(state.getProgress());
            }
        }, topic.footageUrl, false);
    }

    // 记录用户查看RewardAd信息
    public final void recordRewardAd(MTopic theTopic) {
        // 只有存在 watchRewardAd 的本地记录信息时调用
        if (theTopic != null && theTopic.isTplRewardAd() && tplRewardAdAPI.hasWatchedRewardAd(theTopic)) {
            tplRewardAdAPI.putRewardAdRecord(theTopic.id);
        }
    }

    /**
     * Same VIP-gated open as a normal tap, but without the check-mode test or ClickGuard.
     */
    public void clickDraft(MDrafts mDrafts, int position) {
        clickPosition = position;
        VipPayHelper.request(component, new ClickDraftCallback(this, mDrafts));
    }

    @Override
    public int onBindLayout(int viewType) {
        return R.layout.item_draft;
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, component);
    }

    /**
     * Passes the change to the base class and returns true in every case.
     */
    @Override
    public boolean onItemCheckChange(Object data, int index, boolean checked) {
        super.onItemCheckChange((MDrafts) data, index, checked);
        return true;
    }

    @Override
    public void onItemCheckChanged(Object data, int index, boolean checked) {
        super.onItemCheckChanged((MDrafts) data, index, checked);
    }

    @Override
    public void onItemUpdate(ViewHolder holder, MDrafts draft, int index) {

        // Cover source, in order: an H5 topic's image; the publish draft's snapshot if the file
        // exists; otherwise its video path. A work draft uses its thumbnail, and a template draft
        // its topic image, so topicId must be non-null there. The default image serves as both
        // placeholder and error image.
        if (draft.getPublishDraft() != null) {
            PublishDraft publishDraft = draft.getPublishDraft();
            if (draft.topicId != null && draft.topicId.isH5()) {
                imageLoader.load(holder.ivCover, draft.topicId.imageUrl,
                        R.mipmap.app_default_loading, R.mipmap.app_default_loading);
            } else if (StringUtils.isFileExists(publishDraft.getSnapPath())) {
                imageLoader.load(holder.ivCover, publishDraft.getSnapPath(),
                        R.mipmap.app_default_loading, R.mipmap.app_default_loading);
            } else {
                imageLoader.load(holder.ivCover, publishDraft.getVideoPath(),
                        R.mipmap.app_default_loading, R.mipmap.app_default_loading);
            }
        } else if (draft.getWorkDraft() != null) {
            WorkDraft workDraft = draft.getWorkDraft();
            imageLoader.load(holder.ivCover, workDraft.getThumbUri(),
                    R.mipmap.app_default_loading, R.mipmap.app_default_loading);
        } else {
            imageLoader.load(holder.ivCover, draft.topicId.imageUrl,
                    R.mipmap.app_default_loading, R.mipmap.app_default_loading);
        }

        // The date label shows the today string, a month-day for dates in this year, or a full
        // date otherwise.
        long date = ViewUtils.parseTime(draft.createdAt, "yyyy-MM-dd HH:mm:ss", 8);

        if (ViewUtils.isToday(date)) {
            holder.tvModifyDate.setText(R.string.selnelio_draft_time_today);
        } else if (ViewUtils.isThisYear(date)) {
            holder.tvModifyDate.setText(ViewUtils.formatMonthDay(date, false, "-"));
        } else {
            holder.tvModifyDate.setText(ViewUtils.formatDate(date, "-"));
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Hours and minutes are zero-padded to two digits, so 9:05 shows as 09:05 and 14:30 stays
        // 14:30.
        holder.tvModifyTime.setText((hour < 10 ? "0" : "") + hour + ":" + (min >= 10 ? "" : "0") + min);

        // A non-empty error shows the message line: an error containing 1031 gets one fixed text
        // and any other error gets another. No error hides the line.
        if (!TextUtils.isEmpty(draft.error)) {
            holder.tvMsg.setVisibility(View.VISIBLE);
            if (draft.error.contains("1031")) {
                holder.tvMsg.setText("包含敏感字");
            } else {
                holder.tvMsg.setText("发布失败");
            }
        } else {
            holder.tvMsg.setVisibility(View.GONE);
        }

        // Outside check mode a checked view is reset, so a recycled holder does not carry a check
        // over from an earlier item.
        if (inCheckMode) {
            holder.civCheck.setVisibility(View.VISIBLE);
            holder.civCheck.setChecked(isItemChecked(index));
        } else {
            holder.civCheck.setVisibility(View.GONE);
            if (holder.civCheck.isChecked()) {
                holder.civCheck.setChecked(false);
            }
        }
    }

    @Override
    public void onPayloadUpdate(ViewHolder holder, MDrafts oldData, int indexAt, Payload payload) {
        super.onPayloadUpdate(holder, oldData, indexAt, payload);
        // The shared payload updates check-view visibility the same way onItemUpdate does. Any
        // other payload only refreshes the checked state for this index.
        if (this.payload == payload) {
            if (inCheckMode) {
                holder.civCheck.setVisibility(View.VISIBLE);
            } else {
                holder.civCheck.setVisibility(View.GONE);
                if (holder.civCheck.isChecked()) {
                    holder.civCheck.setChecked(false);
                }
            }
        } else {
            holder.civCheck.setChecked(isItemChecked(indexAt));
        }
    }

    /**
     * Holds the item's five views. Their fields are filled by
     * RvDraftsAdapter$ViewHolder_ViewBinding from the ids in the item layout.
     */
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

        public ViewHolder(View itemView, ViewComponent viewComponent) {
            super(itemView, viewComponent);
        }

        /*------------------------
         | 响应事件
         |-----------------------*/

        void switchCheck() {
            // Called by SwitchCheckAction when the check view is clicked. It routes through
            // onItemClick with this holder's item and data position, so the check view acts like a
            // tap on the row.
            RvDraftsAdapter.this.onItemClick(this, getItem(), getDataPosition());
        }
    }
}

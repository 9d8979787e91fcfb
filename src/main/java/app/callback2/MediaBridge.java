/*
 * Connects the media module's publish gateway to app services for payment, VIP prompts, topic
 * reporting, order confirmation, sharing and draft storage. The constructor builds the draft
 * store, order client, topic client and ad manager from the given module, while the service fields
 * come from singletons or the API lookup. showPostPaidDialog and onPublishFinished run their
 * callbacks at once for VIP users and otherwise go through buyVip with a VipCheckCallback or a
 * BooleanRunCallback. isDraftValid copies a media draft into the store's shared PublishDraft or
 * WorkDraft under the store's lock, then inserts, updates or deletes the matching database row.
 */
package app.callback2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.ApiKt;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.data.ValueCallback2;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.ad.ADService;
import com.prilanor.android.module.api.ADAPI;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ChatAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.FromVipType;
import com.prilanor.android.module.api.PayTempAPI;
import com.prilanor.android.module.api.TplRewardAdAPI;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.model.MGoods;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.PublishDraft;
import com.selvinor.SelneLio.model.PublishMediaEntity;
import com.selvinor.SelneLio.model.WorkDraft;
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo;
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo;
import com.selvinor.SelneLio.service.CommonService;
import com.selvinor.SelneLio.service.PayTempService;
import com.selvinor.SelneLio.service.TplRewardAdService;

import selnelio.medialib.MediaModule;
import selnelio.medialib.controller.MediaWorkMeta;
import selnelio.medialib.media.draft.MediaDraft;
import selnelio.medialib.media.draft.MediaPublishDraft;
import selnelio.medialib.media.draft.MediaWorkDraft;
import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;

import app.dialog.CallbackFuture;
import app.media.api.SelectionCallback;
import app.http.banner.TopicClient;
import app.http.banner.OrderClient;
import app.media.api.AdHost;
import app.draft.DraftStore;
import app.media.picker.CallbackOnTrue;
import app.util.AppUtils;
import app.handler.AppIntents;
import app.util.strings.MessageFormatter;
import app.media.forward.MediaPublishGateway;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaBridge implements MediaPublishGateway {
    /**
     * Module given at construction; it is passed as host to the pay calls and supplies the app
     * context when opening the market.
     */
    public final MediaModule mediaModule;

    /**
     * These service fields are filled by their own initializers and marked transient, so Java
     * serialization skips them.
     */
    @AutoWired
    public transient ChatAPI chatApi = ApiKt.getApi(ChatAPI.class);
    @AutoWired
    public transient PayTempAPI payTempApi = PayTempService.INSTANCE;
    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;
    @AutoWired
    public transient TplRewardAdAPI tplRewardAdApi = TplRewardAdService.INSTANCE;
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    @AutoWired
    public transient ADAPI adApi = ADService.INSTANCE;

    /**
     * Client that posts the order confirmation in publishDraft.
     */
    public OrderClient apiHelper;
    /**
     * Reports theme usage in applyTheme.
     */
    public TopicClient tplReporter;
    public AdHost mediaManager;
    public DraftStore draftStore;

    public MediaBridge(@NonNull MediaModule module) {
        mediaModule = module;
        // The store is bound to the draft id of the module at construction, yet isDraftValid
        // writes into it for whichever draft it receives.
        draftStore = new DraftStore(mediaModule.mediaDraft.getId());
        apiHelper = new OrderClient(module);
        tplReporter = new TopicClient(module);
        // adApi is already set here because field initializers run before the constructor body.
        mediaManager = adApi.getManager(module);
    }

    @Override
    public boolean hasTheme(ThemeInfo themeInfo) {
        Object rawTopic = themeInfo.getTopic();
        // A topic of any other type, including null, gives false.
        if (!(rawTopic instanceof MTopic)) return false;
        MTopic topic = (MTopic) rawTopic;
        // Only an unpaid order for the topic's goods counts
        MGoods goods = topic.goods;
        if (goods == null || goods.isPaidOrder()) return false;
        if (topic.isTplRewardAd()) {
            if (tplRewardAdApi.hasWatchedRewardAd(topic)) return false;
        }

        if (accountApi.isVip() && topic.isVipFree()) return false;

        return true;
    }

    @Override
    public void showPostPaidDialog(@Nullable TplPostPaidInfo postPaidInfo, @NonNull List<PayDialogMaterialInfo> extra, @Nullable Runnable callback) {
        if (accountApi.isVip()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        payTempApi.buyVip(this.mediaModule,
                FromVipType.TYPE_FROM_TPL_DETAIL,
                postPaidInfo,
                extra,
                new VipCheckCallback(this, callback),
                null);
    }

    @Override
    public void showVipDialog(@NonNull Runnable onContinue) {
        AppUtils.buyVip(payTempApi, mediaModule, new CallbackOnTrue(() -> {
            onContinue.run();
            return kotlin.Unit.INSTANCE;
        }));
    }

    @Override
    public void saveDraft(@NonNull MediaDraft mediaDraft) {
        if (mediaDraft.getWorkDraft() == null || mediaDraft.getWorkDraft().getTplWorkDraft() == null)
            return;
        // picPath and the post-paid flag are read before themeInfo is reassigned, since createTpl
        // does not take them.
        ThemeInfo themeInfo = mediaDraft.getWorkDraft().getTplWorkDraft().themeInfo;
        String thumbPath = themeInfo.picPath;
        boolean isPaySuccess = themeInfo.isPostPaidSuccess();
        MTopic topic = themeInfo.getTopic();
        themeInfo = ThemeInfo
                .createTpl(topic.encryptType
                        , topic.getTopicId(),
                        themeInfo.path,
                        topic.imageUrl,
                        topic.name,
                        topic.brief,
                        themeInfo.orderId,
                        topic.isAmend == 1,
                        topic.isWechatVideo(),
                        topic.isLite(),
                        topic,
                        topic.touchRetouch == 1,
                        themeInfo.isUnMakeRewardAdTpl);
        // These values are not parameters of createTpl, so they are set afterwards.
        themeInfo.setEffectFlow(topic.isEffectFlow());
        themeInfo.setFirstView(topic.getFirstView());
        themeInfo.picPath = thumbPath;
        themeInfo.setEncryptKey(topic.encryptCipher);
        themeInfo.setPostPaidSuccess(isPaySuccess);
        // Writing back replaces the theme object in the draft; without it the rebuilt info would
        // be discarded.
        mediaDraft.getWorkDraft().getTplWorkDraft().themeInfo = themeInfo;
    }

    @Override
    public void openPublish(ViewComponent component, PublishMediaEntity mediaEntity) {
        Log.e("MediaBridge", "广场模块已移除");

    }

    @Override
    public void openShare(ViewComponent component, PublishMediaEntity mediaEntity) {
        chatApi.forwardGroupWorkModule(component, mediaEntity);
    }

    @Override
    public void applyTheme(@NonNull ThemeInfo themeInfo) {
        String source;
        if (themeInfo.isUnMakeRewardAdTpl) {
            source = "adUnlock";
        } else {
            MTopic topic = themeInfo.getTopic();
            source = (!accountApi.isVip() && themeInfo.isOrder()) ||
                    (accountApi.isVip() && topic.vipPrice > 0) ? "coin" : "free";
        }

        tplReporter.submitTopicFeed(themeInfo.id, "video", source, accountApi.isVip() ? "vip" : "normal", null);
    }


    @Override
    public <T extends Serializable> CallbackFuture<T> createTask(@NonNull ViewComponent viewComponent, int jobId, Map<String, Serializable> params) {
        CallbackFuture.SimpleCallbackFuture<T> callback = new CallbackFuture.SimpleCallbackFuture<>();
        switch (jobId) {
            case 42:
                // The VIP purchase is started but not awaited; the URL is forwarded right after,
                // whatever the purchase outcome.
                if (!accountApi.isVip()) {
                    payTempApi.buyVip(this.mediaModule, null, FromVipType.TYPE_FROM_DEFAULT, null);
                }
                callback.watch(commonApi.forwardUri(viewComponent, ((String) params.get("url"))));
                break;
            case 47:
                // Opens the market page for this app's own package name.
                AppIntents.openAppMarket(this.mediaModule.getAppContext(), this.mediaModule.getAppContext().getPackageName(), "");
                break;
            case 45:
                callback.watch(commonApi.forwardUri(viewComponent, ((String) params.get("url"))));
                break;
            default:
                break;
        }

        return callback.future();
    }

    @Override
    public void queryFreeState(int coin, @NonNull ValueCallback2<Boolean, Integer> consumer) {
        payTempApi.buyCoin(mediaModule, coin, FromVipType.TYPE_FROM_DEFAULT, null, new SelectionCallback() {
            // Remembers the last onEnabled value; it starts false, so an onChecked before any
            // onEnabled reports nothing.
            boolean enabled;
            @Override
            public void onChecked(boolean isChecked) {
                if (enabled && isChecked) {
                    consumer.onValued(true, coin);
                }
            }
            @Override
            public void onEnabled(boolean enabled) {
                this.enabled = enabled;

                if (!enabled) {
                    consumer.onValued(false, accountApi.getUser().getUserCoin());
                }
            }
        });
    }

    @Override
    public void publishDraft(@NonNull MediaDraft mediaDraft, @NonNull Runnable callback) {
        OrderClient orderHelper = this.apiHelper;
        String orderId = mediaDraft.workMeta.getThemeInfo().orderId;
        HttpClientBase.VoidCallback voidCallback = new HttpClientBase.VoidCallback() {
            @Override
            public void onSuccess() {
                // Marking paid before running the callback lets the callback see the paid state.
                mediaDraft.workMeta.getThemeInfo().pay();
                callback.run();
            }

            @Override
            public boolean onError(ClientError errorEntity) {
                callback.run();
                // After the callback, the default error handling still decides the return value.
                return super.onError(errorEntity);
            }
        };
        String generateAPIUrl = orderHelper.generateAPIUrl("checkout/order/confirm");
        HashMap newHashMapOfPair = MessageFormatter.newHashMapOfPair("orderNo", orderId);
        newHashMapOfPair.put("uniqueId", orderHelper.configAPI.getUDID());
        orderHelper.engine.post(generateAPIUrl, newHashMapOfPair, voidCallback);
    }

    @Override
    public void onPublishFinished(@Nullable Runnable activeCallback) {
        if (accountApi.isVip()) {
            if (activeCallback != null) {
                activeCallback.run();
            }
        } else {
            payTempApi.buyVip(
                    this.mediaModule,
                    new BooleanRunCallback(activeCallback),
                    (FromVipType)FromVipType.TYPE_FROM_DEFAULT,
                    null);
        }
    }

    @Override
    public boolean isDraftValid(@NonNull MediaDraft mediaDraft) {
        MediaWorkMeta workMeta = mediaDraft.workMeta;
        if (workMeta != null && workMeta.getThemeInfo() != null) {
            // Runs before the type checks, so it happens even when rows are later deleted.
            tplRewardAdApi.saveRewardAdDraft(mediaDraft.workMeta.getThemeInfo().id);
        }
        DraftStore store = this.draftStore;
        Object lastDraft = mediaDraft.getLastDraft();
        if (lastDraft instanceof MediaPublishDraft) {
            MediaPublishDraft lastPublishDraft = (MediaPublishDraft) lastDraft;
            if (lastPublishDraft.available()) {
                // Locking the store keeps concurrent saves from interleaving field writes on its
                // shared PublishDraft; the database write below happens after the lock is
                // released.
                synchronized (store) {
                    // The PublishDraft is created once and reused, so its id is set only then and
                    // fields not overwritten below keep earlier values.
                    if (store.publishDraft == null) {
                        store.publishDraft = new PublishDraft();
                        store.publishDraft.setId(mediaDraft.getId());
                    }
                    MediaWorkMeta meta = mediaDraft.workMeta;
                    // Video and lite paths change only when a lite publish draft exists; otherwise
                    // earlier values remain.
                    if (mediaDraft.getPublishDraft().getLitePublishDraft() != null) {
                        store.publishDraft.setVideoPath(mediaDraft.getPublishDraft().getLitePublishDraft().getVideoPath());
                    }
                    store.publishDraft.setSnapPath(meta.editVideoInfo.coverPath);
                    if (mediaDraft.workMeta.getThemeInfo() != null) {
                        MTopic topic = mediaDraft.getThemeInfo(MTopic.class);
                        if (topic != null) {
                            // The topic is stored as JSON via fastjson here, while the work draft
                            // uses SerializeKits.storeJson.
                            store.publishDraft.setThemeInfo(JSON.toJSONString(topic));
                        }
                    }
                    MediaPublishDraft currentPublishDraft = mediaDraft.getPublishDraft();
                    if (currentPublishDraft.getLitePublishDraft() != null) {
                        store.publishDraft.setLitePath(currentPublishDraft.getLitePublishDraft().getSavePath());
                    }
                    store.publishDraft.setTitle(meta.editVideoInfo.title);
                    store.publishDraft.setDesc(meta.editVideoInfo.brief);
                    // The publish draft takes the user id from the store's account service,
                    // whereas a new work draft uses the uid from the work meta config.
                    store.publishDraft.setUserId(store.accountApi.getUser().id);
                    if (meta.getThemeInfo() != null) {
                        store.publishDraft.setTopicId(meta.getThemeInfo().id);
                        store.publishDraft.setOrderId(meta.getThemeInfo().orderId);
                    }
                    store.publishDraft.setMvId(meta.getMvId());
                    // Local music is not stored with the draft
                    MusicInfo musicInfo = meta.getMusicInfo();
                    if (musicInfo != null && !"native".equals(musicInfo.tag)) {
                        store.publishDraft.setMusicId(musicInfo.id);
                        store.publishDraft.setMusicName(musicInfo.name);
                        store.publishDraft.setMusicArtist(musicInfo.artist);
                        store.publishDraft.setMusicAlbum(musicInfo.album);
                        store.publishDraft.setMusicSource(musicInfo.source);
                        store.publishDraft.setMusicSourceId(musicInfo.sid);
                    }
                }
                // Deletion is checked after the fields are filled, so the in-memory draft keeps
                // the latest values even when its row is removed.
                if (lastPublishDraft.isDeleted()) {
                    PublishDraft.delete(store.getContext(), mediaDraft.getId());
                    return true;
                }
                PublishDraft.insertOrUpdate(store.getContext(), store.publishDraft);
                return true;
            }
        }
        if (lastDraft instanceof MediaWorkDraft && ((MediaWorkDraft) lastDraft).available()) {
            synchronized (store) {
                // Id and user id are set only when the WorkDraft is first created.
                if (store.workDraft == null) {
                    store.workDraft = new WorkDraft();
                    store.workDraft.setId(mediaDraft.getId());
                    store.workDraft.setUserId(mediaDraft.workMeta.config.getUid());
                }
                // The timestamp is refreshed on each save, so it holds the time of the last save.
                store.workDraft.setCreateAt(System.currentTimeMillis());
                if (mediaDraft.getWorkDraft().getTplWorkDraft() != null) {
                    store.workDraft.setTplPath(mediaDraft.getWorkDraft().getTplWorkDraft().savePath);
                    store.workDraft.setThumbUri(mediaDraft.getWorkDraft().getTplWorkDraft().thumbUri);
                }
                // When both template and editor drafts exist, the editor thumbnail wins because it
                // is written second.
                if (mediaDraft.getWorkDraft().getEditorWorkDraft() != null) {
                    store.workDraft.setEditorPath(mediaDraft.getWorkDraft().getEditorWorkDraft().savePath);
                    store.workDraft.setThumbUri(mediaDraft.getWorkDraft().getEditorWorkDraft().thumbUri);
                }
                if (mediaDraft.getThemeInfo(MTopic.class) != null) {
                    MTopic topic = mediaDraft.getThemeInfo(MTopic.class);
                    if (topic != null) {
                        store.workDraft.setThemeInfo(SerializeKits.storeJson(topic));
                    }
                }
                // Unlike the publish branch, this database write happens inside the lock.
                if (!mediaDraft.getWorkDraft().isDeleted()) {
                    WorkDraft.insertOrUpdate(store.getContext(), store.workDraft);
                } else {
                    WorkDraft.delete(store.getContext(), mediaDraft.getId());
                }
            }
        } else {
            PublishDraft.delete(store.getContext(), mediaDraft.getId());
            WorkDraft.delete(store.getContext(), mediaDraft.getId());
        }
        return true;
    }
}

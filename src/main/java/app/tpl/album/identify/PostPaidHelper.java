/*
 * Decides what the post-paid purchase dialog shows for a template and turns its outcome into
 * PostPaidCallback calls. purchaseTemplate works out whether the cover belongs in the list and
 * gathers VIP items through collectPayMaterials. It prices the order with buildPostPaidInfo and
 * hands both to payTempApi. The PostPaidSuccessType it gets back is mapped by ordinal to a
 * callback, and theme state is updated on order creation or ad unlock. isPostPaidProcessing and
 * needsRewardAd read the same theme, account and reward-ad services to decide whether the
 * post-paid or ad-unlock path applies at all.
 */
package app.tpl.album.identify;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.PayTempAPI;
import com.prilanor.android.module.api.PostPaidSuccessType;
import com.prilanor.android.module.api.TplRewardAdAPI;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo;
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo;
import com.selvinor.SelneLio.service.PayTempService;
import com.selvinor.SelneLio.service.TplRewardAdService;
import com.selvinor.module.tpl.edit.EditController;

import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.module.edit.bg.EditBgEntity;
import selnelio.medialib.module.edit.effect.MEditEffect;
import selnelio.medialib.module.edit.sticker.StickerInfo;
import selnelio.medialib.module.edit.subtitle.SubtitleEntity;

import app.vip.adreward.PayResultHandler;
import app.media.api.OverlayMarker;
import app.tpl.edit.effect.EffectBlockStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 后付费购买辅助类
 * <p>
 * 统一管理付费相关的业务逻辑，包括：
 * <ul>
 *   <li>收集付费素材信息（VIP模板、字幕、贴纸、效果、背景）</li>
 *   <li>构建支付信息（TplPostPaidInfo）</li>
 *   <li>处理支付结果回调</li>
 *   <li>处理广告解锁逻辑</li>
 * </ul>
 * <p>
 * 支付弹窗通过 {@link PayTempAPI} 展示，本类只负责数据收集和流程编排。
 */
public class PostPaidHelper {
    public final ViewComponent view;
    public final ThemeInfo theme;

    /**
     * The three services start as shared singleton instances. They are public and non-final, so
     * they can be replaced before any method below runs.
     */
    @AutoWired
    public transient TplRewardAdAPI rewardAdApi = TplRewardAdService.INSTANCE;

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    @AutoWired
    public transient PayTempAPI payTempApi = PayTempService.INSTANCE;

    /**
     * 购买回调接口
     */
    public interface PostPaidCallback {
        void onPayFinished();

        void onOrderCreated();

        void onRewardUnlocked();

        void onPayFailed(String reason);

        void onPayCancelled();
    }

    /**
     * 构造函数
     *
     * @param view  视图上下文
     * @param theme 主题信息
     */
    public PostPaidHelper(ViewComponent view, ThemeInfo theme) {
        this.view = view;
        this.theme = theme;
    }

    /**
     * 购买模板
     * <p>
     * 完整流程：
     * <ol>
     *   <li>判断是否需要收集封面</li>
     *   <li>收集其他付费素材（字幕、贴纸、效果、背景）</li>
     *   <li>构建支付信息</li>
     *   <li>调用PayTempAPI展示支付弹窗</li>
     *   <li>根据支付结果回调处理结果</li>
     * </ol>
     * </p>
     *
     * @param editController 编辑控制器，用于获取模板素材，可为null
     * @param callback       支付结果回调
     */
    public void purchaseTemplate(
            @Nullable EditController editController,
            @NonNull PostPaidCallback callback
    ) {
        // Unlike the methods below, this one dereferences theme and its topic straight away, so
        // theme must not be null here.
        MTopic topic = theme.getTopic();

        // ========== 1. 判断是否需要收集封面 ==========
        boolean isVipTemplate = topic.isVipTheme();
        boolean isGoodsTemplate = topic.isGoodsTheme();
        boolean isVip = accountApi.getUser().isUserVip();
        // topic.goods is dereferenced without a null check, so a goods object must be present.
        boolean isPaidOrder = topic.goods.isPaidOrder() || theme.isPostPaidSuccess();

        // The else-if means a VIP user on a VIP template falls through to the goods check. For
        // example, a VIP and goods template that is still unpaid collects the cover, and the same
        // template once paid does not.
        boolean shouldCollectCover = false;

        if (isVipTemplate && !isVip) {
            // VIP专属模板且用户非VIP：显示封面
            shouldCollectCover = true;
        } else if (isGoodsTemplate) {
            // 商品类模板：未购买时需要显示封面
            shouldCollectCover = !isPaidOrder;
        }

        // ========== 2. 收集付费素材 ==========
        List<PayDialogMaterialInfo> materials = collectPayMaterials(
                editController,
                shouldCollectCover
        );

        // ========== 3. 构建支付信息 ==========
        TplPostPaidInfo postPaidInfo = buildPostPaidInfo();

        // ========== 4. 展示支付弹窗 ==========
        // Cancel and failure messages arrive through the handler's resultCallback.
        payTempApi.buyPostpaidTemplate(view, postPaidInfo, materials, new PayResultHandler(callback::onPayFailed) {
            @Override
            public void onPostPaidSuccess(@NotNull PostPaidSuccessType result) {
                // The mapping depends on the declaration order of PostPaidSuccessType: 0
                // cancelled, 1 reward, 2 order created, 3 ad unlock. Any other ordinal triggers no
                // callback.
                switch (result.ordinal()) {
                    case 0:
                        callback.onPayCancelled();
                        break;

                    case 1:
                        callback.onRewardUnlocked();
                        break;

                    case 2:
                        // 订单已创建：记录后付费成功及订单号
                        theme.setPostPaidSuccess(true);
                        // The order number is read from topic.goods when the callback fires, not
                        // when the purchase started.
                        theme.orderId = topic.goods.orderNo;
                        callback.onOrderCreated();
                        break;

                    case 3:
                        // 广告解锁
                        theme.setPostPaidSuccess(true);
                        theme.isUnMakeRewardAdTpl = true;

                        // 记录广告解锁（使用 rewardAdApi 的方法）
                        rewardAdApi.putRewardAdRecord(view, topic);

                        // Only topics flagged as always-ad-reward are also marked unlocked on the
                        // topic itself.
                        if (topic.isAlwaysAdReward()) {
                            topic.isAlreadyUnlock = true;
                        }

                        callback.onPayFinished();
                        break;
                }
            }
        });
    }

    /**
     * 收集付费素材信息
     * <p>
     * 收集所有需要付费的素材：
     * <ul>
     *   <li>模板封面（需要收集时）</li>
     *   <li>所有VIP字幕</li>
     *   <li>所有VIP贴纸</li>
     *   <li>所有VIP效果</li>
     *   <li>VIP背景</li>
     * </ul>
     * </p>
     *
     * @param editController    编辑控制器
     * @param shouldCollectCover 是否需要收集封面
     * @return 付费素材列表
     */
    public List<PayDialogMaterialInfo> collectPayMaterials(
            @Nullable EditController editController,
            boolean shouldCollectCover
    ) {
        // Materials are appended in a fixed order: cover, subtitles, stickers, effects, then
        // background.
        List<PayDialogMaterialInfo> materials = new ArrayList<>();

        // ========== 1. 收集模板封面 ==========
        if (shouldCollectCover && theme != null && !theme.isUnMakeRewardAdTpl) {
            String coverUrl = theme.cover != null ? theme.cover : "";
            MTopic topic = theme.getTopic();
            boolean isVipTemplate = topic.isVipTheme();

            Muser user = accountApi.getUser();
            boolean isVip = user.isUserVip();
            // Here any VIP user gets vipPrice. buildPostPaidInfo also requires a VIP template
            // before it uses vipPrice, so on a coin template a VIP user sees vipPrice on the cover
            // while the pay info carries coinPrice.
            int price = isVip ? topic.vipPrice : topic.coinPrice;

            materials.add(new PayDialogMaterialInfo(
                    coverUrl,
                    isVipTemplate,
                    price,
                    true  // 标记为封面
            ));
        }

        // ========== 2. 收集VIP编辑素材 ==========
        if (null != editController) {
            // 字幕
            List<SubtitleEntity> subtitles = editController.getSubtitleEntities();

            // 贴纸
            List<StickerInfo> stickers = editController.getNonLocalStickers();

            // 效果
            EffectBlockStore effectMgr = editController.getEffectMgr();
            // requireNonNull throws a NullPointerException if the controller has no effect
            // manager. Effects are taken from the effect map's keys in its iteration order.
            List<MEditEffect> effects = new ArrayList<>(Objects
                    .requireNonNull(effectMgr).getEffectMap().keySet());

            LinkedList<SubtitleEntity> subtitles2 = new LinkedList<>();
            LinkedList<StickerInfo> stickers2 = new LinkedList<>();
            LinkedList<MEditEffect> effects2 = new LinkedList<>();
            for (SubtitleEntity entity : subtitles) {
                if (entity.isVipCaption) {
                    subtitles2.add(entity);
                }
            }
            // 按 id 去重
            LinkedHashMap<String, SubtitleEntity> subtitleMap = new LinkedHashMap<>();
            // put keeps a key's first position but stores its latest value. For ids a, b, a this
            // yields a then b, with the second a's entity.
            for (SubtitleEntity subtitle : subtitles2) {
                subtitleMap.put(subtitle.id, subtitle);
            }
            subtitles2.clear();;
            subtitles2.addAll(subtitleMap.values());

            for (StickerInfo sticker : stickers) {
                if (sticker.isVipTicker) {
                    stickers2.add(sticker);
                }
            }

            LinkedHashMap<String, StickerInfo> stickerInfoMap = new LinkedHashMap<>();
            for (StickerInfo sticker : stickers2) {
                stickerInfoMap.put(sticker.id, sticker);
            }
            stickers2.clear();;
            stickers2.addAll(stickerInfoMap.values());

            for (MEditEffect effect : effects) {
                if (effect.isVip()) {
                    effects2.add(effect);
                }
            }

            LinkedHashMap<String, MEditEffect> effectMap = new LinkedHashMap<>();
            for (MEditEffect effect : effects2) {
                effectMap.put(effect.getId(), effect);
            }
            effects2.clear();;
            effects2.addAll(effectMap.values());


            // Every editor item goes in as VIP, with price 0 and the cover flag false. Only the
            // cover entry carries a price.
            for (SubtitleEntity subtitle : subtitles2) {
                String url = subtitle.imageUrl;
                materials.add(new PayDialogMaterialInfo(url, true, 0, false));
            }

            for (StickerInfo sticker : stickers2) {
                String url = sticker.imageUrl;
                materials.add(new PayDialogMaterialInfo(url, true, 0, false));
            }

            for (MEditEffect effect : effects2) {
                String url = effect.getImageUrl();
                materials.add(new PayDialogMaterialInfo(url, true, 0, false));
            }

            // ========== 3. 收集VIP背景 ==========
            EditBgEntity bgEntity = editController.bgEntity;
            // The background is added only when it is present and flagged VIP, and it is always
            // the last entry.
            if (bgEntity != null && bgEntity.isVipBackground) {
                materials.add(new PayDialogMaterialInfo(
                        bgEntity.imageUrl,
                        true,
                        0,
                        false
                ));
            }
        }

        return materials;
    }

    /**
     * 构建支付信息
     * <p>
     * 根据模板类型构建 {@link TplPostPaidInfo} 对象：
     * <ul>
     *   <li>计算使用类型（VIP/金币）</li>
     *   <li>计算价格</li>
     *   <li>传递完整的 MTopic 对象</li>
     * </ul>
     * </p>
     *
     * @return 支付信息，如果theme为空则返回null
     */
    public TplPostPaidInfo buildPostPaidInfo() {
        // Returns null only when theme is missing. purchaseTemplate already dereferences theme
        // before calling this.
        if (theme == null) {
            return null;
        }

        Muser user = accountApi.getUser();

        MTopic topic = theme.getTopic();
        boolean isVipTemplate = topic.isVipTheme();

        // 计算使用类型
        TplPostPaidInfo.UseType useType = isVipTemplate
                ? TplPostPaidInfo.UseType.VIP
                : TplPostPaidInfo.UseType.COIN;

        // 计算价格：VIP模板且VIP用户使用VIP价格，否则使用金币价格
        int vipMoney = (isVipTemplate && user.isUserVip()) ? topic.vipPrice : topic.coinPrice;

        // 创建支付信息对象，传递完整的 MTopic
        return new TplPostPaidInfo(useType, vipMoney, topic);
    }

    /**
     * 检查是否走后付费流程
     * <p>
     * 强制预付费的模板不走后付费流程，否则以服务状态为准
     * </p>
     * 
     * @return 如果走后付费流程返回true
     */
    public boolean isPostPaidProcessing() {
        // 强制预付费的模板：不走后付费
        if (theme != null) {
            MTopic topic = theme.getTopic();
            // A force-prepay topic overrides the service flag, so the service is not consulted at
            // all.
            if (topic != null && topic.isForcePrePay()) {
                return false;
            }
        }

        // 检查服务状态
        return payTempApi.isPostPaidProcess();
    }

    /**
     * 检查是否需要显示激励广告解锁
     * <p>
     * 判断逻辑：
     * <ul>
     *   <li>不走后付费流程时，不需要激励广告</li>
     *   <li>如果用户已观看过广告（通过rewardAdApi记录），不需要激励广告</li>
     *   <li>VIP专属模板：非VIP用户需要</li>
     *   <li>付费模板：VIP用户在模板非VIP免费时需要，非VIP用户未购买时需要</li>
     * </ul>
     * </p>
     * 
     * @return 如果需要显示激励广告返回true
     */
    public boolean needsRewardAd() {
        // 检查是否走后付费流程
        if (!isPostPaidProcessing()) {
            return false;
        }

        // The checks run in order, and the first one that decides wins: post-paid mode, theme
        // present, ad already watched, VIP template, then paid goods template.
        if (theme == null) {
            return false;
        }

        MTopic topic = theme.getTopic();

        // 检查用户是否已观看广告（优先检查）
        if (rewardAdApi.hasWatchedRewardAd(topic)) {
            return false;
        }

        Muser user = accountApi.getUser();
        boolean isVip = user.isUserVip();
        // A VIP template is decided by the user's VIP status alone, before any goods or price
        // check.
        if (theme.getTopic().isVipTheme()) {
            return !isVip;
        }

        // 判断是不是付费模板
        boolean isCoinTpl = topic.isGoodsTheme() && topic.coinPrice > 0;
        // 判断是否已经购买
        boolean isBuyed = (null != topic.goods && topic.goods.isPaidOrder()) || theme.isPostPaidSuccess();

        if (isCoinTpl) {
            // VIP用户：VIP免费的不要显示激励广告
            if (isVip) {
                // For example, coinPrice 30 with a non-VIP user who has not bought it gives true.
                // A VIP user gets true only if the topic is not VIP-free.
                return !topic.isVipFree();
            } else {
                // 非VIP用户：如果已购买，不需要；未购买，需要
                return !isBuyed;
            }
        }

        // 非付费模板不需要激励广告
        return false;
    }
}

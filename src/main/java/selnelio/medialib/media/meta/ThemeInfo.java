/*
 * Serializable record of one template: its identity, local resource path, display fields, order
 * and payment state, author and category data, an encryption key and a topic payload. Instances
 * come from createTpl, which fills the descriptive fields through the private constructor, or from
 * createImportTpl, which sets only path and topic. Later state is set through the setters and
 * pay(). All topic-derived answers go through getTopic: dynamic text, props id, auto next step and
 * face swap. getTopic converts a stored Map into MTopic on first use and caches it. equals and
 * hashCode cover the same 23 fields and leave out firstView and fromDraft.
 */
package selnelio.medialib.media.meta;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.data.json.JsonEngine;
import com.selvinor.SelneLio.model.MDynamicText;
import com.selvinor.SelneLio.model.MTopic;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The public fields are mutable and take part in equals and hashCode, so changing one alters the
 * hash of an instance already stored in a hash-based collection.
 */
public final class ThemeInfo implements Serializable {

    /**
     * Fixed stream version id; changing it makes previously serialized ThemeInfo instances
     * unreadable by Java serialization.
     */
    private static final long serialVersionUID = -1836614472346908497L;

    // ---------------------------------------------- 模板描述信息 ----------------------------------------------

    /**
     * 关键字段，用于区分不同的模板
     */
    public String id;

    /**
     * 模板描述
     */
    public String desc;

    /**
     * 封面
     */
    public String cover;

    /**
     * 模板标题
     */
    public String title;

    /**
     * 关键字段，标示当前的模板资源版本号
     */
    public int version;

    /**
     * 关键字段，模板的本地资源目录
     */
    public String path;

    /**
     * 模板图片类型的封面路径
     */
    public String picPath;

    // ----------------------------------------------- 付费模板 -------------------------------------------------

    /**
     * 付费订单ID
     */
    public String orderId;

    /**
     * 是否付费标记
     */
    private boolean paid;

    /**
     * Still filled by createTpl and still part of equals, hashCode and isWechatVideo.
     */
    @Deprecated
    public boolean wechatVideo;

    /**
     * 拍摄完以后是否有修改UI
     */
    public boolean amend;

    /**
     * 是否只有纯音乐模板
     */
    public boolean classic;

    /**
     * 是否支持人体切割
     */
    public boolean supportCutBody;

    /**
     * 是不是广告付费模板
     */
    public boolean isUnMakeRewardAdTpl;

    /**
     * 特效流
     */
    private boolean isEffectFlow;

    /**
     * 设计者信息
     */
    private String authorId;

    /**
     * Set together with authorId and authorType, and only through setAuthor.
     */
    private String authorName;

    private String authorType;

    /**
     * 模板分类
     * 创意，资讯等等
     */
    private String category;

    // --------------------------------------------- 模板加密密码 ----------------------------------------------------

    /**
     * 模板加密库的密码
     */
    private String encryptKey;

    // --------------------------------------------- 活动发布 ----------------------------------------------------

    /**
     * 模板其他信息
     */
    private Serializable topic;

    // ----------------------------------------------- 导入模板首帧 ----------------------------------------------

    /**
     * 模板第一帧的图片路径，根据此字段判断是否自动导入
     */
    private String firstView;

    // ----------------------------------------------- 签到领取 ----------------------------------------------

    /**
     * 是否可以手动调用后续的导出流程
     */
    private boolean isPostPaidSuccess = false;

    // ----------------------------------------------- 重新编辑时在换脸编辑页是否要使用上一个默认值 ----------------------------------------------

    private boolean reuseSwapImage = false;

    // ----------------------------------------------- 草稿模板 ----------------------------------------------

    private boolean fromDraft = false;

    /**
     * Builds a template known only by its resource directory and topic; version stays 0 and id,
     * orderId and every flag keep their defaults, so isOrder and isPaid return false.
     */
    public static ThemeInfo createImportTpl(String tplPath, MTopic topic) {
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.path = tplPath;
        themeInfo.topic = topic;
        return themeInfo;
    }

    /**
     * Forwards every argument unchanged to the private constructor; paid starts false, so a paid
     * order still needs pay() afterwards.
     */
    public static ThemeInfo createTpl(int version, @NonNull String id, @NonNull String path, @Nullable String cover, String title, @Nullable String desc, String orderId, boolean amend, boolean wechatVideo, boolean classic, MTopic topic, boolean supportCutBody, boolean isUnMakeRewardAdTpl) {
        return new ThemeInfo(version, id, path, cover, title, desc, orderId, amend, wechatVideo, classic, topic, supportCutBody, isUnMakeRewardAdTpl);
    }

    /**
     * Fills only the public descriptive fields plus topic; private state such as paid, author,
     * category, encryptKey and firstView keeps its default until a setter runs.
     */
    private ThemeInfo(int version, @NonNull String id, @NonNull String path, @Nullable String cover, String title, @Nullable String desc, String orderId, boolean amend, boolean wechatVideo, boolean classic, MTopic topic, boolean supportCutBody, boolean isUnMakeRewardAdTpl) {
        this.version = version;
        this.id = id;
        this.desc = desc;
        this.path = path;
        this.cover = cover;
        this.orderId = orderId;
        this.title = title;
        this.amend = amend;
        this.wechatVideo = wechatVideo;
        this.topic = topic;
        this.classic = classic;
        this.supportCutBody = supportCutBody;
        this.isUnMakeRewardAdTpl = isUnMakeRewardAdTpl;
    }

    /**
     * Empty constructor used by createImportTpl.
     */
    private ThemeInfo() {
    }

    /**
     * Clears the dynamic text of whatever getTopic returns; when topic is null or neither MTopic
     * nor Map, that is a new MTopic that is not stored, so the clear has no lasting effect.
     */
    public void clearDynamicTextData() {
        getTopic().getDynamicText().clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ThemeInfo.class != o.getClass()) return false;
        ThemeInfo themeInfo = (ThemeInfo) o;
        // topic is compared in its stored form without calling getTopic, so no Map conversion
        // happens during comparison.
        return version == themeInfo.version &&
                paid == themeInfo.paid &&
                amend == themeInfo.amend &&
                wechatVideo == themeInfo.wechatVideo &&
                classic == themeInfo.classic &&
                supportCutBody == themeInfo.supportCutBody &&
                isUnMakeRewardAdTpl == themeInfo.isUnMakeRewardAdTpl &&
                isEffectFlow == themeInfo.isEffectFlow &&
                isPostPaidSuccess == themeInfo.isPostPaidSuccess &&
                reuseSwapImage == themeInfo.reuseSwapImage &&
                Objects.equals(encryptKey, themeInfo.encryptKey) &&
                Objects.equals(id, themeInfo.id) &&
                Objects.equals(title, themeInfo.title) &&
                Objects.equals(desc, themeInfo.desc) &&
                Objects.equals(path, themeInfo.path) &&
                Objects.equals(cover, themeInfo.cover) &&
                Objects.equals(orderId, themeInfo.orderId) &&
                Objects.equals(category, themeInfo.category) &&
                Objects.equals(authorId, themeInfo.authorId) &&
                Objects.equals(authorName, themeInfo.authorName) &&
                Objects.equals(authorType, themeInfo.authorType) &&
                Objects.equals(topic, themeInfo.topic) &&
                Objects.equals(picPath, themeInfo.picPath);
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorType() {
        return authorType;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Reads through getTopic, so on a Map-backed topic the first call also performs the
     * conversion.
     */
    public List<MDynamicText> getDynamicTextData() {
        return getTopic().getDynamicText();
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    /**
     * Null is mapped to an empty string so isAutoImport can test emptiness without a separate null
     * check.
     */
    public String getFirstView() {
        return (firstView == null) ? "" : firstView;
    }

    public String getPropsId() {
        return getTopic().getPrePropsId();
    }

    /**
     * An MTopic is returned as is. A Map is written to JSON with the shared engine and parsed back
     * as MTopic. Null or any other type yields a fresh MTopic that is not stored, so edits to it
     * are lost.
     */
    public MTopic getTopic() {
        if (topic != null) {
            if (topic instanceof MTopic) {
                return (MTopic) topic;
            }
            if (topic instanceof Map) {
                JsonEngine engine = SerializeKits.JSON_ENGINE;
                // Writing the parsed MTopic back into the field makes later calls take the
                // instanceof MTopic branch, so the JSON round trip runs once per instance.
                topic = engine.parseObject(engine.toJson(topic), MTopic.class);
                return (MTopic) topic;
            }
        }
        return new MTopic();
    }

    @Override
    public int hashCode() {
        // Must list the same fields as equals; adding a field to one without the other breaks the
        // equals/hashCode contract relied on by HashMap and HashSet.
        return Objects.hash(
                version,
                encryptKey,
                id,
                title,
                desc,
                path,
                cover,
                orderId,
                paid,
                category,
                authorId,
                authorName,
                authorType,
                amend,
                wechatVideo,
                classic,
                supportCutBody,
                topic,
                isUnMakeRewardAdTpl,
                isEffectFlow,
                picPath,
                isPostPaidSuccess,
                reuseSwapImage
        );
    }

    /**
     * setFirstView(null) and setFirstView("") both make this false; any non-empty path makes it
     * true.
     */
    public boolean isAutoImport() {
        return !TextUtils.isEmpty(getFirstView());
    }

    public boolean isAutoNextStep() {
        return getTopic().isAutoSynthesize();
    }

    public boolean isClassic() {
        return classic;
    }

    public boolean isDynamicText() {
        return !getTopic().getDynamicText().isEmpty();
    }

    public boolean isEffectFlow() {
        return isEffectFlow;
    }

    public boolean isFromDraft() {
        return fromDraft;
    }

    /**
     * An order needs a non-empty orderId and must not be a reward-ad template; e.g. orderId "A1"
     * with isUnMakeRewardAdTpl true gives false.
     */
    public boolean isOrder() {
        return !TextUtils.isEmpty(orderId) && !isUnMakeRewardAdTpl;
    }

    /**
     * Both conditions are required, so calling pay() on a template without an order id still
     * leaves this false.
     */
    public boolean isPaid() {
        return isOrder() && paid;
    }

    public boolean isPostPaidSuccess() {
        return isPostPaidSuccess;
    }

    public boolean isReuseSwapImage() {
        return reuseSwapImage;
    }

    public boolean isVideoSwapFace() {
        return getTopic().isFaceSwap();
    }

    @Deprecated
    public boolean isWechatVideo() {
        return wechatVideo;
    }

    /**
     * The only place paid becomes true; nothing in this class sets it back to false.
     */
    public void pay() {
        this.paid = true;
    }

    public void setAuthor(String authId, String authName, String authType) {
        this.authorId = authId;
        this.authorName = authName;
        this.authorType = authType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEffectFlow(boolean effectFlow) {
        isEffectFlow = effectFlow;
    }

    /**
     * Returns this so the call can be chained after a factory method.
     */
    public ThemeInfo setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public void setFirstView(String firstView) {
        this.firstView = firstView;
    }

    public void setFromDraft(boolean fromDraft) {
        this.fromDraft = fromDraft;
    }

    public void setPostPaidSuccess(boolean postPaidSuccess) {
        isPostPaidSuccess = postPaidSuccess;
    }

    public void setReuseSwapImage(boolean reuseSwapImage) {
        this.reuseSwapImage = reuseSwapImage;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields; author, category, encryptKey and most flags do not
        // appear in the output.
        StringBuilder sb = new StringBuilder("ThemeInfo{");
        sb.append("version=").append(version);
        sb.append(", id='").append(id).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", cover='").append(cover).append('\'');
        sb.append(", orderId='").append(orderId).append('\'');
        sb.append(", paid=").append(paid);
        sb.append(", amend=").append(amend);
        sb.append(", topic=").append(topic).append('}');
        return sb.toString();
    }
}

/*
 * Describes how a video list was opened: each variant of the sealed TplOpenType records
 * source-specific parameters plus the shared list of MTopic items and the item to show. Because
 * the interface extends VideoOpenType, which is Serializable, whole variants can be serialized,
 * and their field values must be serializable for that to succeed. Most variants extend SidList
 * and carry a sid; Home and SearchCombine implement the interface directly, and Default carries no
 * list. Except in Default, id is computed on each read by AppUtils.getTemplateId(this), and
 * assignments to it are ignored.
 */
package com.selvinor.SelneLio.constants

import app.util.AppUtils
import com.prilanor.android.annotation.Transient
import com.selvinor.SelneLio.model.MTopic

/** 视频列表打开类型
 *
 * @property V2Like 点赞
 * @property Search 搜索页
 * @property UserCenter 个人主页
 * @property Album 合集
 * @property Purport 立意
 *
 *
 * 列表可变更类型值
 * @property sid 请求的sid
 * @property templates 现有数据
 * @property currentTemplate 显示位置
 */
sealed interface TplOpenType : VideoOpenType {
    /**全局唯一标识 */
    var id: String

    /**列表数据 */
    val templates: ArrayList<MTopic>?

    /**当前需要展示的 */
    var currentTemplate: MTopic?

    /**默认 */
    @Transient
    class Default(
        id: String,
        var originType: String,
        /**显示评论列表 */
        var showCommentList: Boolean = false
    ) : TplOpenType {
        // Only Default keeps id in a backing field, so it is the one variant whose id can be
        // reassigned.
        override var id: String = id
        // Always null, so callers must handle a Default with no list; currentTemplate below
        // likewise reads null and drops any assignment.
        override val templates: ArrayList<MTopic>?
            get() = null
        override var currentTemplate: MTopic?
            get() = null
            set(_) {}
    }

    /**参数sid，templates，currentTemplate */
    @Transient
    open class SidList(
        open var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : TplOpenType {
        /**
         * Derived on each read from this instance via AppUtils.getTemplateId; the empty setter
         * satisfies the interface's var while discarding writes.
         */
        override var id: String
            get() = AppUtils.getTemplateId(this)
            set(_) {}
    }

    /**
     * Unlike the SidList variants, Home has no sid; page and lastInsertAdIndex are mutable, the
     * latter starting at 0, while innerAds may be null.
     */
    @Transient
    class Home(
        val classId: String,
        var page: Int,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?,
        val innerAds: List<MTopic>?,
        var lastInsertAdIndex: Int = 0
    ) : TplOpenType {
        override var id: String
            get() = AppUtils.getTemplateId(this)
            set(_) {}
    }

    /**
     * Like every SidList subclass, it redeclares sid, templates and currentTemplate as overriding
     * constructor properties and also passes them to SidList, so reads go through these overrides.
     */
    @Transient
    class FollowAndDaily(
        val classId: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate) {
        /**
         * Exact, case-sensitive match: classId "follow" gives true, while "Follow" or any other
         * value gives false.
         */
        fun isFollow(): Boolean = "follow" == classId
    }

    /**
     * 与 [Home] 重复参数
     */
    @Transient
    class HomeSid(
        val classId: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    @Transient
    class Search(
        val keyword: String,
        val originType: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    /**
     * Has no sid or keyword, only the list and current item; its id is derived the same way as
     * Home's.
     */
    @Transient
    class SearchCombine(
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : TplOpenType {
        override var id: String
            get() = AppUtils.getTemplateId(this)
            set(_) {}
    }

    @Transient
    class V2Like(
        val userId: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    @Transient
    class CollectionAndLike(
        val userId: String,
        override var sid: String,
        val isLike:Boolean,
        val originType: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    /**
     * isPersonalHomepage defaults to false, so callers that do not open from the personal homepage
     * can omit it.
     */
    @Transient
    class UserCenter(
        val userId: String,
        val originType: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?,
        /**从个人主页打开 */
        val isPersonalHomepage: Boolean  = false
    ) : SidList(sid, templates, currentTemplate)

    @Transient
    class Album(
        val albumId: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    @Transient
    class Purport(
        val urlScheme: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    @Transient
    class Filter(
        val tags: Array<String>,
        val sortBy: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    @Transient
    class GroupWork(
        val workId: String,
        val groupChatId: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)

    @Transient
    class VideoCollection(
        val originId: String,
        val collectionType: String,
        override var sid: String,
        override val templates: ArrayList<MTopic>,
        override var currentTemplate: MTopic?
    ) : SidList(sid, templates, currentTemplate)
}

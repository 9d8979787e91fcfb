/*
 * Declares deprecated VideoOpenType variants, each a plain holder for one video source's data.
 * Most list variants pair a source id with an optional sid, the clicked MSquareVideo and a mutable
 * dataList, so a receiver tells sources apart only by the concrete class and can swap the list
 * after construction. Several variants add a no-arg constructor that fills empty strings, nulls, a
 * new MSquareVideo and an empty ArrayList. Variants with no fields carry meaning through their
 * type alone.
 */
package com.selvinor.SelneLio.constants

import com.prilanor.android.annotation.Transient
import com.selvinor.SelneLio.model.MSquareVideo

@Deprecated("广场已废弃")
interface SquareOpenType : VideoOpenType {
    /**
     * Carries only a video id; the comment-list flag is off unless the caller passes true.
     */
    @Transient
    class Default(val videoId:String, val isShowCommentList:Boolean = false): SquareOpenType

    /**
     * userId may be null here, but clickItem must always be supplied.
     */
    @Transient
    class UserWork(val userId: String?, val sid: String = "",
                   val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType

    /** A group work's videos (social's group work pages, content's video detail list). */
    @Transient
    class GroupWork(val workId: String?, val groupChatId: String, val sid: String = "",
                    val clickItem: MSquareVideo?, var dataList: ArrayList<MSquareVideo>) : SquareOpenType

    /**
     * Same fields as UserWork, so only the class distinguishes a liked list from a work list.
     */
    @Transient
    class UserLike(val userId: String?, val sid: String = "",
                   val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType

    /**
     * Unlike UserWork and UserLike, userId is non-null here.
     */
    @Transient
    class UserFavorite(val userId: String, val sid: String = "",
                       val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType

    /**
     * sid is nullable even though it defaults to "", so readers must still handle null.
     */
    @Transient
    class SquareIntro(val introUid: String?, val introVersion: String?,
                      val sid: String?= "",
                      val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        /**
         * SquareIntro() yields null intro fields, sid "", a blank MSquareVideo and a dataList of
         * size 0.
         */
        constructor() : this(null, null, "",
                MSquareVideo(),
                ArrayList<MSquareVideo>()
        )
    }

    /**
     * Has no fields; the type itself is the whole signal.
     */
    @Transient
    @Suppress("FINITE_BOUNDS_VIOLATION_IN_JAVA")
    class SquareIntroHomeFull() : SquareOpenType

    /**
     * Holds no source id, only sid, the clicked item and its list.
     */
    @Transient
    class SquareFollow(val sid: String?= "",
                        val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        constructor() : this("", MSquareVideo(),ArrayList<MSquareVideo>())
    }

    @Transient
    class InTimeCollect(val inTimeId: String,
                       val sid: String?= "",
                       val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        /**
         * Passes "" for both inTimeId and sid.
         */
        constructor() : this("", "",MSquareVideo(),ArrayList<MSquareVideo>())
    }

    @Transient
    class SubjectsCollect(val subjectId: String,
                          val sid: String?= "",
                          val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        constructor() : this("", "", MSquareVideo(),ArrayList<MSquareVideo>())
    }
    /**
     * Unlike SubjectsCollect, sid is a non-null String here.
     */
    @Transient
    class SubjectsInTimeCollect(val subjectId: String,
                          val sid: String = "",
                          val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        constructor() : this("", "", MSquareVideo(),ArrayList<MSquareVideo>())
    }

    @Transient
    class TplCollect(val tplId: String,
                          val sid: String?= "",
                          val clickItem: MSquareVideo,
                          var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        constructor() : this("", "", MSquareVideo(),ArrayList<MSquareVideo>())
    }

    @Transient
    class MusicCollect(val videoId: String, val musicId: String?, val musicSource: String?,
                       val sid: String?= "",
                       val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        /**
         * Fills videoId "", musicId "", musicSource null and sid "".
         */
        constructor() : this("", "", null, "",MSquareVideo(),ArrayList<MSquareVideo>())
    }

    @Transient
    class PropCollect(val propId: String,
                      val sid: String?= "",
                      val clickItem: MSquareVideo, var dataList: ArrayList<MSquareVideo>) : SquareOpenType {
        constructor() : this("", "", MSquareVideo(),ArrayList<MSquareVideo>())
    }

    /**
     * 视频搜索
     *
     * @param searchKey 搜索关键词
     * @param clickItem 当前点击项
     * @param dataList 列表数据
     */
    @Transient
    class VideoSearch(
        val searchKey: String? = null,
        val sid: String = "",
        val clickItem: MSquareVideo,
        var dataList: ArrayList<MSquareVideo>? = null
    ) : SquareOpenType

    /**
     * Has no fields, like SquareIntroHomeFull.
     */
    @Transient
    @Suppress("FINITE_BOUNDS_VIOLATION_IN_JAVA")
    class SquareQuestion() : SquareOpenType

    /**
     * Carries only a video id and no list or clicked item.
     */
    @Transient
    class SchoolWork(val videoId:String) : SquareOpenType
}

/*
 * A sealed set of screen and list contexts in which posts are shown, each case carrying only the
 * ids that context needs, such as a subject id, a user id or a circle flag. Stateless cases are
 * singletons, and the rest are classes even when they have no fields. Classes without fields get
 * identity equality, so two separately created instances are never equal; match them with `is`
 * instead. Because SquareSubjectCollection extends the open SquareCollection, an `is
 * SquareCollection` check also matches it.
 */
package com.prilanor.android.module.api.post

import java.io.Serializable

/**
 * Implements Serializable, so every case must hold only serializable fields; the String and
 * Boolean fields here are.
 */
sealed class PostScene : Serializable {
    /** 默认 */
    object NORMAL : PostScene()

    /** 圈子列表 */
    class CircleList : PostScene()

    /** 圈子详情 */
    class CircleDetailList(val subjectId: String) : PostScene()

    /** 圈子预览列表 */
    class CirclePreviewList : PostScene()

    /** 动态/圈子详情，需要详情参数 **/
    class PostDetail(val subjectId: String, val isCircle: Boolean) : PostScene()

    class VerifyPostDetail(val subjectId: String) : PostScene()

    /** 话题广场-合集中话题 */
    class CircleSubjectCollection(val subjectsCollectionId: String) : PostScene()

    /**
     * Own and Like share this userId, and because it is a var, it can be reassigned after
     * construction.
     */
    sealed class PersonalPage(var userId: String) : PostScene() {
        /** 用户主页-TA */
        class Own(userId: String) : PersonalPage(userId)
        /** 用户主页-喜欢 */
        class Like(userId: String) : PersonalPage(userId)
    }

    /** 我的-我的帖子列表页面 */
    object MinePostsPage : PostScene()

    /** 我的-我喜欢的列表页面 */
    object MineLikePage : PostScene()

    /** 我的-收藏列表页面 */
    object MineCollectionPage : PostScene()

    /** 发布失败弹框列表页 */
    object PublishFailureList : PostScene()

    /** 话题广场-推荐 */
    class SquareRecommend : PostScene()

    /** 话题广场-提问 */
    class SquareQuestion : PostScene()

    /** 话题广场-关注 */
    class SquareFollow : PostScene()

    /** 话题广场-搜索页 */
    class SearchList : PostScene()

    /** 话题广场-合集列表 */
    open class SquareCollection : PostScene()

    /** 话题广场-合集中话题 */
    class SquareSubjectCollection(val subjectId: String) : SquareCollection()

    /** 圈子首页-待处理动态列表 */
    class PendingPublishList : PostScene()

    /** 圈子首页-待处理动态 */
    class PendingPublishDetail: PostScene()

    /* 话题广场-圈子详情-搜索页 */
    class CircleSearchList : PostScene()
}

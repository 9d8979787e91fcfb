/*
 * Maps follow-state codes to relations with their button text, and gives the relation each one
 * becomes when the current user's own follow flips: mutual and followed-by swap, following and
 * not-followed swap, and NOT maps to itself.
 */
package com.selvinor.SelneLio.module.concern

enum class ConcernType(val followType: Int, val actionText: String) {
    // 互相关注
    MUTUAL_CONCERN(1, "互相关注") {
        override fun changeRelation() = USERS_FOLLOW_ME
    },

    // 用户关注我
    USERS_FOLLOW_ME(2, "回关") {
        override fun changeRelation() = MUTUAL_CONCERN
    },

    // 我关注用户
    I_FOLLOW_USERS(3, "已关注") {
        override fun changeRelation() = DID_NOT_FOLLOW
    },

    // 未关注
    DID_NOT_FOLLOW(4, "关注") {
        override fun changeRelation() = I_FOLLOW_USERS
    },

    NOT(0, "关注") {
        // NOT also stands for any code other than 1 to 4, so flipping an unknown state changes
        // nothing.
        override fun changeRelation() = this
    }
    ;

    abstract fun changeRelation(): ConcernType

    companion object {
        // 1 互相关注，2 用户关注我，3 我关注用户，4 未关注，其他为 NOT
        fun fromFollowType(followType: Int) = when (followType) {
            MUTUAL_CONCERN.followType -> MUTUAL_CONCERN
            USERS_FOLLOW_ME.followType -> USERS_FOLLOW_ME
            I_FOLLOW_USERS.followType -> I_FOLLOW_USERS
            DID_NOT_FOLLOW.followType -> DID_NOT_FOLLOW
            else -> NOT
        }
    }
}

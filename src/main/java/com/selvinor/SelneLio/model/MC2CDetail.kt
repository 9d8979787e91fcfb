/*
 * Carries the settings for one conversation between two users as an immutable, serializable value,
 * and every field has a default. The two private-letter fields hold raw strings, which the helper
 * methods compare with PrivateLetterType values.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

data class MC2CDetail(
    val msgClearTime: Long = 0,
    val followType: Int = 0,
    val noDisturbMode: Boolean = false,
    val isLimit: Boolean = false,
    val isChatEach: Boolean = false,
    val loginUserPrivateLetter: String = "",
    val toUserPrivateLetter: String = "",
    val isBlockPrivateUser : Boolean = false,
    val addGreetLimitTips: Boolean = false,
) : Serializable {
    companion object {
        const val serialVersionUID = -5480880L
    }

    /**
     * Compares by exact, case-sensitive string equality with the value of the given type.
     */
    fun loginUserPrivateLetterOf(type: PrivateLetterType): Boolean {
        return loginUserPrivateLetter == type.value
    }

    fun toUserPrivateLetterOf(type: PrivateLetterType): Boolean {
        return toUserPrivateLetter == type.value
    }
}

/*
 * Builds PersonalWorksItem entries, with behavior chosen by who is viewing the profile. isSelf
 * compares the profile id with the account held in accountApi. By default, a private topic becomes
 * a normal item only on one's own profile and only for one's own topic. Otherwise it becomes an
 * Exception item with the private icon. OwnWorksFactory changes both methods. OtherWorksFactory
 * and GuestWorksFactory keep the base behavior.
 */
package app.personal.works

import app.view.common.toResString
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.selvinor.SelneLio.model.MTopic

sealed class PersonalWorksFactory {

    fun isSelf(userId: String): Boolean {
        return userId == accountApi.user.id
    }

    open fun createNormalItem(
        userId: String,
        topic: MTopic,
        isPublic: Boolean = false,
    ): PersonalWorksItem {
        return PersonalWorksItem.Normal(topic, isPublic)
    }

    open fun createPrivateItem(
        userId: String,
        topic: MTopic,
        isPublic: Boolean,
    ): PersonalWorksItem {
        // Both checks are needed. The profile must be the account's own, and the topic's author
        // must also be that account.
        return if (isSelf(userId) && topic.userId.id == accountApi.user.id)
            createNormalItem(userId, topic) else {
            PersonalWorksItem.Exception(
                topic,
                message = if (topic.deleteText.isNotEmpty()) topic.deleteText else R.string.personal_works_private.toResString(),
                resId = R.drawable.ic_personal_works_private,
                showDelete = isPublic,
            )
        }
    }

    /**
     * 自己的作品
     */
    object OwnWorksFactory : PersonalWorksFactory() {
        override fun createPrivateItem(
            userId: String,
            topic: MTopic,
            isPublic: Boolean
        ): PersonalWorksItem {
            // On one's own profile, private topics always become normal items, whoever wrote them.
            // Elsewhere the base rule applies with showDelete forced to false.
            return if (isSelf(userId)) createNormalItem(
                userId,
                topic
            ) else super.createPrivateItem(userId, topic, false)
        }

        override fun createNormalItem(
            userId: String,
            topic: MTopic,
            isPublic: Boolean,
        ): PersonalWorksItem {
            // The isPublic argument is ignored and replaced with isSelf, so normal items are
            // public only on the account's own profile.
            return super.createNormalItem(userId, topic, isSelf(userId))
        }
    }

    /**
     * 别人的作品
     */
    object OtherWorksFactory : PersonalWorksFactory()

    /**
     * 游客的作品
     */
    object GuestWorksFactory : PersonalWorksFactory()
}

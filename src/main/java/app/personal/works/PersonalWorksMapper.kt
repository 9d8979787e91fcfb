/*
 * Converts between MTopic and PersonalWorksItem and holds the accountApi that
 * PersonalWorksFactory.isSelf reads. toWorksItem picks the item kind from the topic's shortVideo.
 * A topic without one is normal. A deleted video becomes a delete-icon Exception. A private video
 * goes to the factory's private rule. Anything else is normal. toWorksResult applies this to a
 * whole page and keeps the page's sid and extra.
 */
package app.personal.works

import app.view.common.toResString
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.selvinor.SelneLio.model.MTopic

/**
 * A mutable top-level var that defaults to AccountService. The factory's isSelf checks read its
 * user id.
 */
@AutoWired
var accountApi: AccountAPI = AccountService

/**
 * 装换
 */
fun PersonalWorksItem.toTopic(): MTopic {
    return when (this) {
        is PersonalWorksItem.Drafts -> MTopic()
        is PersonalWorksItem.Exception -> data
        is PersonalWorksItem.Normal -> data
    }
}

fun List<PersonalWorksItem>.toTopics(): List<MTopic> {
    // Drafts are dropped, so the result can be shorter than the input. For example, [Drafts,
    // Normal, Exception] gives two topics.
    return mapNotNull {
        when (it) {
            is PersonalWorksItem.Drafts -> null
            is PersonalWorksItem.Exception -> it.toTopic()
            is PersonalWorksItem.Normal -> it.toTopic()
        }
    }
}

fun MTopic.toWorksItem(
    userId: String,
    worksFactory: PersonalWorksFactory
): PersonalWorksItem {
    return if (shortVideo == null) {
        worksFactory.createNormalItem(userId, this)
    } else shortVideo!!.run {
        // Deletion is checked before privacy, so a deleted private video shows as deleted. Its
        // delete option is offered only on the account's own profile.
        if (isDeleted) {
            val isSelf = worksFactory.isSelf(userId)
            PersonalWorksItem.Exception(
                this@toWorksItem,
                message = if (this@toWorksItem.deleteText.isNotEmpty()) this@toWorksItem.deleteText else R.string.personal_works_delete.toResString(),
                resId = R.drawable.ic_personal_works_delete,
                showDelete = isSelf,
            )
        } else if (isPrivateVideo()) {
            worksFactory.createPrivateItem(
                userId,
                this@toWorksItem,
                isPublic = worksFactory.isSelf(userId),
            )
        } else {
            worksFactory.createNormalItem(userId, this@toWorksItem)
        }
    }
}

fun SidListResult<MTopic>.toWorksResult(
    userId: String,
    worksFactory: PersonalWorksFactory
): SidListResult<PersonalWorksItem> {
    // Only data is converted. The sid and extra are passed through unchanged, so paging continues
    // from the same cursor.
    return SidListResult(sid, data.toWorksItems(userId, worksFactory), extra)
}

fun List<MTopic>.toWorksItems(
    userId: String,
    worksFactory: PersonalWorksFactory
): List<PersonalWorksItem> {
    return map { it.toWorksItem(userId, worksFactory) }
}

package shared.base.app.kit.user

import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.model.Muser

/** Checks of a user against the signed-in account. */
object UserUtils {

    private val accountApi: AccountAPI get() = AccountService

    /** True when someone is signed in and user is that account's user (same id). */
    @JvmStatic
    fun isSelf(user: Muser?): Boolean =
        user != null && accountApi.isLogin && user.id == accountApi.user.id

    @JvmStatic
    fun isCurrentUser(user: Muser?): Boolean = isSelf(user)

    /** True for a loaded user, one with an id. */
    @JvmStatic
    fun isValid(user: Muser?): Boolean = user != null && !user.id.isNullOrEmpty()

    /** Stores user as the signed-in account's user when it is that account's (another user's profile is not stored). */
    @JvmStatic
    fun update(user: Muser) {
        if (isSelf(user)) accountApi.update(user)
    }
}

package app.main.ui.module.userinfo.fragment.personal.tab

import java.io.Serializable

/**
 * State of a tab of the user page. The page sets Default/Normal/LoggedIn/LoggedOut/Blocked/Blocking
 * on all its tabs; a list tab loads only under Success and shows its empty view for Empty, Block
 * (the user is blocked) and Blocked, and nothing for Hidden.
 */
sealed class TabState : Serializable {
    object Default : TabState()
    object Normal : TabState()
    object LoggedIn : TabState()
    object LoggedOut : TabState()
    object Blocked : TabState()
    object Blocking : TabState()
    object Hidden : TabState()
    object Success : TabState()
    object Empty : TabState()
    object Block : TabState()
}

package app.main.ui.module.userinfo.fragment.personal.tab

/**
 * A user-page tab that holds tabs of its own (PersonLikeCombineFragment): the tab layout selects
 * its first inner tab when the page's tabs are set up.
 */
interface ITab {
    fun selectTab(position: Int)
}

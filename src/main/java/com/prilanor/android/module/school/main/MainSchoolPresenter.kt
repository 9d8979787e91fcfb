/*
 * Drives the school main screen by loading the user's rights, then the user's own schools, then
 * one page of recommended schools, and turning them into the titled rows that the list view shows.
 * loadData chains these three model calls through callbacks, and each step starts the next one
 * only on success. loadMoreSchool fetches only the next recommended page from the stored sid
 * cursor. refreshList either rebuilds the cached mine, recommend and row lists or appends the new
 * recommended rows, then passes the view just the rows that changed. loadMoreSchool's notice
 * branch reads rights, so a loadData call must have succeeded first.
 */
package com.prilanor.android.module.school.main

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter.CountedItemBinder
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter.ListItem
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter.MembersItemBinder
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter.TitleModel
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter.Type
import com.selvinor.SelneLio.model.school.MSchoolInfo
import com.selvinor.SelneLio.model.school.MSchoolRecommendInfo
import com.selvinor.SelneLio.model.school.MSchoolRights

class MainSchoolPresenter : MainSchoolContract.Presenter() {

    @AutoWired
    private lateinit var accountApi: AccountAPI
    /**
     * Set only after a successful rights check in loadData. Because it is lateinit, reading it
     * before then throws.
     */
    private lateinit var rights: MSchoolRights
    private var listComplete = false

    private val pageSize = 20
    /**
     * Paging cursor taken from the last recommend reply. An empty value asks for the first page,
     * and the model marks the list complete when a reply carries an empty one.
     */
    private var sid = ""
    private val mineList = mutableListOf<MSchoolInfo>()
    private val recommendList = mutableListOf<MSchoolRecommendInfo>()
    /**
     * Rows currently shown. refreshList clears and refills this list on refresh and appends to it
     * on load-more.
     */
    private val entryList = mutableListOf<ListItem>()

    /**
     * Adds the given schools to newMineList, then fetches the first recommend page on refresh (else
     * the page at the presenter's current sid) and rebuilds the list from both.
     */
    private class LoadDataListener(
            private val presenter: MainSchoolPresenter,
            private val newMineList: MutableList<MSchoolInfo>,
            private val newRecommendList: MutableList<MSchoolRecommendInfo>,
            private val refresh: Boolean
    ) : (List<MSchoolInfo>) -> Unit {
        override fun invoke(data: List<MSchoolInfo>) {
            newMineList += data
            presenter.loadRecommendList(if (refresh) "" else presenter.sid, RecommendCallback())
        }

        // Shares the outer listener's lists and refresh flag, so the page it receives is merged
        // with the mine schools gathered before it.
        inner class RecommendCallback : (String, Boolean, List<MSchoolRecommendInfo>) -> Unit {
            override fun invoke(sid: String, complete: Boolean, data: List<MSchoolRecommendInfo>) {
                // Storing the reply's sid lets the next loadMoreSchool call continue after this
                // page.
                presenter.sid = sid

                newRecommendList += data

                presenter.refreshList(newMineList, newRecommendList, presenter.entryList, refresh, complete)
            }
        }
    }

    /**
     * Used by loadMoreSchool for a single next page. Its mine list stays empty and refresh is
     * false, so refreshList only appends recommended rows.
     */
    private class LoadDataRecommendListener(
            private val presenter: MainSchoolPresenter,
            private val newRecommendList: MutableList<MSchoolRecommendInfo>,
            private val newMineList: MutableList<MSchoolInfo>,
            private val refresh: Boolean
    ) : (String, Boolean, List<MSchoolRecommendInfo>) -> Unit {
        override fun invoke(sid: String, complete: Boolean, data: List<MSchoolRecommendInfo>) {
            presenter.sid = sid
            newRecommendList += data
            presenter.refreshList(newMineList, newRecommendList, presenter.entryList, refresh, complete)
        }
    }

    fun loadData(refresh: Boolean) {
        val newMineList = mutableListOf<MSchoolInfo>()
        val newRecommendList = mutableListOf<MSchoolRecommendInfo>()

        model.checkUserRights(object : MainSchoolContract.Model.Callback {
            override fun onRightsLoaded(rights: MSchoolRights?, e: ClientError?) {
                if (e == null) {
                    // A reply without an error is taken to carry rights, and the !! throws if it
                    // does not.
                    this@MainSchoolPresenter.rights = rights!!
                    // complete is passed as true so that the mine schools from the next reply are
                    // kept.
                    loadMineList(newMineList, newRecommendList, true, refresh)
                } else {
                    (view as MainSchoolContract.View).showNetworkError(e)
                }
            }

            override fun onSchoolListLoaded(data: List<MSchoolInfo>, e: ClientError?) { }

            override fun onRecommendListLoaded(sid: String, complete: Boolean, data: List<MSchoolRecommendInfo>, e: ClientError?) { }
        })
    }

    /**
     * 加载我的学校列表
     */
    fun loadMineList(newMineList: MutableList<MSchoolInfo>,
                    newRecommendList: MutableList<MSchoolRecommendInfo>,
                    complete: Boolean,
                    refresh: Boolean) {
        // An error here goes to showNetworkError and stops the chain, so no recommend page is
        // fetched.
        model.loadMineList(object : MainSchoolContract.Model.Callback {
            override fun onRightsLoaded(rights: MSchoolRights?, e: ClientError?) { }

            override fun onSchoolListLoaded(data: List<MSchoolInfo>, e: ClientError?) {
                if (e == null) {
                    if (complete) {
                        // When complete is false the reply's schools are dropped, but the
                        // recommend page still loads.
                        newMineList += data
                    }
                    val listener = LoadDataListener(this@MainSchoolPresenter, newMineList, newRecommendList, refresh)
                    // The mine schools were already added above, so the listener gets an empty
                    // list and only serves to start the recommend request.
                    listener(emptyList())
                }else {
                    (view as MainSchoolContract.View).showNetworkError(e)
                }
            }

            override fun onRecommendListLoaded(sid: String, complete: Boolean, data: List<MSchoolRecommendInfo>, e: ClientError?) { }
        })
    }

    /**
     * Unlike the other steps, a failed request here shows the empty view rather than a network
     * error. The callback is then not called, so sid and the rows stay as they were.
     */
    private fun loadRecommendList(sid: String, callback: (String, Boolean, List<MSchoolRecommendInfo>) -> Unit) {
        model.loadRecommendList(pageSize, sid, object : MainSchoolContract.Model.Callback {
            override fun onRightsLoaded(rights: MSchoolRights?, e: ClientError?) { }

            override fun onSchoolListLoaded(data: List<MSchoolInfo>, e: ClientError?) { }

            override fun onRecommendListLoaded(sid: String, complete: Boolean, data: List<MSchoolRecommendInfo>, e: ClientError?) {
                if (e == null) {
                    callback(sid, complete, data)
                } else {
                    view.showEmptyView()
                }
            }
        })

    }


    /**
     * When isEmpty is false, this loads the next recommend page at sid. When it is true, it picks
     * a notice from rights: an empty desc with canJoin true gives the no-zone notice, and an empty
     * desc with canJoin false gives the variant that takes the rights name. Any other case,
     * including a null canJoin, shows the reject notice with desc.
     */
    fun loadMoreSchool(isEmpty: Boolean) {
        val newMineList = mutableListOf<MSchoolInfo>()
        val newRecommendList = mutableListOf<MSchoolRecommendInfo>()
        if (!isEmpty) {
            // This calls the model directly rather than loadRecommendList, so a failure here shows
            // a network error instead of the empty view.
            model.loadRecommendList(pageSize, sid, object : MainSchoolContract.Model.Callback {
                override fun onRightsLoaded(rights: MSchoolRights?, e: ClientError?) { }

                override fun onSchoolListLoaded(data: List<MSchoolInfo>, e: ClientError?) { }

                override fun onRecommendListLoaded(
                        sid: String,
                        complete: Boolean,
                        data: List<MSchoolRecommendInfo>,
                        e: ClientError?
                ) {
                    if (e == null) {
                        // Fresh empty lists and refresh false make refreshList append only this
                        // page.
                        val listener = LoadDataRecommendListener(this@MainSchoolPresenter, newRecommendList, newMineList, false)
                        listener(sid, complete, data)
                    }else {
                        (view as MainSchoolContract.View).showNetworkError(e)
                    }
                }
            })
        } else if (rights.desc.isNullOrEmpty() && rights.canJoin == true) {
            (view as MainSchoolContract.View).showNoZoneNotice()
        } else if (rights.desc.isNullOrEmpty() && rights.canJoin == false) {
            (view as MainSchoolContract.View).showNoZoneNeedCJNotice(rights.name)
        } else {
            (view as MainSchoolContract.View).showRejectNotice(rights.desc)
        }
    }

    /**
     * entryList is passed in, and callers give the presenter's own list, so the clearing and
     * appending here change the rows on screen.
     */
    fun refreshList(newMineList: MutableList<MSchoolInfo>,
                    newRecommendList: MutableList<MSchoolRecommendInfo>,
                    entryList: MutableList<ListItem>,
                    refreshWay: Boolean, complete: Boolean) {
        val dataList = mutableListOf<ListItem>()
        // Refresh example: 2 mine schools and 3 recommended ones give a mine title, 2 mine rows, a
        // recommend title and 3 recommend rows. That is 7 rows in all, and all 7 go to the view.
        if (refreshWay) {
            mineList.clear()
            recommendList.clear()
            entryList.clear()
            mineList += newMineList
            recommendList += newRecommendList
            // A section's title row is added only when the section has schools, so an empty
            // section adds no rows at all.
            if (newMineList.isNotEmpty()) {
                // 我的学校 title
                entryList += ListItem(
                    Type.SCHOOL_TITLE,
                    TitleModel(TitleModel.Type.MINE),
                    null
                )
                // 我的学校 item
                newMineList.forEach {
                    entryList += ListItem(
                        Type.SCHOOL_MINE,
                        CountedItemBinder(it.imageUrl, it.name, it.memberTotal),
                        it
                    )
                }
            }

            if (newRecommendList.isNotEmpty()) {
                // 推荐学校 title
                entryList += ListItem(
                    Type.SCHOOL_TITLE,
                    TitleModel(TitleModel.Type.RECOMMEND),
                    null
                )

                // 推荐学校 item
                newRecommendList.forEach {
                    entryList += ListItem(
                        Type.SCHOOL_RECOMMEND,
                        MembersItemBinder(
                            it.imageUrl,
                            it.name,
                            it.memberTotal,
                            it.userInfos
                        ),
                        it
                    )
                }
            }
            dataList += entryList
        } else {
            // Append example: a page of 20 recommended schools adds 20 rows to entryList. Only
            // those 20 are sent to the view, with refreshWay false, and no title row is added.
            recommendList += newRecommendList
            val lastList = mutableListOf<ListItem>()
            if (newRecommendList.isNotEmpty()) {
                newRecommendList.forEach {
                    lastList += ListItem(
                        Type.SCHOOL_RECOMMEND,
                        MembersItemBinder(
                            it.imageUrl,
                            it.name,
                            it.memberTotal,
                            it.userInfos
                        ),
                        it
                    )
                }
            }
            entryList += lastList
            dataList += lastList
        }

        listComplete = complete
        (view as MainSchoolContract.View).showSchoolList(dataList, refreshWay, complete)
    }

    override fun start() {}

    override fun stop() {}
}

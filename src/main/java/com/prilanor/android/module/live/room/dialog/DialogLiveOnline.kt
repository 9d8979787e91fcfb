/*
 * Lists the users online in a live room inside a bottom sheet. When the view is created, the list
 * gets an empty view and its adapter, and the online list for liveId is requested. Tapping a row,
 * or the user's own avatar, opens a user card through the LiveProviderFragment found from the
 * component, then closes the sheet. As that card's listener, the sheet routes profile picks
 * according to liveMode. It passes follow changes up to the top fragment and closes on a chat
 * request.
 */
package com.prilanor.android.module.live.room.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.entity.LiveOnlineBean
import com.prilanor.android.module.live.room.LiveRoomTopFragment
import com.prilanor.android.module.live.room.adapter.LiveOnlineAdapter
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.module.live.http.FollowService as OnlineListService
import com.prilanor.android.module.widget.EmptyStyle
import app.social.nav.PageNavigator as CommentPresenter

class DialogLiveOnline(
    component: ViewComponent,
    private val liveId: String,
    private val liveMode: LiveMode,
    private val listener: LiveOnlineListener
) : LocalDialogBase(component),
    DialogLiveUserInfo.LiveUserInfoListener {

    @AutoWired
    @Transient
    @JvmField
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    /** Bound by the view binding: the close button and the own row's "give" button. */
    @JvmField
    var ivClose: ImageView? = null

    @JvmField
    var tvRankSelfGive: TextView? = null

    /** The own row's give button: closes and opens the anchor's card (gifts are sent from there). */
    fun sendGiftsToAnchor() {
        // The sheet closes before the listener is told, so whatever the listener opens is not
        // stacked under this sheet.
        dismiss()
        listener.onNonAudioSelected()
    }

    /** The own avatar or name: opens the current user's own card, then closes. */
    fun showSelfInfo() {
        // With no current user, nothing opens and the sheet stays open.
        val user = com.prilanor.android.common.mic.CurrentUserHolder.currentUser ?: return
        // If no provider fragment was found, no card opens, but the sheet still closes.
        provider?.showUserInfoDialog(user.userID, user.userName)
        dismiss()
    }

    interface LiveOnlineListener {
        fun onUserSelected(userId: String, name: String?, avatarUrl: String?)
        fun onNonAudioSelected()
    }

    private val commentPresenter = CommentPresenter()

    @BindView(5311)
    lateinit var tvRankSelfCount: TextView

    @BindView(5312)
    lateinit var tvRankSelfDistance: TextView

    @BindView(5315)
    lateinit var tvRankSelfName: TextView

    @BindView(5316)
    lateinit var tvRankSelfNum: TextView

    @BindView(4372)
    lateinit var ivRankSelfAvatar: ImageView

    @BindView(4373)
    lateinit var ivRankSelfCrown: ImageView

    @BindView(4314)
    lateinit var ivVipFrame: ImageView

    @BindView(4315)
    lateinit var ivVipLabel: ImageView

    @BindView(4184)
    lateinit var groupDistance: Group

    @BindView(4733)
    lateinit var rvList: RecyclerViewWrapper

    /**
     * Created on first access, which happens when onViewCreated assigns it to the list.
     */
    val onlineListAdapter by lazy {
        LiveOnlineAdapter(component, object : LiveOnlineAdapter.OnItemClickListener<LiveOnlineBean.OnlineListBean> {
            override fun onItemClick(data: LiveOnlineBean.OnlineListBean, position: Int) {
                val onlineListBean = data as LiveOnlineBean.OnlineListBean
                // The card opens first and this sheet closes right after.
                provider.showUserInfoDialog(onlineListBean.userId, onlineListBean.name)
                dismiss()
            }
        })
    }

    /**
     * The lookup runs once, on first use, and its result is reused for every later tap.
     */
    private val provider by lazy { component.findComponentByType(LiveProviderFragment::class.java, true) }

    private val httpClient by lazy { OnlineListService(component) }

    init {
        setContentView(R.layout.dialog_live_online)
        setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        rvList.run {
            layoutType = 0
            setupLayoutManager()
            // The empty state shows a title and subtitle but no action button.
            setEmptyView(
                EmptyView(
                    component.theActivity, EmptyStyle().apply {
                        actionVisible = false
                        subtitleVisible = true
                        title = component.getAppString(R.string.live_dialog_online_empty)
                        subtitle = component.getAppString(R.string.live_dialog_online_empty_sub)
                    }
                )
            )
            adapter = onlineListAdapter
        }

        // The request goes out after the adapter is attached and runs on every view creation. The
        // callback is handed this dialog.
        httpClient.fetchOnlineList(liveId, OnlineListCallback(this))
    }

    /**
     * Called back from the user card. In AUDIO mode the chosen user's id, name and avatar go to
     * onUserSelected. In any other mode only onNonAudioSelected fires and the user data is
     * dropped. The sheet closes in both cases.
     */
    override fun onUserProfileUpdated(userId: String, userName: String?, avatarUrl: String?) {
        if (liveMode == LiveMode.AUDIO) {
            listener.onUserSelected(userId, userName, avatarUrl)
        } else {
            listener.onNonAudioSelected()
        }
        dismiss()
    }

    override fun onFollowStateChanged(userId: String, isFollowed: Boolean) {
        // If the component is not a LiveRoomTopFragment, the follow change is ignored here.
        val topFragment = component as? LiveRoomTopFragment
        topFragment?.onFollowStateChanged(userId, isFollowed)
    }

    override fun onChatRequested(userId: String) {
        // The chat request only closes the sheet; userId is not used.
        dismiss()
    }
}

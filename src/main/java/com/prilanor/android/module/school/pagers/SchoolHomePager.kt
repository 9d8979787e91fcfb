/*
 * Shows a school's home page: cover, creator, description, linked chat group and a paged,
 * refreshable list of dynamics videos. Setup wires the title bar and the list, and hides the group
 * entry, add button and divider until data arrives. loadSchoolDetails asks the presenter for the
 * details and for a fresh first page of dynamics. The presenter answers through
 * onSchoolDetailsLoaded and onDynamicsLoaded, which fill the views and recompute button and
 * divider visibility. Click handlers read the presenter's cached schoolDetails, so they do nothing
 * before it is set, and pagers they open report a Boolean where true triggers a reload.
 */
package com.prilanor.android.module.school.pagers

import android.os.Bundle
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import butterknife.OnClick

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.mvp.LocalMVPPagerBase
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.adapter.SchoolGroupDynamicsAdapter
import com.prilanor.android.module.school.dialog.SchoolJoinGroupDialog
import com.prilanor.android.module.school.mvp.SchoolHomePresenter
import com.prilanor.android.module.school.widgets.BehindExpandTextView
import com.prilanor.android.module.school.widgets.SchoolUserView
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.view.core.container.SimpleShadow
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.group.work.GroupWorkVideo
import com.selvinor.SelneLio.model.school.MSchoolDetails

import kotlin.LazyThreadSafetyMode

import com.prilanor.android.common.widget.onLoaded as loadCompleted
import com.prilanor.android.common.widget.onLoadFailed as loadUncompleted
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.module.school.mvp.SchoolHomeView
import com.prilanor.android.module.school.dialog.ShareBottomDialog
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyStyle
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.view.refresh.OnLoadListener
import java.io.Serializable

class SchoolHomePager : LocalMVPPagerBase<SchoolHomePresenter>(), SchoolHomeView {

    companion object {
        const val INITIAL_FLAG = 0
    }

    @AutoWired
    @Transient
    lateinit var videoDetailAPI: VideoDetailAPI

    /**
     * The current user's id is compared with creatorId to decide which controls only the creator
     * sees and where the group button leads.
     */
    @AutoWired
    @Transient
    lateinit var accountAPI: AccountAPI

    override fun bindLayout(): Int = R.layout.pager_school_home

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Built on first use with no locking, so it must only be touched from one thread, the UI
     * thread here.
     */
    private val glideManager by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoader2.with(component)
    }

    /**
     * One instance is shared by the list setup and the item-click handler, which looks up the
     * clicked holder through it.
     */
    private val dynamicsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SchoolGroupDynamicsAdapter(component)
    }

    /**
     * The first network load waits for the lazy-load hook rather than view setup.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        loadSchoolDetails()
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        val titleBar = contentView.findViewById<ActionTitleBar>(R.id.titleBar)
        // Stays hidden until onSchoolDetailsLoaded confirms the current user is the creator.
        titleBar.hideRightOption()
        titleBar.setCallback(object : CommonTitleBar.Callback2() {
            // The right option (shown to the creator only) opens the school's manage pager.
            override fun onRightOptionClick() {
                // Before details have loaded the click is ignored.
                val details = presenter.schoolDetails ?: return
                // A true result from the manage pager reloads details and dynamics through
                // SchoolHomePagerManageCallback.
                dispatchPager<Boolean>(SchoolManagePager::class.java, mapOf("PARAM_SCHOOL_DETAIL" to details), null)
                        .then(SchoolHomePagerManageCallback(this@SchoolHomePager))
            }
        })
        titleBar.setLeftBackDrawble(R.mipmap.ic_room_back)
        val sp = contentView.findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager)

        sp.apply {
            setAdapter(dynamicsAdapter)

            // 允许加载更多
            setLoadMoreEnable(true)
            setStateView(StateView(context).apply {
                errorImageRes = R.mipmap.icon_school_network_error
                // Retrying from the network error state re-runs both the details and the
                // first-page dynamics requests.
                setNetworkState { loadSchoolDetails() }
            })
            setEmptyView(EmptyView(context, EmptyStyle().apply {
                topPercent = 0.1f
                iconRes = R.mipmap.icon_school_dynamics_empty
                textGravity = Gravity.CENTER
                text = "暂时还没有学堂动态~"
            }).apply {
                titleView.setTextColor(getAppColor(R.color.gray_9999))
            })
            // Load-more passes false, so the presenter fetches the next page rather than
            // restarting from the first.
            setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
                override fun onLoading(recyclerView: RecyclerViewWrapper) {
                    presenter.loadDynamics(false)
                }
            })
            dynamicsAdapter.addOnItemClickListener(OnItemClickListener<GroupWorkVideo> { item, position ->
                onDynamicItemClicked(item, position)
            })
        }

        // With currentY 150 and maxY 300 the title alpha is 0.5; when maxY is 0 the guard sets it
        // fully opaque instead of dividing by zero.
        contentView.findViewById<DpDragScrollableLayout>(R.id.sv).originView.let {
            // The title fades in as the header scrolls away.
            (it as ScrollableLayout).setOnScrollListener { currentY, maxY ->
                titleBar.mainTitleView.alpha = if (maxY > 0) currentY.toFloat() / maxY else 1f
            }
        }
        // Initial state before any data; onSchoolDetailsLoaded and onDynamicsLoaded set these
        // again from the loaded details.
        contentView.findViewById<SimpleShadow>(R.id.btnGroup).isVisible = false
        contentView.findViewById<LinearLayout>(R.id.btnAddGroup).isVisible = false
        contentView.findViewById<View>(R.id.divider).isInvisible = true
    }

    /**
     * The clicked row's video ImageView is passed along with the item id; it is null when no
     * holder is found at that position or the holder is another type.
     */
    private fun onDynamicItemClicked(video: GroupWorkVideo, position: Int) {
        videoDetailAPI.forwardTplDetail<Serializable>(
            component, SquareOpenType.SchoolWork(video.id),
            (dynamicsAdapter.findHolderByPosition(position) as? SchoolGroupDynamicsAdapter.ViewHolder)?.ivVideo
        )
    }

    /**
     * Also called when the member avatars view is tapped. Linked multi-chat groups open the
     * relevance list; a non-creator opens the active group chat; the creator opens the setting
     * list when no active group id exists, otherwise the relevance list.
     */
    @OnClick(R.id.tvButton, R.id.btnAddGroup)
    fun onAddGroupClicked() {
        val schoolDetails = presenter.schoolDetails
        if (schoolDetails != null) {
            if (schoolDetails.isLinkMultiChatGroup) {
                // A true result from the relevance list reloads the page so the new group link
                // shows.
                dispatchPager<Boolean>(SchoolGroupRelevanceListPager::class.java, mapOf(
                        "entity" to schoolDetails), null).then(object : ValueCallback<Boolean> {
                    override fun onComplete(success: Boolean) {
                        if (success) {
                            loadSchoolDetails()
                        }
                    }
                })
            } else if (schoolDetails.creatorId != accountAPI.user.id) {
                // Non-creators go straight into the chat of the school's active group.
                ChatManager(component).openGroupChat(schoolDetails.activeChatGroupInfo.id)
            } else {
                // An empty active group id means nothing is linked yet, so the creator is sent to
                // the setting list to pick a group; both pagers receive the school id and details.
                dispatchPager<Boolean>(if (schoolDetails.activeChatGroupInfo.id.isEmpty()) SchoolGroupRelevanceSettingListPager::class.java else SchoolGroupRelevanceListPager::class.java,
                        mapOf("id" to schoolDetails.id,
                                "entity" to schoolDetails),
                        null
                ).then(object : ValueCallback<Boolean> {
                    override fun onComplete(success: Boolean) {
                        if (success) {
                            loadSchoolDetails()
                        }
                    }
                })
            }
        }
    }

    /**
     * Both requests go out together; results come back separately through onSchoolDetailsLoaded
     * and onDynamicsLoaded, in whatever order they finish.
     */
    fun loadSchoolDetails() {
        presenter.requestSchoolDetails()
        presenter.loadDynamics(true)
    }

    /**
     * A null result leaves every view unchanged; clientError is not used here.
     */
    override fun onSchoolDetailsLoaded(schoolDetails: MSchoolDetails?, clientError: ClientError?) {
        schoolDetails ?: return
        // 背景图片
        glideManager.load(requireView().findViewById<ImageView>(R.id.ivCover), schoolDetails.imageUrl).submit()
        glideManager.load(requireView().findViewById<ImageView>(R.id.ivPortrait), schoolDetails.creatorAvatar)
                .circleCrop().submit()
        requireView().findViewById<ActionTitleBar>(R.id.titleBar).setTitle(schoolDetails.name)

        // For creatorName "A" and memberTotal 12 this reads "A · 12人已加入".
        requireView().findViewById<TextView>(R.id.tvName).text = schoolDetails.creatorName + " · " + schoolDetails.memberTotal + "人已加入"

        // The listener is replaced on each load, so sharing uses the h5Share from the latest
        // details.
        requireView().findViewById<ImageView>(R.id.btnShare).setOnClickListener {
            ShareBottomDialog(component).apply {
                shareTitle = "分享该学堂给好友"
                platformShareAction = SchoolHomePagerShareCallback(schoolDetails.h5Share)
            }.show()
        }
        requireView().findViewById<TextView>(R.id.tvTitle).text = schoolDetails.name

        requireView().findViewById<BehindExpandTextView>(R.id.tvDescription).apply {
            // An empty description hides the view entirely.
            isVisible = schoolDetails.desc.isNotEmpty()
            setExpandText(schoolDetails.desc)
        }

        // Recomputed on each load so the right option follows the loaded creator.
        val isCreator = schoolDetails.creatorId == accountAPI.user.id
        val titleBar = requireView().findViewById<ActionTitleBar>(R.id.titleBar)
        if (isCreator) {
            titleBar.showRightOption()
        } else {
            titleBar.hideRightOption()
        }

        // A group counts as present only when its id is non-empty; then the group card replaces
        // the add button.
        if (schoolDetails.activeChatGroupInfo?.id?.isNotEmpty() == true) {
            val group = schoolDetails.activeChatGroupInfo!!
            requireView().findViewById<SimpleShadow>(R.id.btnGroup).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.btnAddGroup).isVisible = false
            glideManager.load(requireView().findViewById<ImageView>(R.id.ivGroupPortrait), group.faceUrl)
                    .circleCrop().submit()
            requireView().findViewById<TextView>(R.id.tvGroupName).text = group.name
            requireView().findViewById<TextView>(R.id.tvGroupMemberNum).text = "${group.memberTotal} 人正在热聊"

            requireView().findViewById<SchoolUserView>(R.id.suv).apply {
                // Avatars follow the order of the group's userInfos, and start() runs only after
                // they are set.
                setAvatars(*group.userInfos.map {
                    it.avatar
                }.toTypedArray())
                setOnClickListener { onAddGroupClicked() }
                start()
            }
        } else {
            requireView().findViewById<SimpleShadow>(R.id.btnGroup).isVisible = false
            // Without a group, only the creator gets the add-group button.
            requireView().findViewById<LinearLayout>(R.id.btnAddGroup).isVisible = schoolDetails.creatorId == accountAPI.user.id
        }
        // The divider is hidden whenever either group button shows and visible when neither does.
        requireView().findViewById<View>(R.id.divider).isInvisible = requireView().findViewById<SimpleShadow>(R.id.btnGroup).isVisible
                || requireView().findViewById<LinearLayout>(R.id.btnAddGroup).isVisible
        // This runs on every successful details load, so the join dialog appears again after each
        // reload while the active group id is empty.
        if (schoolDetails.activeChatGroupInfo?.id!!.isEmpty()) {
            // 显示加圈弹窗
            SchoolJoinGroupDialog(schoolDetails.id, this).show()
        }
    }

    /**
     * Success and failure are handled independently; each branch runs only when its argument is
     * non-null, and the divider is recomputed either way.
     */
    override fun onDynamicsLoaded(reset: Boolean, data: SidListResult<GroupWorkVideo>?, clientError: ClientError?) {
        data?.let {
            // 获取动态成功，填充view
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).loadCompleted(reset,
                    presenter.sid,
                    it.data)
        }
        clientError?.let { ce ->
            // 获取动态失败
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).loadUncompleted()
        }
        // 有群按钮显示时隐藏分割线，否则显示分割线
        val btnFlag = requireView().findViewById<SimpleShadow>(R.id.btnGroup).isVisible
                || requireView().findViewById<LinearLayout>(R.id.btnAddGroup).isVisible
        requireView().findViewById<View>(R.id.divider).isInvisible = btnFlag
    }

}

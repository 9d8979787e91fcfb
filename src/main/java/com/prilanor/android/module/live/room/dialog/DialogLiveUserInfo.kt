/*
 * Shows a bottom-anchored card with a live-room user's profile and lets the viewer follow that
 * user, send gifts, open the manage menu or visit the profile. Once the view is created,
 * loadUserInfo fetches the user with caching disabled. On success it fills in the name, id,
 * signature, labels, avatar, VIP marks, follow button and counts, and keeps the result in user; on
 * failure it shows the state view. The gift and menu actions go through the room's
 * LiveProviderFragment, found through the component tree, and both close the card.
 */
package com.prilanor.android.module.live.room.dialog

import app.coroutine.onFailure
import android.view.Gravity
import app.album.matte.UserDisplayHelper
import com.selvinor.SelneLio.module.vip.helper.append
import com.selvinor.SelneLio.module.vip.helper.commit
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.module.widget.spannable.style.FontStyle
import com.selvinor.SelneLio.model.Muser
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.common.mic.CurrentUserHolder
import com.prilanor.android.glide.ImageLoader2
import app.http.core.CacheConfig
import shared.base.app.kit.user.UserUtils
import com.prilanor.android.module.live.http.FollowService as UserHttpClient
import app.social.nav.PageNavigator as CommentPresenter
import java.io.Serializable

/**
 * liveType decides whether the gift button is shown, userId drives the request and every action,
 * and userName is passed on to the gift and menu actions, with an empty string standing in for
 * null.
 */
class DialogLiveUserInfo(
    component: ViewComponent,
    val liveType: LiveMode,
    @JvmField val userId: String,
    @JvmField val userName: String?,
    val liveUserInfoListener: LiveUserInfoListener
) : LocalDialogBase(component) {
    @BindView(R2.id.iv_avatar)
    lateinit var ivAvatar: ImageView

    @BindView(R2.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R2.id.tv_user_id)
    lateinit var tvUserId: TextView

    @BindView(R2.id.tv_user_signature)
    lateinit var tvUserSignature: TextView

    @BindView(R2.id.iv_vip_tag)
    lateinit var ivVipTag: ImageView

    @BindView(R2.id.iv_vip_frame)
    lateinit var ivVipFrame: ImageView

    @BindView(R2.id.tv_focus_count)
    lateinit var tvFocusCount: TextView

    @BindView(R2.id.tv_fans_count)
    lateinit var tvFansCount: TextView

    @BindView(R2.id.tv_like_count)
    lateinit var tvLikeCount: TextView

    @BindView(R2.id.tv_label_content)
    lateinit var tvLabelContent: TextView

    @BindView(R2.id.tv_send_gifts)
    lateinit var tvSendGifts: TextView

    @BindView(R2.id.tv_go_focus)
    lateinit var tvGoFocus: TextView

    @BindView(R2.id.iv_more)
    lateinit var ivMore: ImageView

    @BindView(R2.id.stateView)
    lateinit var stateView: StateView

    /**
     * Filled at construction from Componentization and used only to forward to the user's page
     * from onClickAvatar.
     */
    @AutoWired
    @Transient
    var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

    val tracker = CommentPresenter()

    private val userHttpClient by lazy {
        UserHttpClient(component)
    }

    private val micChatHttpClient by lazy {
        FollowService(component)
    }

    /**
     * Stays null until the first successful load; before that, sendGiftsToUser passes an empty
     * avatar.
     */
    @JvmField
    var user: Muser? = null

    /**
     * Resolved on first access, which here is an avatar or name click; the shown code does not
     * null-check it, unlike the lookups in sendGiftsToUser and openUserOperation.
     */
    val provider: LiveProviderFragment
            by lazy { component.findComponentByType(LiveProviderFragment::class.java,true) }

    /**
     * Sets the layout and bottom gravity when the dialog is constructed, so both are in place
     * before onViewCreated binds and uses the views.
     */
    init {
        setContentView(R.layout.dialog_live_user_info)
        setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The gift button is hidden only in VIDEO mode. The follow and more buttons are hidden
        // when the card shows the current user.
        tvSendGifts.visibility = if (liveType == LiveMode.VIDEO) View.GONE else View.VISIBLE

        val isSelf = CurrentUserHolder.isCurrentUser(userId)
        tvGoFocus.visibility = if (isSelf) View.GONE else View.VISIBLE
        ivMore.visibility = if (isSelf) View.GONE else View.VISIBLE

        // The state view is configured for loading and then hidden; it reappears only when
        // loadUserInfo reports an error.
        stateView.setNetworkState(NetworkStateProvider(this))
        stateView.emotionLoad()
        stateView.setEmotionVisible(false)
        stateView.visibility = View.GONE
        loadUserInfo()
    }

    /**
     * Chooses the suffix by comparing the view with the three count views; any other view returns
     * early and nothing is written.
     */
    fun setCommunityCount(textView: TextView, count: Int) {
        val suffix = when (textView) {
            tvFocusCount -> getComponent().getAppString(R.string.live_dialog_user_info_follow)
            tvFansCount ->
                getComponent().getAppString(R.string.live_dialog_user_info_fans)

            tvLikeCount -> getComponent().getAppString(R.string.live_dialog_user_info_like)
            else -> return
        }
        val split = ViewUtils.formatNumber(count)
        // If the formatted text contains 万, that character is split off into its own span. For a
        // formatted value of "1.2万", "1.2" is drawn bold at 18sp, "万" is bold at the default size,
        // and the suffix follows after a space. Without 万, the whole number is one span.
        val wanIndex = split.takeIf { it.contains("万") }
        val formatCount = wanIndex?.replace("万","") ?: split
        val wan = if (wanIndex != null) "万" else null
        SpanCombine(textView).apply {
            append(formatCount) {
                textSize = 18F
                foregroundColorRes = R.color.dp_font_normal_color
                fontStyle = FontStyle.BOLD
            }
            wan?.let {
                append(wan) {
                    foregroundColorRes = R.color.dp_font_normal_color
                    fontStyle = FontStyle.BOLD
                }
            }
            appendText(" $suffix")
        }.commit()
    }

    /** The gift button: closes and opens the room's gift panel for the shown user. */
    fun sendGiftsToUser() {
        // The card is dismissed before the provider lookup, so it closes even when no provider is
        // found. The avatar comes from the last loaded user.
        postEvent("Live_Room_profile_gift", null)
        dismiss()
        val provider = component.findComponentByType(com.prilanor.android.module.micchat.room.LiveProviderFragment::class.java, true) ?: return
        provider.operateListener.onOperate(userId, userName ?: "", user?.avatar ?: "")
    }

    /** The "more" button: the room's manage menu for the shown user, then this card closes. */
    fun openUserOperation() {
        val provider = component.findComponentByType(com.prilanor.android.module.micchat.room.LiveProviderFragment::class.java, true)
        if (provider != null) {
            // Shows LiveUserOperationDialog from the provider's pager when that pager is a
            // PagerFragment, otherwise from the provider itself, with the user's id and name as
            // arguments. The result is handed to overRoom. The card is dismissed whether or not a
            // provider was found.
            provider.overRoom((provider.pager as? app.pager.PagerFragment ?: provider).showDialog<java.io.Serializable>(
                com.prilanor.android.common.dialog.LiveUserOperationDialog::class.java,
                hashMapOf<String, java.io.Serializable>("id" to userId, "key_user_name" to (userName ?: "")),
                provider.operateListener
            ))
        }
        dismiss()
    }

    /** Follows the shown user; a follow that went through shows the followed button. */
    fun followUser() {
        // Runs in the component's coroutine scope. The button switches to the followed state only
        // inside concern's callback, and on failure the button is enabled again.
        app.coroutine.CoroutineLauncher.launch(component) {
            com.selvinor.SelneLio.module.user.UserEventManager.concern(userId) { updateFollowButton(true) }
        }.onFailure { tvGoFocus.isEnabled = true }
    }

    /**
     * The followed state disables the button so it cannot be tapped again; the unfollowed state
     * restores the default background, label, white text and enabled state.
     */
    fun updateFollowButton(isFollow: Boolean) {
        if (isFollow) {
            tvGoFocus.setBackgroundResource(R.drawable.shape_live_top_focus_def_bg)
            tvGoFocus.text = getComponent().getAppString(R.string.live_dialog_user_info_followed)
            tvGoFocus.setTextColor(getComponent().getAppColor(R.color.gray_cbcb))
            tvGoFocus.isEnabled = false
        } else {
            tvGoFocus.setBackgroundResource(R.drawable.shape_live_top_focus_bg)
            tvGoFocus.text = getComponent().getAppString(R.string.live_dialog_user_info_follow)
            tvGoFocus.setTextColor(getComponent().getAppColor(R.color.white))
            tvGoFocus.isEnabled = true
        }
    }

    @OnClick(required = ["checkLightClick"], value = [R2.id.iv_avatar, R2.id.tv_name])
    fun onClickAvatar(view: View) {
        // The analytics event depends on which view was clicked. Forwarding to the user's page
        // happens only when the provider reports no live connection, and the card reloads when
        // forwardUri's callback fires.
        if (view.id == R.id.iv_avatar) postEvent("Live_Room_profile_avatar", null)
        else postEvent("Live_Room_profile_nickname", null)
        if (!provider.isLiveConnected()) {
            commonApi.forwardUri<Serializable?>(component, userId).then(ValueCallback<Serializable?> {
                loadUserInfo()
            })
        }
    }

    fun loadUserInfo() {
        // Every call goes to the network because caching is disabled for "user/$userId".
        userHttpClient.engine.get(
            CacheConfig.of(CacheStrategy.Disable),
            userHttpClient.generateAPIUrl("user/$userId"),
            null,
            object : HttpClientBase.PojoCallback<Muser>() {
                override fun onError(error: ClientError?): Boolean {
                    //1. 开启加载失败
                    stateView.visibility = View.VISIBLE
                    // The return value of the base callback is kept, so any further error handling
                    // there still applies.
                    return super.onError(error)
                }

                override fun onSuccess(muser: Muser) {
                    //1. 关闭加载态
                    stateView.visibility = View.GONE

                    //2. 更新头像、昵称
                    UserUtils.update(muser)
                    // Stored before the views are filled, so the gift action can read the avatar.
                    // The listener is told the current follow state on every successful load.
                    user = muser
                    liveUserInfoListener.onFollowStateChanged(userId, muser.relation.concerned)
                    tvName.text = muser.name
                    tvUserId.text = UserDisplayHelper.getUserNumberText(muser)
                    val sign = muser.sign
                    if (sign.isNullOrEmpty()) {
                        tvUserSignature.setText(getComponent().getAppString(R.string.live_dialog_user_info_sign))
                    } else {
                        tvUserSignature.text = sign
                    }
                    updateFollowButton(muser.relation.concerned)

                    // Holds at most two labels: the gender text when gender is non-zero, and a
                    // region part when region is non-empty. The region part is the second
                    // regionData entry when there are two or more, the only entry when there is
                    // one, and otherwise an empty string.
                    val list = ArrayList<String>(2)
                    if (muser.gender != 0) {
                        list.add(UserDisplayHelper.getGenderText(muser))
                    }
                    val region = muser.region
                    if (!region.isNullOrEmpty()) {
                        val regionData = muser.regionData
                        val str = if (regionData.size >= 2) regionData[1] else if (regionData.size in 1..1) regionData[0] else ""
                        list.add(str)
                    }
                    // Empty labels are skipped and the rest are joined with " · ". A gender label
                    // plus regionData ["A", "B"] gives "genderText · B". With no labels at all,
                    // the view is hidden.
                    if (list.isEmpty()) {
                        tvLabelContent.visibility = View.GONE
                    } else {
                        tvLabelContent.visibility = View.VISIBLE
                        tvLabelContent.text = buildString {
                            list.forEachIndexed { index, s ->
                                when {
                                    s.isEmpty() -> {

                                    }
                                    index == 0 -> {
                                        append(s)
                                    }
                                    else -> {
                                        append(" · ")
                                        append(s)
                                    }
                                }
                            }
                        }
                    }
                    ImageLoader2.with(getComponent()).load(ivAvatar, muser.avatar, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).submit()

                    //3. 更新vip显示
                    if (muser.isUserVip()) {
                        ivVipTag.visibility = View.VISIBLE
                        ivVipFrame.visibility = View.VISIBLE
                        ivVipTag.setImageResource(R.drawable.ic_vip_label_open)
                        ivVipTag.setOnClickListener(VipTagClickListener(this@DialogLiveUserInfo))
                    } else {
                        ivVipTag.visibility = View.VISIBLE
                        ivVipFrame.visibility = View.INVISIBLE
                        ivVipTag.setImageResource(R.drawable.ic_vip_label_close)
                        ivVipTag.setOnClickListener(null)
                    }

                    //4. 数据统计，关注、粉丝、获赞
                    setCommunityCount(tvFocusCount, muser.concernCount)
                    setCommunityCount(tvFansCount, muser.fansCount)
                    setCommunityCount(tvLikeCount, muser.wonTimelineLikesCount)
                }
            })
    }

    /**
     * Within this class only onFollowStateChanged is called, once per successful load, with the
     * follow state from the server.
     */
    interface LiveUserInfoListener {
        fun onFollowStateChanged(userId: String, isFollow: Boolean)
        fun onChatRequested(userId: String)
        fun onUserProfileUpdated(userId: String, userName: String?, avatar: String?)
    }
}

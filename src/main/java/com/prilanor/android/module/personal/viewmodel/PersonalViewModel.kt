/*
 * Holds a profile page's state and turns one Muser into everything the layout binds.
 * updateUserInfo stores the user in userInfo and then derives the bound texts, LiveData counters,
 * follow state, image URLs and visibilities from it. loadUserInfo and refreshUserInfo fetch users
 * from UserApi or the account service. The init block routes account, blacklist, follow, work and
 * praise events into userInfo through observer classes, and feeds userInfo into pageState. Follow
 * and blacklist commands run as small action classes that read the target id back through
 * getUserId.
 */
package com.prilanor.android.module.personal.viewmodel

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.copyCounters
import com.prilanor.android.module.api.getUserSuspend
import com.prilanor.android.module.api.isCurrentUserOrNull
import com.prilanor.android.module.api.sumTimelineCounts
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.event.LoadingEvent
import com.prilanor.android.module.personal.PersonalEvent
import com.prilanor.android.module.personal.PersonalState
import com.prilanor.android.module.personal.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.topic.WorkEventManger
import com.selvinor.SelneLio.module.user.UserEventManager
import app.album.matte.UserDisplayHelper
import app.coroutine.launchTask
import app.http.banner.ServiceLazy
import app.lifecycle.observer.ViewModelTag
import app.net.api.UserApi
import app.personal.observers.BlockStateObserver
import app.personal.observers.CommentCountObserver
import app.personal.observers.FollowStateObserver
import app.personal.observers.LikeCountObserver
import app.personal.observers.LikeStateObserver
import app.personal.observers.UserChangedObserver
import app.personal.ui.PersonalInfoHelper
import app.social.follow.FollowState
import app.util.AppUtils
import app.view.common.AppResources
import h.d.a.d.lifecycle.EventLiveData
import kotlin.Lazy
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PersonalViewModel(application: Application) : AndroidViewModel(application), ViewModelTag {
    /**
     * This is assigned before init runs, so init registers AccountService's updateEvent. Replacing
     * this field later does not move that registration, but loadUserInfo and refreshUserInfo read
     * the new value.
     */
    @Transient
    @AutoWired
    var accountApi: AccountAPI = AccountService

    val userServiceLazy: Lazy<UserApi> = ServiceLazy(UserApi::class.java)
    val profileHelper = PersonalInfoHelper(this)
    val loadingEvent = LoadingEvent()

    /**
     * Created as MediatorLiveData so that init can attach sources. Those sources are observed only
     * while userInfo itself has active observers.
     */
    val userInfo: LiveData<Muser?> = MediatorLiveData()
    val pageState: LiveData<PersonalState> = MediatorLiveData()
    val pageEvent: LiveData<PersonalEvent> = EventLiveData()

    var isSearchLoading: Boolean = false

    val nameText = ObservableField<String>()
    val subtitleText = ObservableField<String>()
    val signText = ObservableField<String>()
    val addressText = ObservableField<String>()
    val infoText = ObservableField<String>()
    val concernCountText = ObservableField<String>()
    val fansCountText = ObservableField<String>()
    val likeCountText = ObservableField<String>()

    /**
     * These are written only through postIfChanged in updateUserInfo, so they stay null until a
     * user is applied.
     */
    val avatarUrl: LiveData<String?> = MutableLiveData()
    val backgroundUrl: LiveData<String?> = MutableLiveData()

    val topicCountText: LiveData<String?> = MutableLiveData()
    val timelineCountText: LiveData<String?> = MutableLiveData()
    val totalLikeCountText: LiveData<String?> = MutableLiveData()
    val topicLikesText: LiveData<String?> = MutableLiveData()
    val timelineLikesText: LiveData<String?> = MutableLiveData()

    val followType: LiveData<FollowState?> = MutableLiveData()

    val concernVisibility = ObservableInt(View.GONE)
    val editVisibility = ObservableInt(View.GONE)
    val chatVisibility = ObservableInt(View.GONE)
    val vipVisibility = ObservableInt(View.GONE)
    val topicVisibility = ObservableInt(View.GONE)
    val timelineVisibility = ObservableInt(View.GONE)
    val likeVisibility = ObservableInt(View.GONE)
    val designerVisibility = ObservableInt(View.GONE)
    val followVisibility = ObservableInt(View.GONE)
    val reportVisibility = ObservableInt(View.GONE)
    val bottomVisibility = ObservableInt(View.GONE)

    /**
     * Rewritten on every updateUserInfo call. refreshUserInfo uses the default, so a refresh
     * resets it to false and changes the sign and avatar fallbacks.
     */
    var isFromSelf: Boolean = false

    init {
        (userInfo as MediatorLiveData).addSource(
            accountApi.updateEvent,
            UserChangedObserver(this)
        )
        (userInfo as MediatorLiveData).addSource(
            UserEventManager.blacklistLiveData,
            BlockStateObserver(this)
        )
        (userInfo as MediatorLiveData).addSource(
            UserEventManager.followLiveData,
            FollowStateObserver(this)
        )
        (userInfo as MediatorLiveData).addSource(
            WorkEventManger.worksEvents,
            CommentCountObserver(this)
        )
        (userInfo as MediatorLiveData).addSource(
            WorkEventManger.praiseEvents,
            LikeCountObserver(this)
        )
        // pageState gets NONE, which isPageStateValid rejects, before userInfo is attached. From
        // then on, LikeStateObserver is the only source wired here that can change it.
        AppUtils.setLiveDataValue(this, pageState, PersonalState.NONE)
        (pageState as MediatorLiveData).addSource(userInfo, LikeStateObserver(this))
    }

    /**
     * Writes only when the new value differs from the current one by equals, so identical updates
     * do not re-notify observers. For example, avatarUrl holding null skips a new null but writes
     * a first URL.
     */
    fun <T> postIfChanged(data: LiveData<T?>, value: T?) {
        if (data.value != value) {
            AppUtils.setLiveDataValue(this, data, value)
        }
    }

    /**
     * Returns an empty string when no user is loaded. refreshUserInfo stops on it, while the
     * action classes pass it on as is.
     */
    fun getUserId():String
    = userInfo.value?.id ?: ""

    /**
     * Each call builds a fresh action, which reads getUserId() only when run executes. A user
     * change in between therefore changes the target.
     */
    fun concern() {
        viewModelScope.launchTask { ConcernAction(this@PersonalViewModel).run(this) }
    }

    fun cancelConcern() {
        viewModelScope.launchTask { CancelConcernAction(this@PersonalViewModel).run(this) }
    }

    fun addToBlacklist() {
        viewModelScope.launchTask { AddToBlacklistAction(this@PersonalViewModel).run(this) }
    }

    fun removeFromBlackList() {
        viewModelScope.launchTask { RemoveFromBlackListAction(this@PersonalViewModel).run(this) }
    }

    /**
     * Returns false both when no user is loaded and when relation is null.
     */
    fun isBlocked() =
        userInfo.value?.relation?.isBlock == true

    fun isDesigner() =
        userInfo.value?.isDesigner == true

    /**
     * 保证当前PageState有效
     * */
    fun isPageStateValid() =
        pageState.value != PersonalState.NONE
                && pageState.value != PersonalState.RELOAD_TEMP

    fun isCurrentUser() =
        userInfo.value?.isCurrentUserOrNull() == true

    /**
     * Each call returns a new LiveData whose flow starts once it is observed. The signed-in user's
     * id yields DataKits.clone of the account user with no UserApi call; any other id is fetched
     * and given copyCounters. Any exception becomes a single null emission, so a null value means
     * the load failed.
     */
    fun loadUserInfo(userId: String) = flow<Muser?> {
        if (userId == accountApi.user.id) {
            emit(DataKits.clone(accountApi.user))
            return@flow
        }
        val user = userServiceLazy.value.getUser(userId)
        user.copyCounters()
        emit(user)
    }.catch {
        emit(null)
    }.asLiveData()

    /**
     * The current user comes from getUserSuspend and other users from UserApi. A null result ends
     * the task without touching the page; a non-null result is applied with isFromSelf false.
     */
    fun refreshUserInfo() {
        if (getUserId().isEmpty()) return
        viewModelScope.launchTask {
            val muser = if (!isCurrentUser()) {
                val user = userServiceLazy.value.getUser(getUserId())
                user.copyCounters()
                user
            } else accountApi.getUserSuspend(getApplication<Application>())
            updateUserInfo(muser ?: return@launchTask)
        }
    }

    /**
     * userInfo is written first. Every field below is then derived from
     * profileHelper.currentUser(), not from the user parameter.
     */
    fun updateUserInfo(user: Muser, isFromSelf: Boolean = false) {
        this.isFromSelf = isFromSelf
        AppUtils.setLiveDataValue(this, userInfo, user)

        val info = profileHelper

        nameText.set(UserDisplayHelper.getDisplayName(info.currentUser()))
        subtitleText.set(UserDisplayHelper.getUserNumberText(info.currentUser()))
        signText.set(
            when {
                // The branches are tried in order. isFromSelf with an empty sign gives a single
                // space; otherwise a non-empty sign is shown as is. An empty sign gives the "my"
                // default for the current user and the generic default for anyone else.
                isFromSelf && info.currentUser()
                    .sign.isNullOrEmpty() -> " "

                !info.currentUser().sign.isNullOrEmpty() -> info.currentUser().sign
                info.currentUser().isCurrentUserOrNull() -> AppResources.getString(R.string.personal_default_sign_my)
                else -> AppResources.getString(
                    R.string.personal_default_sign_user
                )
            }
        )
        addressText.set(info.regionName())
        infoText.set(UserDisplayHelper.getGenderText(info.currentUser()))
        // ObservableField.set already ignores equal values, so these fields skip postIfChanged.
        // likeCountText comes from sumTimelineCounts(), unlike totalLikeCountText below.
        concernCountText.set(AppUtils.formatCount(info.currentUser().concernCount))
        fansCountText.set(AppUtils.formatCount(info.currentUser().fansCount))
        likeCountText.set(AppUtils.formatCount(info.currentUser().sumTimelineCounts()))

        postIfChanged(topicCountText, AppUtils.formatTopicCount(info.currentUser().topics))
        postIfChanged(
            timelineCountText,
            AppUtils.formatCount(info.currentUser().timelineCount)
        )
        postIfChanged(
            totalLikeCountText,
            AppUtils.formatCount(info.currentUser().getTotalLikeCount())
        )
        postIfChanged(topicLikesText, AppUtils.formatCount(info.currentUser().topicLikesCount))
        postIfChanged(
            timelineLikesText,
            AppUtils.formatCount(info.currentUser().timelineLikesCount)
        )
        // A missing relation becomes code 0. The code is checked against Fans, EachOther, Follow
        // and Followed in that order, and a code matching none of them yields NotFollowed.
        postIfChanged(
            followType, when (info.currentUser().relation?.followType ?: 0) {
                FollowState.Fans.value -> FollowState.Fans
                FollowState.EachOther.value -> FollowState.EachOther
                FollowState.Follow.value -> FollowState.Follow
                FollowState.Followed.value -> FollowState.Followed
                else -> FollowState.NotFollowed
            }
        )
        // Only isFromSelf with an empty thumbnail falls back to the full avatar. Otherwise the
        // thumbnail is posted, even when it is empty.
        postIfChanged(avatarUrl, if (isFromSelf && info.currentUser().thumbnailAvatar.isEmpty()) info.currentUser().avatar else info.currentUser().thumbnailAvatar)
        postIfChanged(backgroundUrl, info.currentUser().backgroundUrl)

        val info2 = profileHelper
        // When the config check is true this view becomes INVISIBLE and keeps its space, whereas
        // the other config-driven views become GONE.
        concernVisibility.set(if (!AppUtils.isConfigTrue()) View.VISIBLE else View.INVISIBLE)
        editVisibility.set(if (info2.currentUser().isCurrentUserOrNull()) View.VISIBLE else View.GONE)
        chatVisibility.set(if (!info2.currentUser().isCurrentUserOrNull()) View.VISIBLE else View.GONE)
        vipVisibility.set(if (info2.currentUser().isUserVip()) View.VISIBLE else View.GONE)
        topicVisibility.set(info2.regionVisibility())
        timelineVisibility.set(info2.genderVisibility())
        likeVisibility.set(info2.vipVisibility())
        followVisibility.set(if (!AppUtils.isConfigTrue()) View.VISIBLE else View.GONE)
        // This reduces to GONE only when the config check is true and the user is not a designer.
        // For example, config false gives VISIBLE, and config true with a designer also gives
        // VISIBLE.
        designerVisibility.set(
            if (AppUtils.isConfigTrue() && !(AppUtils.isConfigTrue() && info2.currentUser().isDesigner)) {
                View.GONE
            } else View.VISIBLE
        )
        reportVisibility.set(if (!AppUtils.isConfigTrue()) View.VISIBLE else View.GONE)

        // The bottom area is hidden only when the config check is true and the helper's
        // vipVisibility is not VISIBLE.
        bottomVisibility.set(
            if (
                AppUtils.isConfigTrue()
                && info2.vipVisibility() != View.VISIBLE
            ) View.GONE else View.VISIBLE
        )
    }

}

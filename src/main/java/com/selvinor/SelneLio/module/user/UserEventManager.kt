/*
 * Sends block, unblock, follow and unfollow requests through the social API and, after each
 * request returns, publishes the outcome on event LiveData for observers. An empty puid returns
 * early with no request or event, and a throwing API call publishes nothing.
 */
package com.selvinor.SelneLio.module.user

import androidx.lifecycle.LiveData
import app.http.banner.ServiceLocator
import app.net.api.SocialApi
import app.social.block.UserBlockInfo
import app.social.follow.FollowInfo
import com.prilanor.android.model.community.PostsInfoContainer
import com.selvinor.SelneLio.model.MFollow
import h.d.a.d.lifecycle.EventLiveData

/**
 * 用户事件管理器
 */
object UserEventManager {

  /**
   * The ServiceLocator lookup is deferred to the first request and done only once.
   */
  private val communityApi: Lazy<SocialApi> = lazy {
    ServiceLocator.get(SocialApi::class.java, null)
  }

  private val communityApi3 get() = communityApi.value
  /**
   * 添加社区黑名单
   *
   */
  suspend fun addToBlacklist(puid:String){
    if(puid.isEmpty())return
    communityApi3.postBlacklist(puid)
    blacklistEvents.postValue(UserBlockInfo(puid,true))
  }
  /**
   * 移除黑名单
   */
  suspend fun removeFromBlackList(puid:String) {
    if(puid.isEmpty())return
    communityApi3.deleteBlacklist(puid)
    blacklistEvents.postValue(UserBlockInfo(puid,false))
  }

  /**
   * 关注他人
   *
   * @param puid                  对方用户ID
   */
  suspend fun concern(puid:String,function: ((mFollow: MFollow) -> Unit)?=null) {
    if(puid.isEmpty())return
    // The callback sees the server's MFollow before the event is set; setValue here, unlike the
    // postValue used for blacklist events, is only allowed on the main thread.
    val s = communityApi3.postUserFollow(puid, true)
    function?.invoke(s)
    followEvents.setValue(FollowInfo(puid,true,s.followType))
  }
  /**
   * 取消关注
   *
   * @param puid                  对方用户ID
   */
  suspend fun cancelConcern(puid: String) {
    if(puid.isEmpty())return
    val followInfo = communityApi3.postUserFollow(puid,false)
    followEvents.setValue(FollowInfo(puid,false,followInfo.followType))
  }





  /**
   * postsInfoEvents has no read-only view beside it, and nothing in this object posts to it.
   */
  val followEvents = EventLiveData<FollowInfo>(true)
  val followLiveData: LiveData<FollowInfo> get() = followEvents
  val blacklistEvents = EventLiveData<UserBlockInfo>(true)
  val blacklistLiveData: LiveData<UserBlockInfo> get() = blacklistEvents
  val postsInfoEvents = EventLiveData<PostsInfoContainer>(true)
}

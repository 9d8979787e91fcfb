/*
 * Binds the views of a LiveRoomTopFragment's layout to the fragment's fields and wires their click
 * handling. The constructor looks up each required view by id, casts it into a fragment field, and
 * attaches one listener per clickable view. On a click, the listener builds a ClickGuard around an
 * action object and, for every view except the close button, a condition that calls
 * fragment.checkLightClick. It then calls onPreClick, runs guard.execute(true), and calls
 * onPostClick only when that returns true. Each action calls back into the same fragment, and that
 * fragment reference is the only state the listeners share.
 */
package com.prilanor.android.module.live.room

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.entity.LiveRoomAd
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.FollowReferrer
import app.draft.DraftStore
import com.selvinor.SelneLio.module.user.UserEventManager
import app.coroutine.launch
import app.coroutine.onFailure
import com.prilanor.android.track.ShareTracker
import com.prilanor.android.common.util.AppMarketUtils
import app.track.FollowTracker
import widget.click.ClickGuard
import widget.click.ClickCondition
import widget.click.ClickListenerBase
import binding.runtime.ClickAction
import butterknife.internal.Utils

/**
 * Needs the fragment's inflated root view. ButterKnife's Utils.findRequiredView throws when an id
 * is absent, and castView throws when the view has the wrong type, so one missing or mistyped view
 * stops the rest of the binding.
 */
class LiveRoomTopFragment_ViewBinding @UiThread constructor(fragment: LiveRoomTopFragment, view: View) : Unbinder {

  init {
    // The description string names both the field and the handler method, so a failed lookup's
    // error message says what depended on the view.
    val anchorAvatarView = Utils.findRequiredView(view, R.id.iv_anchor_avatar, "field 'ivAnchorAvatar' and method 'onClickAnchorAvatar'")
    fragment.ivAnchorAvatar = Utils.castView(anchorAvatarView, R.id.iv_anchor_avatar, "field 'ivAnchorAvatar'", ImageView::class.java)
    anchorAvatarView.setOnClickListener(AnchorAvatarClick(this, fragment))
    fragment.ivGiftsFirst = Utils.castView(Utils.findRequiredView(view, R.id.iv_gifts_first, "field 'ivGiftsFirst'"), R.id.iv_gifts_first, "field 'ivGiftsFirst'", ImageView::class.java)
    fragment.ivGiftsSecond = Utils.castView(Utils.findRequiredView(view, R.id.iv_gifts_second, "field 'ivGiftsSecond'"), R.id.iv_gifts_second, "field 'ivGiftsSecond'", ImageView::class.java)
    fragment.lavAnchorFocus = Utils.castView(Utils.findRequiredView(view, R.id.lav_anchor_focus, "field 'lavAnchorFocus'"), R.id.lav_anchor_focus, "field 'lavAnchorFocus'", LocalLottieAnimationView::class.java)
    fragment.ivGiftsThird = Utils.castView(Utils.findRequiredView(view, R.id.iv_gifts_third, "field 'ivGiftsThird'"), R.id.iv_gifts_third, "field 'ivGiftsThird'", ImageView::class.java)
    // The anchor name reuses the avatar handler, so tapping either one runs onClickAnchorAvatar.
    val anchorNameView = Utils.findRequiredView(view, R.id.tv_anchor_name, "field 'tvAnchorName' and method 'onClickAnchorAvatar'")
    fragment.tvAnchorName = Utils.castView(anchorNameView, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView::class.java)
    anchorNameView.setOnClickListener(AnchorNameClick(this, fragment))
    val anchorFocusView = Utils.findRequiredView(view, R.id.tv_anchor_focus, "field 'tvAnchorFocus' and method 'onClickFocus'")
    fragment.tvAnchorFocus = Utils.castView(anchorFocusView, R.id.tv_anchor_focus, "field 'tvAnchorFocus'", TextView::class.java)
    anchorFocusView.setOnClickListener(FocusClick(this, fragment))
    fragment.tvGiftsCount = Utils.castView(Utils.findRequiredView(view, R.id.tv_gifts_count, "field 'tvGiftsCount'"), R.id.tv_gifts_count, "field 'tvGiftsCount'", TextView::class.java)
    // The audience count and ll_rank_top, bound at the end of init, both open showOnlineList
    // through separate listener classes.
    val audienceCountView = Utils.findRequiredView(view, R.id.tv_audience_count, "field 'tvAudienceCount' and method 'showOnlineList'")
    fragment.tvAudienceCount = Utils.castView(audienceCountView, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView::class.java)
    audienceCountView.setOnClickListener(AudienceCountClick(this, fragment))
    // Looked up only so a missing view still fails the binding
    Utils.findRequiredView(view, R.id.v_rank_bg, "field 'vRankBg'")
    fragment.tvLiveTime = Utils.castView(Utils.findRequiredView(view, R.id.tv_live_time, "field 'tvLiveTime'"), R.id.tv_live_time, "field 'tvLiveTime'", TextView::class.java)
    fragment.tvAnchorLeave = Utils.castView(Utils.findRequiredView(view, R.id.tv_anchor_leave, "field 'tvAnchorLeave'"), R.id.tv_anchor_leave, "field 'tvAnchorLeave'", TextView::class.java)
    fragment.flLiveAd = Utils.castView(Utils.findRequiredView(view, R.id.fl_live_ad, "field 'flLiveAd'"), R.id.fl_live_ad, "field 'flLiveAd'", FrameLayout::class.java)
    val closeRoomView = Utils.findRequiredView(view, R.id.iv_close_room, "field 'ivCloseRoom' and method 'onClickCloseRoom'")
    fragment.ivCloseRoom = Utils.castView(closeRoomView, R.id.iv_close_room, "field 'ivCloseRoom'", ImageView::class.java)
    closeRoomView.setOnClickListener(CloseRoomClick(this, fragment))
    val adPicView = Utils.findRequiredView(view, R.id.iv_ad_pic, "field 'ivLiveAdPic' and method 'onClickAdContent'")
    fragment.ivLiveAdPic = Utils.castView(adPicView, R.id.iv_ad_pic, "field 'ivLiveAdPic'", ImageView::class.java)
    adPicView.setOnClickListener(AdPicClick(this, fragment))
    val adCloseView = Utils.findRequiredView(view, R.id.iv_ad_close, "field 'ivAdClose' and method 'onClickAdClose'")
    // The cast result is discarded, so this only checks the view type. The fragment holds no field
    // for the ad close button.
    Utils.castView(adCloseView, R.id.iv_ad_close, "field 'ivAdClose'", ImageView::class.java)
    adCloseView.setOnClickListener(AdCloseClick(this, fragment))
    // ll_rank_top gets only a listener and is never stored on the fragment.
    Utils.findRequiredView(view, R.id.ll_rank_top, "method 'showOnlineList'").setOnClickListener(RankTopClick(this, fragment))
  }

  /**
   * Clears nothing: the fields and click listeners set in init stay attached after unbind.
   */
  override fun unbind() {
  }

  /**
   * Stores false under SHOW_LIVE_AD_SP_KEY in DraftStore before hiding the ad, so the stored flag
   * is already written when showLiveAd(false, null) runs.
   */
  class AdCloseAction(private val owner: AdCloseClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      val fragment = owner.fragment
      DraftStore.put("SHOW_LIVE_AD_SP_KEY", false)
      fragment.showLiveAd(false, null)
      return null
    }
  }

  /**
   * Like every *Check class here, this passes its own guard to fragment.checkLightClick, and that
   * Boolean is the guard's only condition.
   */
  class AdCloseCheck(private val owner: AdCloseClick, methodName: String, private val guard: ClickGuard) : ClickCondition(methodName) {

    override fun require(): Boolean {
      return owner.fragment.checkLightClick(guard)
    }
  }

  class AdPicAction(private val owner: AdPicClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      val fragment = owner.fragment

      // The ad data travels on the image view's tag. If the tag is not a LiveRoomAd, the click
      // does nothing and sends no tracking event.
      val tag = fragment.ivLiveAdPic.tag
      if (tag is LiveRoomAd) {
        val ad = tag
        // A null or empty linkUrl also makes the click do nothing, tracking included.
        if (!ad.linkUrl.isNullOrEmpty()) {
          // Only the exact string "0" opens the link through AppMarketUtils.openUrl. Any other
          // value, null included, sends it through the fragment's commonApi.forwardUri.
          if ("0" == ad.openInSelneLio) {
            AppMarketUtils.openUrl(fragment.context, ad.linkUrl)
          } else {
            fragment.commonApi.forwardUri<java.io.Serializable?>(fragment, ad.linkUrl)
          }
          // Posted after navigation has started and only when a link existed: a ContentClick event
          // carrying the ad, a fixed page label and position 0.
          ShareTracker.sensorTracker.postSensorData(EventCollector.build(SensorEntity.ContentClick::class.java, ShareTracker.content("直播详情", ad, 0)))
        }
      }
      return null
    }
  }

  class AdPicCheck(private val owner: AdPicClick, methodName: String, private val guard: ClickGuard) : ClickCondition(methodName) {

    override fun require(): Boolean {
      return owner.fragment.checkLightClick(guard)
    }
  }

  /**
   * This and AnchorNameAction have identical bodies, so the avatar and the name behave the same
   * apart from which listener object handled the tap.
   */
  class AnchorAvatarAction(private val owner: AnchorAvatarClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      owner.fragment.onClickAnchorAvatar()
      return null
    }
  }

  class AnchorAvatarCheck(private val owner: AnchorAvatarClick, methodName: String, private val guard: ClickGuard) : ClickCondition(methodName) {

    override fun require(): Boolean {
      return owner.fragment.checkLightClick(guard)
    }
  }

  class AnchorNameAction(private val owner: AnchorNameClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      owner.fragment.onClickAnchorAvatar()
      return null
    }
  }

  class AnchorNameCheck(private val owner: AnchorNameClick, methodName: String, private val guard: ClickGuard) : ClickCondition(methodName) {

    override fun require(): Boolean {
      return owner.fragment.checkLightClick(guard)
    }
  }

  /**
   * Tracking runs before the follow request: postEvent first, then FollowTracker.reportFollow with
   * the LIVE referrer. Both happen even if the request later fails.
   */
  class FocusAction(private val owner: FocusClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      val fragment = owner.fragment

      fragment.postEvent("Live_Room_follow")
      // A null userId or user name is sent as "" to both the tracker and UserEventManager.concern.
      val userId = fragment.provider.infoData.userId
      val userName = fragment.provider.infoData.userInfo.name
      FollowTracker.reportFollow(fragment, FollowReferrer.LIVE, userId.orEmpty(), userName.orEmpty(), true)
      // Disabling the button before the request starts stops further taps from starting a second
      // follow while this one is in flight.
      fragment.tvAnchorFocus.setEnabled(false)
      // A follow that succeeds shows the followed state (with its toast); a failed one enables the
      // button again.
      fragment.launch {
        UserEventManager.concern(userId.orEmpty()) { fragment.setFollowState(true, true) }
      }.onFailure { fragment.tvAnchorFocus.isEnabled = true }
      return null
    }
  }

  class FocusCheck(private val owner: FocusClick, methodName: String, private val guard: ClickGuard) : ClickCondition(methodName) {

    override fun require(): Boolean {
      return owner.fragment.checkLightClick(guard)
    }
  }

  class AudienceCountAction(private val owner: AudienceCountClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      owner.fragment.showOnlineList()
      return null
    }
  }

  class AudienceCountCheck(private val owner: AudienceCountClick, methodName: String, private val guard: ClickGuard) : ClickCondition(methodName) {

    override fun require(): Boolean {
      return owner.fragment.checkLightClick(guard)
    }
  }

  /**
   * Has no matching Check class, so finish() is limited only by whatever ClickGuard and onPreClick
   * do.
   */
  class CloseRoomAction(private val owner: CloseRoomClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      owner.fragment.finish()
      return null
    }
  }

  /**
   * Same effect as AudienceCountAction: both call showOnlineList.
   */
  class RankTopAction(private val owner: RankTopClick, methodName: String) : ClickAction(methodName) {

    override fun execute(): Any? {
      owner.fragment.showOnlineList()
      return null
    }
  }

  class RankTopCheck(private val owner: RankTopClick, methodName: String, private val guard: ClickGuard) : ClickCondition(methodName) {

    override fun require(): Boolean {
      return owner.fragment.checkLightClick(guard)
    }
  }

  class AnchorAvatarClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      // The condition needs the guard, and the guard needs the conditions array, so a one-slot
      // array with a null entry is created first. Slot 0 is filled once the guard exists. Because
      // the guard holds that same array object, it sees the check before execute runs.
      val conditions = arrayOfNulls<ClickCondition>(1)
      val action = AnchorAvatarAction(this, "onClickAnchorAvatar")
      // The empty string, the empty string array and false are passed identically by every
      // listener in this class. Only the fragment, the target view, the condition array and the
      // action differ.
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      conditions[0] = AnchorAvatarCheck(this, "checkLightClick", guard)
      // onPreClick always runs. onPostClick runs only when guard.execute(true) returns true.
      fragment.onPreClick(guard)
      // The true passed to execute is the same in every listener. The return value alone decides
      // whether onPostClick follows.
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }

  class AnchorNameClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      val conditions = arrayOfNulls<ClickCondition>(1)
      // Gets its own Action and Check instances so the guard's method names and owner point at
      // this listener, even though the outcome matches the avatar's.
      val action = AnchorNameAction(this, "onClickAnchorAvatar")
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      conditions[0] = AnchorNameCheck(this, "checkLightClick", guard)
      fragment.onPreClick(guard)
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }

  class FocusClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      val conditions = arrayOfNulls<ClickCondition>(1)
      // The method name "onClickFocus" is only a label here. The work is done by
      // FocusAction.execute, not by a fragment method of that name.
      val action = FocusAction(this, "onClickFocus")
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      conditions[0] = FocusCheck(this, "checkLightClick", guard)
      fragment.onPreClick(guard)
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }

  class AudienceCountClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      val conditions = arrayOfNulls<ClickCondition>(1)
      // Labelled "showOnlineList", matching the fragment method that AudienceCountAction calls.
      val action = AudienceCountAction(this, "showOnlineList")
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      conditions[0] = AudienceCountCheck(this, "checkLightClick", guard)
      fragment.onPreClick(guard)
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }

  class CloseRoomClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      // Closing the room has no light-click condition
      val conditions = arrayOf<ClickCondition>()
      val action = CloseRoomAction(this, "onClickCloseRoom")
      // With an empty condition array, the guard has no checkLightClick gate for closing the room.
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      fragment.onPreClick(guard)
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }

  class AdPicClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      val conditions = arrayOfNulls<ClickCondition>(1)
      // Labelled "onClickAdContent", while the work lives in AdPicAction.execute, which reads the
      // ad from the image tag at click time rather than at bind time.
      val action = AdPicAction(this, "onClickAdContent")
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      conditions[0] = AdPicCheck(this, "checkLightClick", guard)
      fragment.onPreClick(guard)
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }

  class AdCloseClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      val conditions = arrayOfNulls<ClickCondition>(1)
      // The ad close path goes through checkLightClick like the others. Only when the guard passes
      // does the DraftStore write and hiding happen.
      val action = AdCloseAction(this, "onClickAdClose")
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      conditions[0] = AdCloseCheck(this, "checkLightClick", guard)
      fragment.onPreClick(guard)
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }

  /**
   * Serves the view that has no fragment field, attached directly in init. It takes the same
   * guarded path to showOnlineList as the audience count.
   */
  class RankTopClick(owner: LiveRoomTopFragment_ViewBinding, @JvmField val fragment: LiveRoomTopFragment) : ClickListenerBase() {

    override fun doClick(target: View) {
      val conditions = arrayOfNulls<ClickCondition>(1)
      val action = RankTopAction(this, "showOnlineList")
      val guard = ClickGuard(fragment, target, "", arrayOf<String>(), conditions, action, false)
      conditions[0] = RankTopCheck(this, "checkLightClick", guard)
      fragment.onPreClick(guard)
      if (guard.execute(true)) {
        fragment.onPostClick(guard)
      }
    }
  }
}

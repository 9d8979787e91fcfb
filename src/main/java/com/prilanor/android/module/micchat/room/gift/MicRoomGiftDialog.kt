/*
 * Shows a bottom-sliding pager dialog in a mic-chat room with a grid of gifts, the viewer's coin
 * balance and a header for the gift recipient. On setup it attaches PanelGiftAdapter, posts a
 * tracking event for each gift click, then fills the header and fetches the gift list. Both steps
 * run again whenever the pager regains focus, after the recipient arguments are read again.
 * Sending takes the checked gift, compares its price with the balance, starts the effect download
 * and posts the gift. The lazily found LiveProviderFragment supplies the room info that tracking,
 * header and sending all read.
 */
package com.prilanor.android.module.micchat.room.gift

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.entity.MicGiftInfoEntity
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import helper.view.image.loadAvatar
import helper.view.image.loadAvatarByUserId as loadAvatarById
import kotlinx.android.synthetic.main.dialog_mic_gift_panel.*
import app.download.DownloadManager
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.module.group.track.SensorEventCallback as SensorCallback
import com.prilanor.android.module.group.track.AdNavigator as SensorTracker
import app.base.core.storage.path.PathUtils

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_FADE_IN, exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT)
class MicRoomGiftDialog : LocalPagerDialogBase() {

    /**
     * Supplies the coin balance for the header text and for the affordability check in
     * sendCheckedGift; getAccount on it reloads the balance after a send.
     */
    @Transient
    @AutoWired
    var accountAPI = Componentization.get(AccountAPI::class.java)

    @Transient
    @AutoWired
    var commonAPI = Componentization.get(CommonAPI::class.java)

    @BindView(R2.id.tvCoin)
    lateinit var tvCoin: TextView

    /**
     * sendCheckedGift reads this without a guard, so it must be set from navigation params or
     * onPagerFocusChanged before a send; refreshHeader checks isInitialized instead.
     */
    @Navigation.Params(P_KEY_ID)
    lateinit var userId: String

    @Navigation.Params(P_KEY_NAME)
    lateinit var userName: String

    /**
     * Stays null when no avatar argument is given; null or empty makes refreshHeader load the
     * avatar by user id.
     */
    @Navigation.Params(P_KEY_AVATAR)
    private var userAvatarUrl: String? = null

    /**
     * The first checked item of this adapter is the gift that sendCheckedGift sends.
     */
    val giftAdapter by lazy {
        PanelGiftAdapter(this)
    }

    /**
     * Created only on the first send of a gift that has an effect URL.
     */
    private val downloader by lazy {
        DownloadManager(appContext, handler)
    }

    private val giftHttpClient by lazy { FollowService(this) }

    /**
     * Resolved once; every effect file is downloaded into this directory.
     */
    private val giftEffectDir by lazy {
        PathUtils.getDirPath("giftEffect")
    }

    /**
     * Found on first use; its infoData gives the room id, live type and anchor info, so every path
     * that reads it needs this fragment above the dialog.
     */
    val liveProvider by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)
    }

    override fun bindLayout(): Int = R.layout.dialog_mic_gift_panel

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        dismissOnTouch = true
        rvGifts.adapter = giftAdapter
        // The clicked item is cast straight to MicGiftInfoEntity; tracking runs on every click,
        // whether or not the click changes the checked gift.
        giftAdapter.addOnItemClickListener({ item, _ ->
            val entity = item as MicGiftInfoEntity
            val infoData = liveProvider.infoData
            // Track the gift button click
            if (!EventCollector.isUntracked(SensorEntity.ClickGiftButton::class.java)) {
                EventCollector.enable(true, SensorEntity.ClickGiftButton::class.java)
                val key: Int? = SensorEntity.ClickGiftButton::class.java.hashCode()
                val callback = SensorCallback(SensorEntity.ClickGiftButton::class.java)
                if (key == null) {
                    addCallback(callback)
                } else {
                    addCallback(key, callback)
                }
            } else {
                EventCollector.clearProperties(SensorEntity.ClickGiftButton::class.java)
            }
            SensorTracker.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                            SensorEntity.ClickGiftButton::class.java,
                            mapOf(
                                    "room_id" to infoData.id,
                                    "anchor_id" to infoData.userId,
                                    "anchor_nick_name" to infoData.userInfo.name,
                                    "gift_name" to entity.name
                            )
                    )
            )
        })

        // Runs once here; onPagerFocusChanged repeats both calls on every focus gain.
        refreshHeader()
        loadGifts()
    }

    /**
     * The send button: the first checked gift goes to the shown user (POST 1.0/live/gifts). Without
     * enough coins the recharge is offered instead. The gift's effect file is downloaded and kept
     * under the gift id (DraftStore) so the room can play it.
     */
    fun sendCheckedGift() {
        // Returns without feedback when nothing is checked; after a successful loadGifts, position
        // 0 is checked.
        val gift = giftAdapter.getCheckedItems().firstOrNull() as? com.prilanor.android.module.entity.MicGiftInfoEntity ?: return
        // Example: a 100-coin gift with a balance of 80 shows the recharge prompt and returns
        // before any download or post; a balance of exactly 100 passes.
        if (gift.value > accountAPI.account.coin) {
            com.prilanor.android.common.dialog.oneInstance(this, "金币不足\n是否前往充值？", "取消", "确定", null, { d ->
                (d as com.prilanor.android.module.widget.CommonAlertDialog).dismiss()
                commonAPI.forwardUri<java.io.Serializable?>(this, "selnelio://selnelio.cc/coin")
            }, true)
            return
        }
        val effectUrl = gift.dynamicFileUrl
        // An empty effect URL skips only the download; the gift is still posted.
        if (effectUrl.isNotEmpty()) {
            downloader.enqueueAll(giftEffectDir, object : download.listener.TaskListener {
                override fun onStart(state: com.prilanor.android.downloader.download.CacheState) {}
                override fun onTransfer(state: com.prilanor.android.downloader.download.CacheState) {}
                override fun onEnd(state: com.prilanor.android.downloader.download.CacheState) {
                    // Only a completed download is recorded, keyed by gift id; failed or partial
                    // ones leave no entry.
                    if (state.isComplete) app.draft.DraftStore.put(gift.id, state.fullAbsolutePath)
                }
            }, gift, effectUrl)
        }
        // A missing room id is sent as an empty string; count is always 1.
        val params = hashMapOf("liveId" to (liveProvider.infoData.id ?: ""), "giftId" to gift.id, "toUserId" to userId, "count" to "1")
        giftHttpClient.engine.post(giftHttpClient.generateAPIUrl("live/gifts"), params, object : com.prilanor.android.httpcommon.HttpClientBase.VoidCallback() {
            override fun onSuccess() {
                // The balance is read again for the header.
                accountAPI.getAccount(this@MicRoomGiftDialog, com.prilanor.android.data.ValueCallback { refreshHeader() })
            }
        })
    }

    /**
     * The coin text is always updated; the recipient row is hidden in video rooms and shown
     * otherwise.
     */
    fun refreshHeader() {
        tvCoin.text = "我的金币:${accountAPI.account.coin}"

        if (liveProvider.infoData.liveType == LiveMode.VIDEO) {
            llGiftTop.visibility = View.GONE
        } else {
            llGiftTop.visibility = View.VISIBLE
            // Before any params or focus event sets the user fields, the avatar and name are left
            // as they were.
            if (::userId.isInitialized) {
                // Without an avatar url the avatar is loaded by user id
                if (userAvatarUrl.isNullOrEmpty()) {
                    ivAvatar.loadAvatarById(this, userId)
                } else {
                    ivAvatar.loadAvatar(
                            this,
                            userAvatarUrl
                    )
                }
            }
            if (::userName.isInitialized) {
                tvUsername.text = userName
            }
        }
    }

    /**
     * Asks for one page of up to 100 gifts with an empty sid; the result replaces the adapter's
     * items rather than appending, so repeated calls do not duplicate gifts.
     */
    fun loadGifts() {
        val client = giftHttpClient
        val callback = object : HttpClientBase.SidArrayCallback<MicGiftInfoEntity>() {
            override fun onSuccess(sid: String, data: List<MicGiftInfoEntity>, extra: String?) {
                giftAdapter.addItemsClear(data)
                giftAdapter.checkPosition(0)
            }
        }
        val params = HashMap<String, String>()
        params["sid"] = ""
        params["pageSize"] = 100.toString()
        client.engine.get(client.generateAPIUrl("live/gifts"), params, callback)
    }

    /**
     * Redraws the header for any login, VIP or coin change, whichever flag is set.
     */
    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        refreshHeader()
    }

    override fun onPagerFocusChanged(focused: Boolean, fromParent: Boolean) {
        super.onPagerFocusChanged(focused, fromParent)
        if (focused) {
            // Missing arguments become empty strings, so the isInitialized checks pass and the
            // header shows an empty name and an avatar looked up by an empty id.
            userId = getArgument<String>(P_KEY_ID).orEmpty()
            userName = getArgument<String>(P_KEY_NAME).orEmpty()
            userAvatarUrl = getArgument<String>(P_KEY_AVATAR)
            refreshHeader()
            loadGifts()
        }
    }

    /**
     * Keys shared by the Navigation.Params fields and the getArgument reads in
     * onPagerFocusChanged.
     */
    companion object {
        const val P_KEY_ID = "KEY_ID"
        const val P_KEY_NAME = "KEY_NAME"
        const val P_KEY_AVATAR = "KEY_AVATAR"
        const val INITIAL_INDEX = 0
    }
}

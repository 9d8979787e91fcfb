/*
 * Shows a row of social share targets from a layout that holds a RecyclerViewWrapper, and hides
 * itself whenever the row would be empty. Construction injects configApi and binds the recycler,
 * so setupPlatforms can read the config right away. setupPlatforms builds a new adapter, attaches
 * a SocialPlatformSelectCallback to report clicks, chooses platforms from the
 * AppUtils.isConfigTrue flag, the checkAllPlatform switch, the installed apps and the config's ui
 * switches, and then hands the list to setSocialPlatformList. The setVisibility override forces
 * GONE while the adapter is missing or empty.
 */
package com.selvinor.SelneLio.common.social

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.handler.AppIntents
import app.share.download.SocialPlatformSelectCallback
import app.util.AppUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.common.R
import com.prilanor.android.system.Platform
import com.prilanor.android.view.recycler.RecyclerViewWrapper

class SocialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FrameLayout(context, attrs, DEFAULT_FLAG) {

  private var adapter: RvSocialPlatformAdapter? = null

  private var viewComponent: ViewComponent? = null

  @AutoWired
  lateinit var configApi: ConfigAPI

  @BindView
  lateinit var rvPlatformSocial: RecyclerViewWrapper

  /**
   * Injection must come before setupPlatforms reads configApi. Inflating into this frame must come
   * before binding so that rvPlatformSocial can be found in the root view.
   */
  init {
    com.prilanor.android.componentization.Componentization.inject(this)
    LayoutInflater.from(context)
      .inflate(R.layout.layout_view_social, this)

    ButterKnife.bind(this, rootView)

  }

  fun setupPlatforms(
    viewComponent: ViewComponent, location: SocialKits.SocialLocation,
    platformListener: PlatformListener?, checkAllPlatform: Boolean
  ) {
    this.viewComponent = viewComponent
    // Each call replaces the adapter, so click listeners attached by earlier calls no longer
    // receive clicks.
    adapter =
      RvSocialPlatformAdapter(
        viewComponent
      )
    rvPlatformSocial.adapter = adapter
    // The callback is cast without a type check to the listener type the adapter expects.
    adapter!!.itemClickListeners.add(
      SocialPlatformSelectCallback(
        viewComponent,
        platformListener
      ) as app.recycler.adapter.ItemClickListener<SocialPlatform>
    )

    val socialList =
      arrayListOf<SocialPlatform>()

    // configApi is injected in init.
    val mConfig = configApi.config
    // When the flag is true, only Facebook and WhatsApp can appear; otherwise only WeChat,
    // WeChatCircle, QQ, QZone and Sina can. With checkAllPlatform set, the install and config
    // checks are skipped.
    if (AppUtils.isConfigTrue()) {
      if (checkAllPlatform) {
        socialList.add(SocialPlatform.Facebook)
        socialList.add(SocialPlatform.WhatsApp)
      } else {
        // A platform is added only if its app is installed and its config switch is exactly "1".
        // The repeated isConfigTrue check is already true inside this branch.
        if (AppIntents.isInstalled(context, Platform.Facebook)
          && "1" == mConfig.ui.share_to_facebook
          && AppUtils.isConfigTrue()
        ) {
          socialList.add(SocialPlatform.Facebook)
        }

        if (AppIntents.isInstalled(context, Platform.WhatsApp)
          && "1" == mConfig.ui.share_to_whatsapp
          && AppUtils.isConfigTrue()
        ) {
          socialList.add(SocialPlatform.WhatsApp)
        }
      }
    } else {
      //开启所有社交平台
      if (checkAllPlatform) {
        socialList.add(SocialPlatform.WeChat)
        socialList.add(SocialPlatform.WeChatCircle)
        socialList.add(SocialPlatform.QQ)
        socialList.add(SocialPlatform.QZone)
        socialList.add(SocialPlatform.Sina)
      } else {
        //检查微信
        if (AppIntents.isInstalled(context, Platform.Wechat)
          && "1" == mConfig.ui.share_to_wechat
          && !AppUtils.isConfigTrue()
        ) {
          socialList.add(SocialPlatform.WeChat)
          socialList.add(SocialPlatform.WeChatCircle)
        }

        //检查QQ
        if (AppIntents.isInstalled(context, Platform.QQ)
          && "1" == mConfig.ui.share_to_qq
          && !AppUtils.isConfigTrue()
        ) {
          socialList.add(SocialPlatform.QQ)
          socialList.add(SocialPlatform.QZone)
        }

        //检查Weibo
        if (AppIntents.isInstalled(context, Platform.Sina)
          && "1" == mConfig.ui.share_to_weibo
          && !AppUtils.isConfigTrue()
        ) {
          socialList.add(SocialPlatform.Sina)
        }
      }
    }

    setSocialPlatformList(socialList)
  }

  /**
   * The list is replaced before visibility is set, so the override below sees the new item count.
   * Before setupPlatforms has run, the adapter is null, the list is dropped and the view stays
   * GONE.
   */
  fun setSocialPlatformList(socialList: List<SocialPlatform>) {
    adapter?.replaceAll(socialList)
    visibility = if (socialList.isEmpty()) View.GONE else View.VISIBLE
  }

  override fun setVisibility(visibility: Int) {
    // When the adapter is null, isEmpty3 evaluates to null, and null != false is true. A null or
    // empty adapter therefore forces GONE, and only a non-empty one lets the requested visibility
    // through.
    super.setVisibility(if (adapter?.isEmpty3 != false) View.GONE else visibility)
  }

  interface PlatformListener {
    fun onPlatformSelected(platform: Platform)
  }

  /**
   * Links each entry to its system Platform and to the string and drawable resources that
   * RvSocialPlatformAdapter binds into each item.
   */
  enum class SocialPlatform(
    var platform: Platform,
    @StringRes var iconNameRes: Int,
    @DrawableRes var iconRes: Int
  ) {
    WeChat(
      Platform.Wechat,
      R.string.we_chat,
      R.mipmap.wechat_share_normal
    ),
    WeChatCircle(
      Platform.WechatCircle,
      R.string.we_chat_circle,
      R.mipmap.wechat_circle_share_normal
    ),
    QQ(
      Platform.QQ,
      R.string.qq,
      R.mipmap.qq_share_normal
    ),
    QZone(
      Platform.QZone,
      R.string.q_zone,
      R.mipmap.qzone_share_normal
    ),
    Sina(
      Platform.Sina,
      R.string.sina,
      R.mipmap.sina_share_normal
    ),
    Facebook(
      Platform.Facebook,
      R.string.facebook,
      R.mipmap.share_icon_facebook
    ),
    WhatsApp(
      Platform.WhatsApp,
      R.string.whatsapp,
      R.mipmap.share_icon_whatsapp
    );
  }

  companion object {
    private const val DEFAULT_FLAG = 0
  }

}

/*
 * Turns a URL scheme whose action is not tied to a specific tab into a Forwarder, or into null
 * when it does not recognise the link. parse reads scheme.subModules and scheme.query, picks a
 * branch from the first path segment, and returns null when that segment is unknown or a required
 * query key is absent. Some branches start navigation at once and return DEFAULT_FORWARDER, while
 * others put the work into a Forwarder's runnable or callable. The shooting branches go through
 * openCreateEntryFromScheme, which decides whether to reuse a MediaModule page already on the
 * stack or to open a fresh create entry.
 */
package com.selvinor.SelneLio.scheme.parser

import android.content.Intent

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.api.MusicAPI
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity
import com.selvinor.SelneLio.module.draft.UserDraftActivity
import com.selvinor.SelneLio.params.CameraParams
import com.selvinor.SelneLio.params.CreateEntryType
import com.selvinor.SelneLio.params.OpenCreateEntryParams
import com.selvinor.SelneLio.track.CreateEventHelper
import com.selvinor.SelneLio.track.CreateReferrerType

import selnelio.medialib.camera.CameraPagerWrapper
import selnelio.medialib.MediaModule
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment

import com.prilanor.android.utils.ViewUtils

import app.route.action.CopyTextAction
import app.route.action.GetAppInfoCallable
import app.route.action.OpenWechatMiniProgramAction
import com.prilanor.android.data.Callable
import com.prilanor.android.module.api.MusicType
import com.selvinor.SelneLio.R

/**
 * Desc: 不属于具体Tab的Action
 */
class ActionParser(component: ViewComponent, scheme: UrlScheme) : SchemeParser(component, scheme) {

    @AutoWired
    @Transient
    var mediaAPI: MediaAPI = Componentization.get(MediaAPI::class.java)
    @AutoWired
    @Transient
    var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)
    @AutoWired
    @Transient
    var settingAPI: SettingAPI = Componentization.get(SettingAPI::class.java)
    @AutoWired
    @Transient
    var musicAPI: MusicAPI = Componentization.get(MusicAPI::class.java)
    @AutoWired
    @Transient
    var payTempAPI: PayTempAPI = Componentization.get(PayTempAPI::class.java)

    /**
     * Opens the media create entry with params, reusing an existing MediaModule screen where it
     * can, so repeated links do not pile up new create entries.
     */
    fun openCreateEntryFromScheme(params: OpenCreateEntryParams) {
        when {
            // No live MediaModule activity means there is nothing to reuse, so control falls to
            // the last branch and opens the entry directly.
            Navigation.isActivityAlive(MediaModule::class.java) -> {
                Navigation.isActivityRunning(MediaModule::class.java)
                val topActivity = Navigation.getTopActivity()
                // The existing page stack is reused only when the top activity is itself a
                // MediaModule; otherwise the first else branch below handles it.
                if (topActivity is MediaModule) {
                    when {
                        // This check comes before the camera pager check. So when
                        // MediaCreateEntryFragment is in the stack, that page wins even if a
                        // CameraPagerWrapper is also present.
                        ViewUtils.hasPage(topActivity, MediaCreateEntryFragment::class.java) -> {
                            ViewUtils.backToPage(topActivity, MediaCreateEntryFragment::class.java, null)
                            val intent = Intent()
                            // The display mode is set before params is put under
                            // create_entry_params. The page that receives the intent then sees
                            // NORMAL here and ALONE in the camera pager branch.
                            params.cameraParams.displayMode =
                                CameraParams.DisplayMode.NORMAL
                            intent.putExtra("create_entry_params", params)
                            topActivity.dispatchIntent(
                                true,
                                MediaCreateEntryFragment::class.java,
                                intent
                            )
                        }
                        ViewUtils.hasPage(topActivity, CameraPagerWrapper::class.java) -> {
                            ViewUtils.backToPage(topActivity, CameraPagerWrapper::class.java, null)
                            val intent = Intent()
                            params.cameraParams.displayMode = CameraParams.DisplayMode.ALONE
                            intent.putExtra("create_entry_params", params)
                            topActivity.dispatchIntent(
                                true,
                                CameraPagerWrapper::class.java,
                                intent
                            )
                        }
                        else -> {
                            // Neither target page is in the stack. The MediaModule activities are
                            // finished before a new create entry is opened, so only the new one
                            // remains.
                            Navigation.finishActivities(MediaModule::class.java)
                            mediaAPI.openCreateEntry(component, params)
                        }
                    }
                } else {
                    // MediaModule is alive but not on top. The main activity is restored first,
                    // and the create entry is then opened from it.
                    Navigation.restoreMainActivity()
                    mediaAPI.openCreateEntry(component, params)
                }
            }
            else -> {
                mediaAPI.openCreateEntry(component, params)
            }
        }
    }

    /**
     * Only the first path segment chooses the action, except for "live", which also reads the
     * second segment. For example, a path of timeline yields forwardMain to MainFrameActivity with
     * position 1, and any unknown first segment yields null.
     */
    override fun parse(): Forwarder? {

        val subModules = scheme.subModules
        val query = scheme.query

        // A scheme with no path segments has no action to run, so there is nothing to forward.
        return if (subModules.isEmpty()) {
            null
        } else {

            val subModule = subModules[0]
            // Most branches compare with ignoreCase set, so "Draft" and "draft" both match. The
            // wechat_video and compress_video branch uses ==, which needs an exact match.
            when {
                "review".equals(subModule, true) -> {
                    Forwarder().also { it.callable = GetAppInfoCallable(component) }
                }
                "recommend_app".equals(subModule, true) -> {
                    // The about-app screen is wrapped in a Runnable, so it opens only when the
                    // Forwarder is run, not while parse executes.
                    Forwarder().also { it.runnable = Runnable { settingAPI.forwardAboutApp(component) } }
                }
                "create".equals(subModule, true) || "topic".equals(subModule, true) -> {
                    // Both create and topic open the main frame at position 4. timeline uses 1 and
                    // chats uses 8.
                    forwardMain(
                        component,
                        MainFrameActivity::class.java,
                        KeyValuePair("position", 4)
                    )
                }
                "timeline".equals(subModule, true) -> {
                    forwardMain(
                        component,
                        MainFrameActivity::class.java,
                        KeyValuePair("position", 1)
                    )
                }
                "draft".equals(subModule, true) -> {
                    Forwarder(UserDraftActivity::class.java)
                }
                "help".equals(subModule, true) -> {
                    Forwarder().also {
                        it.runnable = Runnable {
                            commonAPI.forwardWebView(component, configAPI.config.help_url, component.getAppString(R.string.title_help_center))
                        }
                    }
                }
                "wechat".equals(subModule, true) -> {
                    // A wechat link without a name key returns null, so no copy action is built.
                    if (query.containsKey("name")) {
                        forwarderCustom(CopyTextAction(component, query))
                    } else {
                        null
                    }
                }
                "mv".equals(subModule, true) -> {
                    // 打开批量MV的页面
                    mediaAPI.openCreateEntry(component, OpenCreateEntryParams(CreateEntryType.FRAG_MV))
                    // The MV page has already been opened during parse, so the returned
                    // DEFAULT_FORWARDER carries no further work. The clip branch works the same
                    // way.
                    DEFAULT_FORWARDER
                }
                "wechat_video" == subModule || "compress_video" == subModule -> {
                    null
                }
                "clip".equals(subModule, true) -> {
                    // 长视频拆分页面
                    mediaAPI.openCreateEntry(component, OpenCreateEntryParams(CreateEntryType.FRAG_CLIP))
                    DEFAULT_FORWARDER
                }
                "music".equals(subModule, true) -> {
                    // A Callable is used here rather than a Runnable, and the music page opens
                    // with MUSIC_TYPE_COMMON, a null argument and 0L.
                    Forwarder().also { it.callable = Callable { musicAPI.open(component, MusicType.MUSIC_TYPE_COMMON, null, 0L) } }
                }
                "shoot".equals(subModule, true) -> {
                    // Unlike take_photo, shoot puts openCreateEntryFromScheme into a Runnable, so
                    // it runs only when the Forwarder is executed.
                    Forwarder().also { it.runnable = Runnable { openCreateEntryFromScheme(OpenCreateEntryParams(CreateEntryType.FRAG_SHOOT)) } }
                }
                "take_photo".equals(subModule, true) -> {
                    // 这里有额外的埋点，处理直接支持scheme拍摄的场景，埋点
                    if (EventCollector.isUntracked(SensorEntity.CreateVideo::class.java)) {
                        CreateEventHelper.trackShoot(CreateReferrerType.URL)
                    }
                    when {
                        query.containsKey("modal") -> {
                            when {
                                "props" == query["modal"] -> {
                                    val params = OpenCreateEntryParams(
                                        CreateEntryType.FRAG_SHOOT
                                    )
                                    if (query.containsKey("id")) {
                                        // run executes only for a non-null value. With
                                        // ?modal=props&id=5, propsId becomes "5" and
                                        // propsCategoryId keeps its default.
                                        query["id"]?.run {
                                            params.cameraParams.propsId = this
                                        }
                                    }
                                    if (query.containsKey("category_id")) {
                                        query["category_id"]?.run {
                                            params.cameraParams.propsCategoryId = this
                                        }
                                    }
                                    openCreateEntryFromScheme(params)
                                }
                                else -> {
                                    openCreateEntryFromScheme(OpenCreateEntryParams(
                                        CreateEntryType.FRAG_SHOOT))
                                }
                            }
                        }
                        else -> {
                            openCreateEntryFromScheme(OpenCreateEntryParams(CreateEntryType.FRAG_SHOOT))
                        }
                    }
                    // The shoot entry has already been opened during parse, so the default
                    // forwarder is returned whichever branch ran.
                    DEFAULT_FORWARDER
                }
                "weapp".equals(subModule, true) -> {
                    forwarderCustom(OpenWechatMiniProgramAction(component, query))
                }
                "userHomePage".equals(subModule, true) -> {
                    when {
                        // A link without user_id returns null. A user_id key whose value is null
                        // also returns null, because let is then skipped.
                        query.containsKey("user_id") -> {
                            query["user_id"]?.let {
                                createFromFuture(commonAPI.forwardPersonalPage(component, it))
                            }
                        }
                        else -> null
                    }
                }
                "chats".equals(subModule, true) -> {
                    forwardMain(
                        component,
                        MainFrameActivity::class.java,
                        KeyValuePair("position", 8)
                    ).also {
                        // The event is posted as part of building the result, so it fires during
                        // parse, before the returned Forwarder runs.
                        statisticsAPI.postEvent("groupchat_enter")
                    }
                }
                "lives".equals(subModule, true) -> {
                    forwardMain(
                        component,
                        MainFrameActivity::class.java,
                        KeyValuePair("key_discover_position", 1),
                        KeyValuePair("position", 1)
                    ).also {
                        statisticsAPI.postEvent("AVChatRoom_click")
                    }
                }
                "live".equals(subModule, true) -> {
                    when {
                        "start".equals(subModules.getOrNull(1), ignoreCase = true) -> {
                            createFromFuture(mediaAPI.openCreateEntry(component, OpenCreateEntryParams(
                                CreateEntryType.FRAG_LIVE)))
                        }
                        else -> null
                    }
                }
                "checkout".equals(subModule, true) && query.containsKey("goodsId") && query.containsKey("asin") -> {
                    // orEmpty turns a null query value into an empty string before quickPay is
                    // called.
                    createFromFuture(payTempAPI.quickPay(component, query["goodsId"].orEmpty(), query["asin"].orEmpty()))
                }
                else -> null
            }
        }
    }
}

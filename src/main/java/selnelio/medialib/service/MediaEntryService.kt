/*
 * Opens media screens for other modules by putting Serializable values in a string-keyed map,
 * passing them with a numeric code to MediaRouter.route, and returning a CallbackFuture for the
 * result. Most methods dispatch the routed activity directly and return its future. The album and
 * fusion methods instead create a SimpleCallbackFuture and hand it, with the params, to a callback
 * run through MediaRouter.requestWithPermission for storage write. openPublish shows a loading
 * view, copies the media files on a background pool, exports the edited video, then dispatches on
 * the UI thread. The object keeps no mutable state of its own.
 */
package selnelio.medialib.service

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Size2D
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.PublishMeta
import com.prilanor.android.module.api.Scene
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.file.AppFileProvider
import com.selvinor.SelneLio.params.CreateEntryType
import com.selvinor.SelneLio.params.OpenCreateEntryParams
import com.selvinor.SelneLio.model.Mmusic
import selnelio.medialib.media.draft.DraftEntry
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.module.editv2.videolib.VideoLibConfig
import h.d.a.d.navigation.Navigator
import app.dialog.CallbackFuture
import app.player.task.ThreadPools
import app.ui.effect.ViewUtils2
import app.file.util.FileUtils
import app.view.common.helper.ViewLoadingUtils
import app.media.forward.MediaNavigator
import media.entry.router.MediaRouter
import media.entry.router.AlbumCallback
import media.entry.router.FusionCallback
import media.entry.router.AlbumActions
import widget.click.ClickAction
import java.io.Serializable
import java.util.HashMap

@Service
object MediaEntryService: MediaEntryAPI {

    /**
     * Dispatches route code 15 with no input and returns the future from dispatchActivity
     * unchanged.
     */
    override fun forwardClipHome(component: ViewComponent): CallbackFuture<Serializable?> {
        return component.dispatchActivity(MediaRouter.route(component, 15, null), null)
    }

    override fun openCameraBgVideoStore(
        component: ViewComponent, config: VideoLibConfig
    ): CallbackFuture<Serializable?> {
        // Launch arguments for the video library: a type tag plus the caller's config, which must
        // itself be Serializable to fit this map.
        val param = hashMapOf<String, Serializable>(
            Pair("type", "TYPE_FROM_CAMERA_BG"),
            Pair("entity", config)
        )
        // Starts the fragment class exposed by editingApi instead of going through a route code.
        return Navigator.startActivityWithArgs(
            component, MediaRouter.editingApi.mediaVideoLibFragmentClass, param, null
        ) as CallbackFuture<Serializable?>
    }

    override fun openCreateEntry(component: ViewComponent, params: OpenCreateEntryParams)
    : CallbackFuture<Serializable?> {
        MediaRouter.logger.log(LoggerLevel.ERROR, "打开媒体创作聚合入口")
        // Mutates the caller's params, writing the visible window frame size into its camera
        // params before they are packed for the route.
        params.cameraParams.setScreenRealSize(
            Size2D(ViewUtils2.getWindowVisibleFrame(component.getView())))
        val param = hashMapOf<String, Serializable>(
            Pair("create_entry_params", params)
        )
        return component.dispatchActivity(MediaRouter.route(component, 4, param), null)
    }

    override fun openCreateLive(
        component: ViewComponent, circleId: String): CallbackFuture<Serializable?> {
        val editingApi = MediaRouter.editingApi
        val rt = ViewUtils2.getWindowVisibleFrame(component.getView())
        // Builds the create-entry params for the live tab itself, hiding the bottom tab and
        // carrying the circle id, then takes the same route code 4 as openCreateEntry without that
        // method's logging.
        val params = OpenCreateEntryParams(CreateEntryType.FRAG_LIVE).also {
            it.circleId = circleId
            it.isHideBottomTab = true
            it.isShowLiveTab = true
            it.cameraParams.setScreenRealSize(Size2D(rt))
        }

        val route = hashMapOf<String, Serializable>(
            Pair("create_entry_params", params)
        )
        return component.dispatchActivity(MediaRouter.route(component, 4, route), null)
    }

    override fun openFaceAlbum(component: ViewComponent): CallbackFuture<ArrayList<MediaFile>?> {
        // Selection is limited to one item through maxMultiSelectNum, with matte off and the
        // take-picture action attached.
        val config = AlbumScanConfig(1, 1, 1, false)
        config.setTackPictureAction(AlbumActions.TAKE_PICTURE)
        config.matteEnable = false
        val style = PhotoAlbumStyle()
        style.maxMultiSelectNum = 1
        val openAlbumParams = OpenAlbumParams(config, style, null, null, Scene.FACE)
        MediaRouter.logger.log(LoggerLevel.ERROR, "打开相册")
        val input = HashMap<String, Serializable>(1)
        input["album_config"] = openAlbumParams
        // The routed map is turned into params by DataKits and given to AlbumCallback with the
        // future, so the returned future depends on that callback once the permission request
        // runs.
        val params = DataKits.getParams(MediaRouter.route(component, 1, input))
        val future = CallbackFuture.SimpleCallbackFuture<ArrayList<MediaFile>?>()
        MediaRouter.requestWithPermission(
            component, AlbumCallback(future, component, params),
            LocalPermissionManager.Permission.StorageWrite)
        return future.future()
    }

    override fun openDraft(component: ViewComponent, serializable: Serializable)
    : CallbackFuture<Serializable?> {
        // The argument must be a DraftEntry; any other Serializable throws ClassCastException
        // before any routing.
        val entry = serializable as DraftEntry
        MediaRouter.logger.log(LoggerLevel.ERROR, "恢复草稿箱")
        return component.dispatchActivity(MediaRouter.route(
            component, 3, hashMapOf<String, Serializable>("draft_input" to entry)), null)
    }

    /**
     * 打开合拍功能
     * @param fusionType 合拍模式
     * @param fusionRatio 合拍比例
     * @param fileInput 合拍输入文件
     */
    override fun openFusion(
        component: ViewComponent, intimeId: String,
        fusionType: Int, fusionRatio: Float, fileInput: String)
    : CallbackFuture<Serializable?> {
        MediaRouter.logger.log(LoggerLevel.ERROR, "打开合拍功能")
        // The four inputs are boxed into the map, and the same future handed to FusionCallback is
        // the one returned.
        val future = CallbackFuture.SimpleCallbackFuture<Serializable?>().also {
            val params = HashMap<String, Serializable>(4).also { input ->
                input["intime_id"] = intimeId
                input["fusion_type"] = fusionType
                input["fusion_ratio"] = fusionRatio
                input["file_input"] = fileInput
            }

            MediaRouter.requestWithPermission(
                component, FusionCallback(it, component, params),
                LocalPermissionManager.Permission.StorageWrite)
        }.future()
        return future
    }

    override fun openPublish(
        component: ViewComponent, meta: PublishMeta, runnable: Runnable?)
    : CallbackFuture<Serializable?> {
        // Created up front and returned at once; it gets its result only later, when it watches
        // the dispatched publish activity.
        val ret = CallbackFuture.SimpleCallbackFuture<Serializable?>()
        // The work below runs as the ClickAction's action, tied to the storage write permission
        // name.
        ClickAction.createDefault(component, null, LocalPermissionManager.Permission.StorageWrite.permissionName, {
            // The returned canceller is what hideLoading needs later to remove this loading view.
            val canceller = ViewLoadingUtils.showForceLoadingDelayed(component, 300, null)
            // Copying and exporting run on a pool thread so the UI thread is not blocked by file
            // IO.
            ThreadPools.execute2 {
                // Base path of the temp directory; copy returns false for files already under it,
                // so those paths are kept as they are.
                val external = AppFileProvider.get("temp")
                // Copies files outside the temp dir so the publish page works on its own copies
                val copy: (String, String) -> Boolean = { p0: String, p1: String ->
                    !p0.startsWith(external) && FileUtils.copyFile(p0, p1)
                }
                // Maps each original path to its copy; a path is recorded only when its copy
                // returned true.
                val temp = hashMapOf<String, String>()
                meta.publishImagePath.forEach {
                    val target = AppFileProvider.generate("temp", "png")
                    if (copy(it, target)) {
                        temp[it] = target
                    }
                }

                // Paths are replaced after the loop over the collection ends, not inside it; if
                // the collection is a list, [a, b] with only a copied to t becomes [b, t].
                temp.entries.forEach {
                    meta.publishImagePath.remove(it.key)
                    meta.publishImagePath.add(it.value)
                }

                // Cleared so the image mappings are not applied again during the video pass.
                temp.clear()

                meta.publishVideoPath.forEach {
                    val target = AppFileProvider.generate("temp", "mp4")
                    if (copy(it, target)) {
                        temp[it] = target
                    }
                }

                temp.entries.forEach {
                    meta.publishVideoPath.remove(it.key)
                    meta.publishVideoPath.add(it.value)
                }

                // albumPath is set from the export result before meta is packed, so the publish
                // screen receives it.
                MediaNavigator.exportFile(component, meta.editVideoInfo.filepath).then {
                    meta.editVideoInfo.albumPath = it
                    // Hiding the loading view and dispatching the activity are posted to the UI
                    // thread from the export callback.
                    component.postUI {
                        ViewLoadingUtils.hideLoading(component, canceller)
                        MediaRouter.logger.log(LoggerLevel.ERROR, "打开模板制作")
                        // Route code 16 carries the whole meta, with its paths rewritten to the
                        // copies made above.
                        ret.watch(component.dispatchActivity(MediaRouter.route(
                            component, 16, hashMapOf<String, Serializable>("publish_input" to meta)), null)
                        )
                        // The optional runnable runs only after the publish activity has been
                        // dispatched.
                        runnable?.run()
                    }
                }
            }
        }, "checkPermission").execute(true)
        // Returns before any copying is done; the caller sees only the future.
        return ret.future()
    }

    override fun openMakeSameMusic(component: ViewComponent, music: Mmusic): CallbackFuture<Serializable?> {
        // The shoot tab of the create entry, with the music preset on the camera.
        val params = OpenCreateEntryParams(CreateEntryType.FRAG_SHOOT)
        params.cameraParams.setMusicInfo(music)
        // Goes through openCreateEntry so the screen size is also set and the call logged.
        return openCreateEntry(component, params)
    }

    override fun openTest(component: ViewComponent): CallbackFuture<Serializable?> {
        return component.dispatchActivity(MediaRouter.route(component, 100, null), null)
    }

    override fun openTpl(component: ViewComponent, serializable: Serializable): CallbackFuture<Serializable?> {
        // The argument must be a ThemeInfo; it is sent as tpl_input with route code 7.
        val info = serializable as ThemeInfo
        MediaRouter.logger.log(LoggerLevel.ERROR, "打开模板制作")
        return component.dispatchActivity(MediaRouter.route(
            component, 7, hashMapOf<String, Serializable>("tpl_input" to info)), null)
    }
}

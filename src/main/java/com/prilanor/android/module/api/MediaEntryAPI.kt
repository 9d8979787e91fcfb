/*
 * Declares entry points that open media creation flows from a ViewComponent: clip home, the create
 * entry, the face album, drafts, templates, live creation, publishing, the camera background video
 * store, fusion, a test page and shooting with a preset music. Every method returns a
 * CallbackFuture typed for the opened page's result, mostly Serializable?, while openFaceAlbum
 * yields a MediaFile list. openFaceAlbum is deprecated in favour of an album-opening method that
 * takes a config.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.media.content.MediaFile
import com.selvinor.SelneLio.params.OpenCreateEntryParams

import selnelio.medialib.module.editv2.videolib.VideoLibConfig

import app.dialog.CallbackFuture

import java.io.Serializable
import java.util.ArrayList

@Api
interface MediaEntryAPI : API {
    /** 打开截取页 **/
    fun forwardClipHome(component: ViewComponent): CallbackFuture<Serializable?>
    /** 打开首页创作 **/
    fun openCreateEntry(component: ViewComponent, params: OpenCreateEntryParams): CallbackFuture<Serializable?>
    /**人脸垫图*/
    @Deprecated("instead of {@link #openAlbum(ViewComponent, AlbumConfig)}替代")
    fun openFaceAlbum(component: ViewComponent): CallbackFuture<ArrayList<MediaFile>?>
    /** 打开草稿 **/
    fun openDraft(component: ViewComponent, rough: Serializable): CallbackFuture<Serializable?>
    /** 打开模板 **/
    fun openTpl(component: ViewComponent, rough: Serializable): CallbackFuture<Serializable?>
    /** 打开创作页 **/
    fun openCreateLive(component: ViewComponent, surveyId: String): CallbackFuture<Serializable?>
    /** 发布作品 **/
    fun openPublish(
        component: ViewComponent,
        publishMeta: PublishMeta,
        finished: Runnable?
    ): CallbackFuture<Serializable?>
    /**
     * 在相机中打开视频库
     * @param config 配置参数
     */
    fun openCameraBgVideoStore(component: ViewComponent,config: VideoLibConfig): CallbackFuture<Serializable?>
    /**
     * Besides the media path, the caller must supply the websiteId, the spendCoin amount and the
     * sessionId, and none of them is optional here.
     */
    fun openFusion(
        component: ViewComponent,
        path: String,
        websiteId: Int,
        spendCoin: Float,
        sessionId: String
    ): CallbackFuture<Serializable?>
    fun openTest(component: ViewComponent): CallbackFuture<Serializable?>
    /** 用该音乐拍同款 (the shoot page with music preset) **/
    fun openMakeSameMusic(component: ViewComponent, music: com.selvinor.SelneLio.model.Mmusic): CallbackFuture<Serializable?>
}

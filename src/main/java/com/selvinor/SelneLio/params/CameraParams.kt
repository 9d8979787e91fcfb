/*
 * Holds the input settings for the capture screen as a mutable BaseEntity. Each setter stores one
 * value and returns the same instance, so calls can be chained, and each getter returns the stored
 * value unchanged. No setter checks or combines values, so the object holds whatever the caller
 * set last. Unset fields keep their defaults: RECORD, NORMAL, false flags, empty prop ids, and
 * null music, scene and screen size.
 */
package com.selvinor.SelneLio.params

import com.prilanor.android.data.Size2D
import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.Mmusic
import selnelio.medialib.media.meta.MediaOutputInfo

/**
 * Description: 拍摄页面的入参实体类
 */
class CameraParams : BaseEntity {
    /**
     * 拍摄之后是否返回结果
     */
    private var isReturnResult = false

    /**
     * 是否显示前/后摄像头切换
     */
    private var isShowSwitchCamera = false

    /**
     * 拍摄用的音乐
     */
    private var musicInfo: Mmusic? = null

    /**
     * 拍摄结束之后的输出参数
     */
    private var output: MediaOutputInfo

    /**
     * 场景
     */
    private var scene: String? = null

    /**
     * 屏幕真实的尺寸
     */
    private var screenRealSize: Size2D? = null

    /**
     * 此次拍摄是否使用了 齐拍轨道模式
     */
    private var toTplV2 = false

    @JvmField
    var propsId: String = ""

    /**
     * 道具分类ID
     */
    @JvmField
    var propsCategoryId: String = ""

    /**
     * 拍摄类型
     */
    private var cameraMode: CameraMode =
        CameraMode.RECORD

    /**
     * 显示的页面模式
     */
    @JvmField
    var displayMode: DisplayMode =
        DisplayMode.NORMAL

    /**
     * 音乐来源
     */
    private var musicSourceTag: String? = ""

    /**
     * 拍摄类型
     */
    enum class CameraMode {
        RECORD,          //录制模式
        TPL_TAKE_PHOTO,  //齐拍模式 拍照页面
        TPL_RECORD       //齐拍模式 录制
    }

    /**
     * 显示模式
     */
    enum class DisplayMode {
        /**
         * 正常模式
         */
        NORMAL,

        /**
         * 只有拍摄，单独页面
         */
        ALONE,

        /**
         * 只有拍摄，带 tab
         */
        ALONE_WITH_TAB
    }

    /**
     * Chaining works because every setter returns this, for example
     * params.setCameraMode(CameraMode.TPL_RECORD).setIsReturnResult(true).
     */
    fun setCameraMode(cameraMode: CameraMode): CameraParams {
        this.cameraMode = cameraMode
        return this
    }

    fun setDisplayMode(displayMode: DisplayMode): CameraParams {
        this.displayMode = displayMode
        return this
    }

    fun setIsReturnResult(isReturnResult: Boolean): CameraParams {
        this.isReturnResult = isReturnResult
        return this
    }

    fun setIsShowSwitchCamera(isShowSwitchCamera: Boolean): CameraParams {
        this.isShowSwitchCamera = isShowSwitchCamera
        return this
    }

    fun setMusicInfo(musicInfo: Mmusic?): CameraParams {
        this.musicInfo = musicInfo
        return this
    }

    /**
     * The parameter is non-null, so once set the tag cannot be put back to null. Before that,
     * getMusicSourceTag returns the initial empty string.
     */
    fun setMusicSourceTag(musicSourceTag: String): CameraParams {
        this.musicSourceTag = musicSourceTag
        return this
    }

    fun setOutput(output: MediaOutputInfo): CameraParams {
        this.output = output
        return this
    }

    fun setPropsCategoryId(propsCategoryId: String): CameraParams {
        this.propsCategoryId = propsCategoryId
        return this
    }

    fun setPropsId(propsId: String): CameraParams {
        this.propsId = propsId
        return this
    }

    /**
     * Scene starts as null and this setter accepts only non-null strings, so a null result from
     * getScene means the scene was never set.
     */
    fun setScene(scene: String): CameraParams {
        this.scene = scene
        return this
    }

    /**
     * The screen size stays null until this is called, so readers of getScreenRealSize must handle
     * null.
     */
    fun setScreenRealSize(screenSize: Size2D): CameraParams {
        screenRealSize = screenSize
        return this
    }

    fun setToTplV2(toTplV2: Boolean): CameraParams {
        this.toTplV2 = toTplV2
        return this
    }

    fun getCameraMode(): CameraMode {
        return cameraMode
    }

    fun getDisplayMode(): DisplayMode {
        return displayMode
    }

    fun isReturnResult(): Boolean {
        return isReturnResult
    }

    fun isShowSwitchCamera(): Boolean {
        return isShowSwitchCamera
    }

    fun getMusicInfo(): Mmusic? {
        return musicInfo
    }

    fun getMusicSourceTag(): String? {
        return musicSourceTag
    }

    fun getOutput(): MediaOutputInfo {
        return output
    }

    fun getPropsCategoryId(): String {
        return propsCategoryId
    }

    fun getPropsId(): String {
        return propsId
    }

    fun getScene(): String? {
        return scene
    }

    fun getScreenRealSize(): Size2D? {
        return screenRealSize
    }

    fun getToTplV2(): Boolean {
        return toTplV2
    }

    /**
     * The output property has no initializer, so this block is what assigns it. Without it the
     * non-null property would not compile, and getOutput would have no value before setOutput is
     * called.
     */
    init {
        output = MediaOutputInfo()
    }
}

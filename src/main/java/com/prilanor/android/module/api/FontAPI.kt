package com.prilanor.android.module.api

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import download.listener.TaskListener
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import selnelio.medialib.module.meta.TypefaceInfo

/**
 * Call init first, because it loads the cached fonts that the name lookups read. getFontByName
 * returns null when nothing matches; the two-argument form returns defaultFont instead, which may
 * itself be null. Download and list callbacks are tied to handler when one is given, and handler
 * may be null. findFontFile accepts any number of extensions to try.
 */
@Api
interface FontAPI : API {

    /**
     * Names for the system regular and bold fonts, as opposed to downloaded font names.
     */
    companion object {
        /**
         * 默认系统字体
         */
        const val DEFAULT = "DEFAULT"

        /**
         * 默认系统粗体
         */
        const val DEFAULT_BOLD = "DEFAULT_BOLD"
    }

    /**
     * 加载缓存中的字体
     *
     * @param context 上下文内容.
     */
    fun init(context: Context)

    /**
     * 根据字体名称，获取本地缓存的字体文件
     *
     * @param name 字体名称.
     */
    fun getFontByName(name: String): Typeface?

    /**
     * 根据字体名称，及获取失败后的填充字体，获取本地缓存的字体文件
     *
     * @param name        字体名称.
     * @param defaultFont 默认字体.
     */
    fun getFontByName(name: String, defaultFont: Typeface?): Typeface?

    fun hasName(name: String): Boolean

    /**
     * 获取系统默认字体
     */
    fun getSystemFontName(): String

    /**
     * 获取系统默认粗体
     */
    fun getSystemBoldFontName(): String

    /**
     * 下载字体
     *
     * @param context      上下文引用.
     * @param typefaceInfo 字体信息.
     * @param endPoint     下载监听.
     * @param handler      回调线程.
     */
    fun downloadFont(context: Context, typefaceInfo: TypefaceInfo, endPoint: TaskListener?, handler: Handler?)

    /**
     * 批量下载字体
     *
     * @param context          上下文引用.
     * @param fontNames        需要下载的字体名
     * @param fontsCallback ValueCallback 回调函数.
     */
    fun downloadFonts(context: Context, handler: Handler?, fontNames: Array<String>, fontsCallback: ValueCallback<List<TypefaceInfo>>)

    /**
     * 获取字体列表
     *
     * @param context             上下文引用.
     * @param type                列表类型，这里可以是动态获取的字体列表，或者内置字体列表（如assets文件夹下）.
     * @param typefaceInfoCallback ValueCallback 回调函数.
     */
    fun fetchCloudList(context: Context, handler: Handler?, type: String?, typefaceInfoCallback: ValueCallback<List<TypefaceInfo>>)

    /**
     * 判断字体是否下载到本地
     *
     * @param context  上下文引用.
     * @param fontName 字体名称.
     * @return true 为已下载
     */
    fun isDownloaded(context: Context, fontName: String): Boolean

    /**
     * 判断字体信息是否下载到本地
     *
     * @param context  上下文引用.
     * @param fontInfo 字体信息.
     * @return true 为已下载
     */
    fun isDownloaded(context: Context, fontInfo: TypefaceInfo): Boolean

    /**
     * 解压模板内字体
     *
     * @param context          上下文引用.
     * @param fontInfo         字体信息.
     * @param extractCallback ValueCallback 回调函数
     */
    fun extractFont(context: Context, fontInfo: TypefaceInfo, extractCallback: ValueCallback<TypefaceInfo>)

    /**
     * 寻找字体文件
     *
     * @param typefaceInfo 字体信息.
     * @param extensions   需要寻找的字体后缀.
     * @return 字体文件路径
     */
    fun findFontFile(typefaceInfo: TypefaceInfo, vararg extensions: String): String

}

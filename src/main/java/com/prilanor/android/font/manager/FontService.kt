/*
 * A singleton service that implements FontAPI by forwarding almost every call to FontManager. Name
 * lookups read FontManager's typefaceByName map and fall back to its "DEFAULT" entry or to
 * Typeface.DEFAULT. Downloads, cloud list fetches and font extraction pass the context, handler
 * and callback straight through. The two system font names come from string resources and are used
 * when a lookup misses.
 */
package com.prilanor.android.font.manager

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import download.listener.TaskListener
import font.loader.FontBatchLoadCallback
import font.loader.FontManager
import font.loader.LogListCallback
import app.view.common.AppResources
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.font.R
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.api.FontAPI
import selnelio.medialib.module.meta.TypefaceInfo
import java.util.Arrays

@Service
object FontService : FontAPI {

    override fun init(context: Context) {
        FontManager.fetchFontList(context, null, null, LogListCallback.INSTANCE)
    }

    override fun hasName(name: String): Boolean {
        return FontManager.isCached(name)
    }

    override fun findFontFile(fontInfo: TypefaceInfo, vararg extensions: String): String {
        return FontManager.findFontFile(fontInfo, *extensions)
    }

    override fun getFontByName(name: String): Typeface? {
        // If the map has no "DEFAULT" entry either, this returns null.
        return FontManager.typefaceByName[name] ?: FontManager.typefaceByName["DEFAULT"]
    }

    override fun fetchCloudList(context: Context, handler: Handler?, type: String?, callback: ValueCallback<List<TypefaceInfo>>) {
        FontManager.fetchFontList(context, handler, type, callback)
    }

    override fun getFontByName(name: String, defaultTypeface: Typeface?): Typeface? {
        // Resolution order: the cached typeface, then the caller's default, then the "DEFAULT"
        // entry when the name is either system font name, else Typeface.DEFAULT. For example, an
        // uncached system bold name with a null default gets typefaceByName["DEFAULT"].
        return FontManager.typefaceByName[name] ?: defaultTypeface ?: run {
            if (FontManager.fontApi.getSystemFontName() == name) {
                FontManager.typefaceByName["DEFAULT"]
            } else if (FontManager.fontApi.getSystemBoldFontName() == name) {
                FontManager.typefaceByName["DEFAULT"]
            } else {
                Typeface.DEFAULT
            }
        }
    }

    override fun downloadFonts(context: Context, handler: Handler?, fontNames: Array<String>, listener: ValueCallback<List<TypefaceInfo>>) {
        FontManager.logger.log(LoggerLevel.ERROR, "下载字体：" + Arrays.toString(fontNames))
        // Fetches the whole list with no type filter. The batch callback receives the requested
        // names together with the listener, so it can pick and load those fonts once the list
        // arrives.
        FontManager.fetchFontList(
            context,
            handler,
            null,
            FontBatchLoadCallback(listener, fontNames, context, handler)
        )
    }

    override fun downloadFont(context: Context, info: TypefaceInfo, listener: TaskListener?, handler: Handler?) {
        FontManager.download(context, info, listener, handler)
    }

    override fun isDownloaded(context: Context, fontName: String): Boolean {
        FontManager.logger
        // Wraps the bare name in a TypefaceInfo so the check goes through the same FontManager
        // path as the TypefaceInfo overload.
        TypefaceInfo().apply {
            this.fontName = fontName
        }.let {
            return FontManager.isDownloaded(context, it)
        }
    }

    override fun isDownloaded(context: Context, fontInfo: TypefaceInfo): Boolean {
        return FontManager.isDownloaded(context, fontInfo);
    }

    override fun getSystemFontName(): String {
        return AppResources.getString(R.string.tpl_edit_system_font)
    }

    override fun getSystemBoldFontName(): String {
        return AppResources.getString(R.string.tpl_edit_system_font_bold)
    }

    override fun extractFont(context: Context, fontInfo: TypefaceInfo, callback: ValueCallback<TypefaceInfo>) {
        FontManager.loadFont(context, fontInfo, callback)
    }
}

/*
 * Builds a Context whose resources use a locale chosen from the package name: "en" for one package
 * and "zh" for all others. localeForTag turns that tag into a Locale through a two-entry lookup
 * map. Below Android N, the existing context's resources are updated in place and the same context
 * is returned. From N on, a new configuration context is returned instead, and the caller must use
 * it in place of the original.
 */
package com.prilanor.android.module.common.helper

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object AppLanguageKits {

    @JvmStatic
    fun applyLocale(context: Context, withChinese: Boolean): Context {
        val tag = if (context.packageName == "cc.dupa.app") {
            "en"
        } else {
            "zh"
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(localeForTag(tag = tag))
            resources.updateConfiguration(configuration, resources.displayMetrics)
            return context
        } else {
            val resources = context.resources
            val newConfig = resources.configuration
            val newLocale = localeForTag(tag = tag)
            newConfig.setLocale(newLocale)
            // Adds Locale.CHINESE as a second, fallback locale in the list; below N, this flag has
            // no effect.
            if (withChinese) {
                newConfig.setLocales(LocaleList(newLocale, Locale.CHINESE))
            } else {
                newConfig.setLocales(LocaleList(newLocale))
            }
            return context.createConfigurationContext(newConfig)
        }
    }

    @JvmField
    var overrideLocale: Locale? = null

    /**
     * Holds the only two supported tags; the map is built on first access.
     */
    private val mAllLanguages: HashMap<String, Locale> by lazy {
        HashMap<String, Locale>(2).apply {
            put("en", Locale.ENGLISH)
            put("zh", Locale.SIMPLIFIED_CHINESE)
        }
    }

    @JvmStatic
    fun localeForTag(tag: String?): Locale? {
        // A known tag returns its mapped locale. Any other tag, including null, falls back to the
        // device default when that default's language is "en" or "zh", keeping its region; for
        // example, a zh_TW default returns zh_TW. Otherwise, English is returned.
        if (mAllLanguages.contains(tag)) {
            return mAllLanguages[tag]
        } else {
            val current = Locale.getDefault()
            for (temp in mAllLanguages.keys) {
                if (TextUtils.equals(mAllLanguages[temp]!!.language, current.language)) {
                    return current
                }
            }
            return Locale.ENGLISH
        }
    }
}

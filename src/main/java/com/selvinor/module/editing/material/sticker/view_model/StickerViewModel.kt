/*
 * Keeps the sticker panel's state in LiveData: server categories, paged keyword search results,
 * and recent and custom stickers stored in MMKV. Network calls run through launchOnMain on
 * viewModelScope, and onException either resets a flag or posts a failure. Stored stickers are
 * JSON StickerSort entries keyed by sticker id, and loadCustomStickers reads the custom ones back
 * newest first. Both in-memory lists keep the latest sticker at index 0.
 */
package com.selvinor.module.editing.material.sticker.view_model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.material.entity.Sticker
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.module.editing.R
import com.tencent.mmkv.MMKV
import app.coroutine.launchOnMain
import app.http.banner.ServiceLazy
import app.util.onException
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import java.io.Serializable
import java.util.LinkedList

class StickerViewModel : ViewModel() {
    val mediaApi: Lazy<MediaApi> = ServiceLazy(MediaApi::class.java)

    val categories = MutableLiveData<List<MStickerCategory>>()
    /**
     * Blocks overlapping calls to loadStickerCategories; it is cleared on success and on
     * exception, so a later call can retry.
     */
    var categoryLoading = false

    /**
     * Each emission carries isRefresh with the page, or the failure thrown by the request.
     */
    @JvmField val searchResult = MutableLiveData<Result<Pair<Boolean, SidListResult<StickerInfo>>>>()

    val recentStickers = MutableLiveData<ArrayList<Sticker>>()

    val customStickers = MutableLiveData<ArrayList<Sticker>>()

    val recentKeywords = MutableLiveData<LinkedList<String>>()

    @JvmField val keyword = MutableLiveData("")
    /**
     * Paging cursor taken from the last search response and sent with the next one; searchStickers
     * clears it when isRefresh is true.
     */
    var searchSid = ""

    fun loadStickerCategories() {
        if (categoryLoading) return
        categoryLoading = true
        viewModelScope.launchOnMain {
            val result = mediaApi.value.getStickerCategories()
            if (result.data.isNotEmpty()) {
                // Only the first category is flagged as intro; the emptiness check avoids an index
                // error on an empty list.
                result.data[0].isIntro = true
            }
            categories.value = result.data
            categoryLoading = false
        }.onException {
            categoryLoading = false
        }
    }

    /**
     * 加载自定义添加的贴纸
     */
    fun loadCustomStickers() {
        val customKey = "KEY_STICKER_CUSTOM"
        val custom = if (TextUtils.isEmpty(customKey)) MMKV.defaultMMKV() else MMKV.mmkvWithID(customKey)
        runCatching {
            (if (custom.allKeys() == null) arrayOf<String>() else custom.allKeys()).mapNotNull {
                SerializeKits.JSON_ENGINE.parseObject(custom.getString(it, "") ?: "", StickerSort::class.java)
            }.sortedWith(Comparator { o1, o2 -> o2.time.compareTo(o1.time) }).map {
                Sticker(it.sticker)
            }
        }.onSuccess {
            customStickers.value = it as ArrayList<Sticker>
        }.onFailure {
            // Any parse or cast failure wipes the whole store and publishes an empty list, so the
            // bad entry is not read again.
            custom.clearAll()
            custom.commit()
            customStickers.value = ArrayList()
        }
    }

    /**
     * 添加自定义贴纸
     */
    fun saveCustomStickers(vararg stickers: Sticker) {
        val stickerList = customStickers.value ?: arrayListOf()
        val customKey = "KEY_STICKER_CUSTOM"
        (if (TextUtils.isEmpty(customKey)) MMKV.defaultMMKV() else MMKV.mmkvWithID(customKey)).let { mmkv ->
            stickers.forEach { sticker ->
                stickerList.remove(sticker)
                stickerList.add(0, sticker)
                sticker.stickerInfo.isCustomSticker = true
                // Keyed by sticker id, so saving the same sticker again overwrites its entry with
                // a new timestamp.
                mmkv.putString(sticker.stickerInfo.id, JSON.toJSONString(StickerSort(sticker.stickerInfo)))
            }
            mmkv.commit()
            this.customStickers.value = stickerList
        }
    }

    /**
     * 标记最新使用的贴纸
     */
    fun markRecentlyUsed(sticker: Sticker) {
        if (sticker.stickerInfo.isLocalSticker) return

        val stickerList = recentStickers.value ?: arrayListOf()
        stickerList.remove(sticker)
        stickerList.add(0, sticker)

        val recentUsedKey = "KYE_STICKER_RECENT_USED"
        (if (TextUtils.isEmpty(recentUsedKey)) MMKV.defaultMMKV() else MMKV.mmkvWithID(recentUsedKey)).let {
            it.putString(sticker.stickerInfo.id, JSON.toJSONString(StickerSort(sticker.stickerInfo)))
            it.commit()
            recentStickers.value = stickerList
        }
    }

    /**
     * 搜索指定关键字的贴纸
     */
    fun searchStickers(isRefresh: Boolean, newKeyword: String) {
        if (isRefresh) {
            searchSid = ""
        }
        this.keyword.value = newKeyword
        viewModelScope.launchOnMain {
            val result = mediaApi.value.searchStickers(newKeyword, searchSid, 20)
            searchSid = result.sid
            searchResult.value = Result.success(isRefresh to result)
        }.onException {
            searchResult.value = Result.failure(it)
        }
    }

    /**
     * Pairs a sticker with the time it was stored; that time sets the newest-first order in
     * loadCustomStickers.
     */
    class StickerSort(
        val sticker: StickerInfo,
        val time: Long = System.currentTimeMillis()
    ) : Serializable

    companion object {
        /**
         * Read once, when the companion is initialized, to supply the localized names of the two
         * category entries below.
         */
        @AutoWired
        @Transient
        @JvmField
        var applicationApi: ApplicationAPI = CoreApplication.getInstance()

        /**
         * 最近应用
         */
        @JvmField
        val recentCategory = MStickerCategory().apply {
            name = applicationApi.application.getString(R.string.clip_common_recent_use)
        }

        /**
         * 我的添加
         */
        @JvmField
        val customCategory = MStickerCategory().apply {
            name = applicationApi.application.getString(R.string.clip_common_custom)
        }
    }
}

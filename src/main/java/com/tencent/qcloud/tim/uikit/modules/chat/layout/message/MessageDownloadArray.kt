package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import android.util.LongSparseArray
import androidx.core.util.valueIterator

/**
 * Maps a message's unique Long id to its DownloadListener, so callbacks can be looked up, iterated
 * or dropped per message.
 */
class MessageDownloadArray {

    /**
     * Created on first access. get returns null for an unknown id, and put replaces any listener
     * already stored under that id.
     */
    private val mSparseArray: LongSparseArray<DownloadListener> by lazy { LongSparseArray() }

    fun clear() = mSparseArray.clear()

    fun get(msgUniqueId: Long): DownloadListener? = mSparseArray.get(msgUniqueId)

    val listeners get() = mSparseArray.valueIterator()

    fun put(msgUniqueId: Long, listener: DownloadListener) = mSparseArray.put(msgUniqueId, listener)

    fun remove(msgUniqueId: Long) = mSparseArray.remove(msgUniqueId)
}

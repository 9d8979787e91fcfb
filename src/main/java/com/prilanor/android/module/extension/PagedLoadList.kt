/*
 * Packs one loaded page as an ArrayList copied from data, tagged with initial, sid and extra.
 */
package com.prilanor.android.module.extension

@Deprecated(
    "分页加载的成功结果不再作为单独类",
    ReplaceWith("PagedLoadResult.Succeed(refresh, sid, data, extra)")
)
class PagedLoadList<T>(
    val initial: Boolean,
    val sid: String,
    val extra: String?,
    data: List<T>
) : ArrayList<T>(data)

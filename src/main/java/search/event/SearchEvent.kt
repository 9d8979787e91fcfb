package search.event

import com.selvinor.SelneLio.module.search.constant.SearchItem
import com.selvinor.SelneLio.module.search.constant.SearchWay

/**
 * 搜索事件类，用于封装搜索操作的相关信息。
 *
 * @param keyword 搜索关键字。
 * @param way 搜索方式。
 * @param item 搜索项目。
 */
data class SearchEvent(val keyword: String, val way: SearchWay, val item: SearchItem)

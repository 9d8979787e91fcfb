/*
 * Enumerates the five kinds of search item, from combined to topic.
 */
package com.selvinor.SelneLio.module.search.constant

enum class SearchItem {
    COMBINE,
    USER,
    VIDEO,
    TEMPLATE,
    TOPIC,
}

/*
 * Wraps a list of TopicSearchTag entries as one result entity.
 */
package com.selvinor.SelneLio.model.topic

import com.prilanor.android.module.entity.BaseEntity

data class TopicSearchTagsResult(val results: List<TopicSearchTag>): BaseEntity {
}

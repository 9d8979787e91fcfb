/*
 * Pairs a name with its list of tag strings as an entity.
 */
package com.selvinor.SelneLio.model.topic

import com.prilanor.android.module.entity.BaseEntity

data class TopicSearchTag(val name:String,val tags:List<String>): BaseEntity{
}

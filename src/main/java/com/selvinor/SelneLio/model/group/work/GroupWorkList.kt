/*
 * Serializable page of work results, paired with sid and a member total.
 */
package com.selvinor.SelneLio.model.group.work

import java.io.Serializable

class GroupWorkList(
  val sid: String,
  val memberTotal: Int,
  val results: List<GroupWorkListItemResult>,
) : Serializable

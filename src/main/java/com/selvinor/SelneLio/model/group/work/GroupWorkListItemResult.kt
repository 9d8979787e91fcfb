/*
 * Work list entry that extends GroupWorkInfo with a commit count and userSubmitWork, forwarding
 * the six shared fields.
 */
package com.selvinor.SelneLio.model.group.work

import java.io.Serializable

class GroupWorkListItemResult(
  id: String,
  title: String,
  content: String,
  createdAt: String,
  updatedAt: String,
  updateTime: String,
  val commitCount: Int,
  val userSubmitWork: String,
) : GroupWorkInfo(id, title, content, createdAt, updatedAt, updateTime), Serializable

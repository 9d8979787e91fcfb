/*
 * Work details that extend GroupWorkInfo with mutable commitCount, memberTotal and userSubmitWork,
 * forwarding the six shared fields upward.
 */
package com.selvinor.SelneLio.model.group.work

import java.io.Serializable

class GroupWorkPerformanceInfo(
  id: String,
  title: String,
  content: String,
  createdAt: String,
  updatedAt: String,
  updateTime: String,
  var commitCount: Int,
  var memberTotal: Int,
  var userSubmitWork: String,
) : GroupWorkInfo(id, title, content, createdAt, updatedAt, updateTime), Serializable

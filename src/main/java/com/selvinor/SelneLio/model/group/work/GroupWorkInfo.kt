/*
 * Serializable base record of a work item where only title and content can be reassigned.
 */
package com.selvinor.SelneLio.model.group.work

import java.io.Serializable

open class GroupWorkInfo(
  val id: String,
  var title: String,
  var content: String,
  val createdAt: String,
  val updatedAt: String,
  val updateTime: String,
) : Serializable

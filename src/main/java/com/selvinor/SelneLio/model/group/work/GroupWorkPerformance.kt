/*
 * Serializable bundle of a sid, optional work details and their MSquareVideo results.
 */
package com.selvinor.SelneLio.model.group.work

import com.selvinor.SelneLio.model.MSquareVideo
import java.io.Serializable

class GroupWorkPerformance(
  val sid: String, val workInfo: GroupWorkPerformanceInfo?,
  val results: List<MSquareVideo>
) : Serializable

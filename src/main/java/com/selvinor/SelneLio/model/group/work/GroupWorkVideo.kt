package com.selvinor.SelneLio.model.group.work

import com.selvinor.SelneLio.model.MSquareVideo
import java.io.Serializable

/**
 * Extends MSquareVideo with a list of groups and one WorkInfo.
 */
class GroupWorkVideo(
  val workGroupInfos: List<GroupInfo>,
  val chatWorkInfo: WorkInfo,
) : MSquareVideo(), Serializable

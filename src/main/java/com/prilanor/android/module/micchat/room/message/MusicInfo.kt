/*
 * Audio description made of an ID, a name and an author, each empty by default.
 */
package com.prilanor.android.module.micchat.room.message

class MusicInfo(
  /**
   * 音频ID
   */
  var id: String = "",

  /**
   * 音频名称
   */
  var name: String = "",

  /**
   * 作者
   */
  var author: String = "",
) : MsgBase()

/*
 * Message wrapping one MusicInfo, which defaults to a new empty instance.
 */
package com.prilanor.android.module.micchat.room.message

class MsgMusicChange(

  /**
   * 音频信息
   */
  var musicInfo: MusicInfo = MusicInfo()
) : MsgBase()

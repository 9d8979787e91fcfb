/*
 * Serializable holder of three file path strings, each empty until assigned.
 */
package com.selvinor.module.editing.widget.track.audiotrack

import java.io.Serializable

class AudioInfoWrapper : Serializable {

    var pcmPath: String = ""

    var positiveAmplitudePath: String = ""

    var negativeAmplitudePath: String = ""
}

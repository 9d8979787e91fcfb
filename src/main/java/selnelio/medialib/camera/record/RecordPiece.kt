/*
 * Holds the state of one recorded video piece: its output file, its start and stop times, a delete
 * mark, a speed mode, its position in a background video, and tags. durationMs measures from
 * startTime to endTime, or to the current time while endTime is still 0, and divides the result by
 * the speed mode's factor. Setting bgVideoStartTime rebuilds bgVideoPair from the current
 * bgFilePath, so set bgFilePath first. filePath, markedForDelete, stopTime and speed read and
 * write the same backing fields as file, preDeleted, endTime and speedMode.
 */
package selnelio.medialib.camera.record

import com.prilanor.android.camera.constant.CameraVarSpeed

import com.prilanor.android.utils.StringUtils

import selnelio.medialib.controller.CameraCollectData

class RecordPiece(val file: String) {
    var startTime: Long = 0//开始录制时间。0，说明还没开始录制
    var endTime: Long = 0//结束录制时间。0，说明还没结束录制
    var preDeleted = false//删除该片断
    var fileName: String? = null
    var collectData: CameraCollectData? = null
    var bgVideoPair: Pair<String, Long>? = null
    var bgVideoStartTime = 0L
        set(value) {
            // The pair takes bgFilePath's value at this moment. Changing bgFilePath later does not
            // update bgVideoPair.
            field = value
            bgVideoPair = Pair(bgFilePath,value)
        }

    val properties by lazy { mutableListOf<Pair<String, String>>() }
    val beauties by lazy { mutableListOf<Pair<String, String>>() }
    var bgFilePath = ""
    var speedMode: CameraVarSpeed = CameraVarSpeed.NORMAL

    // The record page's names: the piece's file, its delete mark, its stop time and speed are the
    // fields above; the background-video progress (bodyPath/bodyOffset/bodyProgress) lets the next
    // piece continue it; the tags (id, name) and makeup name go to the statistics.
    val filePath: String
        get() = file
    var markedForDelete: Boolean
        get() = preDeleted
        set(value) {
            preDeleted = value
        }
    var stopTime: Long
        get() = endTime
        set(value) {
            endTime = value
        }
    var speed: CameraVarSpeed
        get() = speedMode
        set(value) {
            speedMode = value
        }
    var bodyPath: String = ""
    var bodyOffset: Long = 0L
    var bodyProgress: Pair<String, Long>? = null
    val propTags = ArrayList<Pair<String?, String?>>()
    val resourceTags = ArrayList<Pair<String?, String?>>()
    var makeupName: String? = null


    val durationMs:Long
        get() {
            // An endTime of 0 means the piece is still open, so the elapsed time keeps growing.
            // For example, startTime 1000, endTime 4000 and a speed factor of 2 give 3000 / 2 =
            // 1500 ms.
            val realEndMs = if (endTime == 0L) System.currentTimeMillis() else endTime
            val time = realEndMs - startTime
            return (time / this.speedMode.speed).toLong()
        }

    /**
     * True only while recording has started, the file exists on disk and no stop time has been
     * set.
     */
    val isRecording: Boolean
        get() = startTime > 0L && StringUtils.isFileExists(file) && endTime == 0L

    override fun toString(): String {
        return "RecordPiece(file='$file', startMs=$startTime, endMs=$endTime, preDeleted=$preDeleted, collectData=$collectData, bgVideoPair=${bgVideoPair}, bgVideoStartTime=$bgVideoStartTime, bgFilePath='$bgFilePath', speedMode=$speedMode)"
    }


}

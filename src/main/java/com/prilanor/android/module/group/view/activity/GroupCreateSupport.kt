package com.prilanor.android.module.group.view.activity

import android.view.View
import android.widget.LinearLayout
import app.text.TextChangeHelper
import app.upload.UploadTask
import com.prilanor.android.module.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.AudioLayout
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The group name is held to its length by the limiter; nothing else follows a change. */
class GroupNameCallback(private val activity: GroupCreateActivity) : TextChangeHelper.LimitListener {
    override fun onLengthChanged(length: Int) {
    }
}

/** The welcome voice: a finished recording replaces the record button by the recording (played, deleted there). */
class RecordChangedListener(
    private val audioLayout: AudioLayout,
    private val activity: GroupCreateActivity
) : AudioLayout.OnChangedListener {
    override fun onStart() {
    }

    override fun onSucceed(file: String, duration: Int) {
        activity.recordFilePath = file
        activity.recordDuration = duration.toFloat()
        audioLayout.visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_has_record_voice).visibility = View.VISIBLE
    }

    override fun onFailed() {
    }

    override fun onCancel() {
    }
}

/** The welcome voice's upload: resumes with the file's key, or with the failure. */
class UploadCallback(private val continuation: CancellableContinuation<String>) : UploadTask() {
    override fun onSuccess2(url: String, path: String?) {
        super.onSuccess2(url, path)
        if (continuation.isActive) continuation.resume(url)
    }

    override fun onError2(message: String?) {
        super.onError2(message)
        if (continuation.isActive) continuation.resumeWithException(IllegalStateException(message ?: "upload failed"))
    }
}

/*
 * Runs as a WorkManager worker that uploads logs and reports the result. doWork blocks its
 * background thread on a one-count latch until UploadLogHelper calls back. It then logs the
 * outcome and elapsed time and returns success or failure from the callback's flag.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log2.Logger
import java.util.concurrent.CountDownLatch

class LogAutoUploader(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    private val logger = Logger(LogAutoUploader::class.java.simpleName)

    /**
     * Unsynchronized lazy, since the helper is only reached from doWork on the worker's thread.
     */
    private val uploadHelper: UploadLogHelper by lazy(LazyThreadSafetyMode.NONE) {
        UploadLogHelper(logger)
    }

    override fun doWork(): Result {
        var success = false
        val startTime = System.currentTimeMillis()
        logger.info("=============== LogAutoUploader start ===============")
        val latch = CountDownLatch(1)
        uploadHelper.upload {
            // Written on the callback's thread. countDown followed by await makes this write
            // visible to the read after await.
            success = it
            latch.countDown()
        }
        // Has no timeout, so doWork returns only once the callback counts down.
        latch.await()
        logger.info("upload success: $success")
        logger.info("use time: ${System.currentTimeMillis() - startTime} ms")
        logger.info("=============== LogAutoUploader end ===============")
        return if (success) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}

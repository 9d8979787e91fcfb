/*
 * Finds where logcat dumps are stored and which process the code runs in. The process name is read
 * first from the kernel's per-process cmdline file, with reflection on the application's loaded
 * APK as the fallback. The main-process check builds on that name.
 */
package logcat.util

import android.content.Context
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

internal object ProcessUtils {

    /**
     * The logcat dump folder: "log" under the app's private external files (internal files when
     * shared storage is missing). Needs no workspace, so it can be read before the workspace is
     * set up.
     */
    @JvmStatic
    fun defaultLogDir(context: Context): String =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "log").absolutePath

    /**
     * In the code shown this never returns null: an unreadable or empty cmdline leads to the
     * reflection path, and if that fails the result is an empty string.
     */
    @JvmStatic
    fun getProcessName(context: Context): String? {
        var processName: String? = null
        var reader: BufferedReader? = null
        try {
            // The process name is stored NUL-terminated in /proc/<pid>/cmdline
            reader = BufferedReader(InputStreamReader(FileInputStream("/proc/${android.os.Process.myPid()}/cmdline"), "iso-8859-1"))
            val sb = StringBuilder()
            var c: Int
            // read() returns -1 at end of stream, so the loop stops at the NUL terminator or at
            // the end of the file.
            while (reader.read().also { c = it } > 0) {
                sb.append(c.toChar())
            }
            processName = sb.toString()
        } catch (e: Throwable) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if (TextUtils.isEmpty(processName)) {
            // Fall back to asking the ActivityThread through reflection
            try {
                val applicationContext = context.applicationContext
                // getField sees only public fields, including inherited ones. The field lookup
                // below uses getDeclaredField, which searches only the loaded APK's own class.
                val fieldLoadedApk = applicationContext.javaClass.getField("mLoadedApk")
                fieldLoadedApk.isAccessible = true
                val loadedApk = fieldLoadedApk[applicationContext]
                if (loadedApk != null) {
                    val fieldActivityThread = loadedApk.javaClass.getDeclaredField("mActivityThread")
                    fieldActivityThread.isAccessible = true
                    val activityThread = fieldActivityThread[loadedApk]
                    if (activityThread != null) {
                        val methodGetProcessName = activityThread.javaClass.getDeclaredMethod("getProcessName")
                        // A null result fails this cast. The catch below absorbs that, and the
                        // method returns an empty name.
                        return methodGetProcessName.invoke(activityThread) as String
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            processName = ""
        }
        return processName
    }

    /**
     * 是否为主进程
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val processName = getProcessName(context)
        // An empty name counts as the main process. Otherwise the name must equal the package name
        // and contain no colon, so "com.example:remote" gives false.
        return processName.isNullOrEmpty() || !processName.contains(":") && processName == context.packageName
    }
}

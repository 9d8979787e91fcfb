package app.logcat.reader

import app.log2.Logger
import com.prilanor.android.logcat.core.LoggerLevel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class LogcatMonitor(
    @JvmField val tag: String? = null,
    @JvmField val level: LoggerLevel
) {
    var user: String? = null

    /** Where the dump's log files go. */
    var logDir: String? = null

    /**
     * Only entries named exactly "logcat" (case-sensitive) are killed. A null user matches only an
     * empty user column.
     */
    fun killLogcatProcesses(processes: List<ProcessEntry>) {
        for (process in processes) {
            if (process.name.equals("logcat", false)) {
                val userCond = process.user == (user ?: "")
                if (userCond) {
                    // A pid that is not numeric throws NumberFormatException here.
                    android.os.Process.killProcess(process.pid.toInt())
                }
            }
        }
    }

    /**
     * Exceptions from destroy() are printed rather than rethrown.
     */
    fun destroyProcess(process: Process?) {
        if (process != null) {
            try {
                process.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    fun readProcessList(process: Process) {
        // Read the list of processes printed by the given process.
        // Format is:
        //
        // USER PID PPID VSIZE RSS WCHAN PC NAME
        //root 1 0 720 540 c00d4b6c 0001de5c S /init
        //
        val readChars = 1024
        val processes = ArrayList<String>()
        var reader: BufferedReader? = null
        var line: String?
        try {
            val inputStream = process.inputStream
            reader = BufferedReader(InputStreamReader(inputStream), readChars)
            // The whole output is collected before any line is parsed.
            while (reader.readLine().also { line = it } != null) {
                processes.add(line!!)
            }
            val prunedProcessList = ArrayList<ProcessEntry>()
            // Starts at 1 to skip the header row. With no output the range 1..-1 is empty, so
            // nothing runs.
            for (i in 1..processes.lastIndex) {
                val process2 = processes[i]
                // Runs of spaces are collapsed first, so "root   1" splits into ["root", "1"].
                val tokens = process2.replace(" {2,}".toRegex(), " ").split(" ")
                // Index 7 holds the state letter (S in the sample), so the name sits at index 8.
                if (tokens.size == 9) {
                    // this is an entry we care about: extract user, PID, PPID and name
                    // the entry is as follows:
                    //
                    //  USER     PID   PPID  VSIZE  RSS     WCHAN    PC         NAME
                    //  root      1     0     416    300   c00b7834 0000875c S /init
                    //
                    //  but sometime, <defunct> entry appear like this:
                    //
                    //  app_22   3751  252   1108   123296 354585  ffffffff S com.google.android.gms <defunct>
                    //
                    // so we want to skip this entry.
                    prunedProcessList.add(ProcessEntry(tokens[0], tokens[1], tokens[2], tokens[8]))
                }
            }
            killLogcatProcesses(prunedProcessList)
        } catch (e: IOException) {
            logger.log(LoggerLevel.WARN, e)
        } finally {
            // This cleanup also runs after an IOException.
            reader?.close()
            destroyProcess(process)
        }
    }

    /**
     * equals and hashCode both use all four fields, so the two stay consistent.
     */
    class ProcessEntry(val user: String, val pid: String, val ppid: String, val name: String) {
        override fun toString(): String {
            return "user=$user pid=$pid ppid=$ppid name=$name"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProcessEntry) return false
            if (user != other.user) return false
            if (pid != other.pid) return false
            if (ppid != other.ppid) return false
            return name == other.name
        }

        override fun hashCode(): Int {
            var result = user.hashCode()
            result = 31 * result + pid.hashCode()
            result = 31 * result + ppid.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }
    }

    companion object {
        @JvmField
        val logger = Logger("logcatMonitor", null)
    }

}

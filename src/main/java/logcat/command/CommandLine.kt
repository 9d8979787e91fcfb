/*
 * Builds a command string: the program, then each option as a dash-prefixed flag followed by its
 * value.
 */
package logcat.command

internal class CommandLine(val program: String) {
    @JvmField
    val options: MutableList<Pair<String?, String?>> = mutableListOf()

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(program)
        for (arg in options) {
            // A null or empty part is left out, so ("v", "time") gives " -v time".
            if (!arg.first.isNullOrEmpty()) sb.append(" -${arg.first}")
            if (!arg.second.isNullOrEmpty()) sb.append(" ${arg.second}")
        }
        return sb.toString()
    }
}

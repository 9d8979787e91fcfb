/*
 * Gathers small stateless helpers in one object; @JvmStatic lets Java callers use them as plain
 * static methods. Most of them build text, either by `+` concatenation or by appending to a
 * StringBuilder the caller passes in. Others fill maps and lists, write log lines, pass errors to
 * listeners, do small arithmetic, or read ArrayDeque internals by reflection. The object has no
 * fields of its own, so the only state involved is the arguments these methods change. Helpers
 * that take a builder append after whatever it already holds, so callers must make these calls in
 * the order the parts should appear.
 */
package app.util.strings

import android.content.res.TypedArray
import android.graphics.Canvas
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.sqlite.db.SupportSQLiteStatement
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener
import app.cache.MediaFileManager
import app.log2.Logger
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.file.WorkspaceManager
import app.file.util.FileWorkspace
import com.prilanor.android.text.ClearableEditText
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.google.android.exoplayer2.util.Log
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import selnelio.medialib.http.EffectClient
import java.io.File
import java.lang.reflect.Field

object MessageFormatter {
    @JvmStatic
    fun Exception.appendExceptionMessage(logBuilder: StringBuilder): String {
        // Appends to the caller's builder and returns a snapshot of it, so the builder keeps the
        // message afterward; a null message is appended as "null".
        return logBuilder.append(this.message).toString()
    }

    @JvmStatic
    fun LinkedHashMap<Any?, ArrayList<Any>>.putNewListInLinkedMap(key: Any?): ArrayList<Any> {
        // Any list already stored under key is replaced and dropped. The new empty list is
        // returned so the caller can fill it in place while the map holds the same reference.
        return ArrayList<Any>().also {
            this.put(key, it)
        }
    }

    @JvmStatic
    fun buildStringWithInt(str: String, num: Int): String {
        return StringBuilder(str).append(num).toString()
    }

    @JvmStatic
    fun MutableMap<Any?, ArrayList<Any?>>.putNewListInMap(key: Any?): ArrayList<Any?> {
        return ArrayList<Any?>().also {
            this.put(key, it)
        }
    }

    @JvmStatic
    fun concatStringWithInt(str: String, num: Int): String {
        return str + num
    }

    @JvmStatic
    fun newHashMapOfPair(key: String, value: String): HashMap<String, String> {
        // Unlike singleEntryMap further down, a null value is not possible here because value is
        // non-null.
        return HashMap<String, String>().also {
            it.put(key, value)
        }
    }

    @JvmStatic
    fun String.substringWithOffset(offsetLength: Int, startIndex: Int): String {
        // The end index is measured from the string's end, so offsetLength is normally zero or
        // negative. For example, "abcdef" with startIndex 1 and offsetLength -2 gives end 4 and
        // returns "bcd". Indices outside 0..length, or a start past the end, throw
        // StringIndexOutOfBoundsException.
        return substring(startIndex, this.length + offsetLength)
    }

    @JvmStatic
    fun newHashMapOfTwoPairs(key1: String, value1: String?, key2: String, value2: String?): HashMap<String, String?> {
        return HashMap<String, String?>().also {
            // Both keys go into one HashMap, so if key1 equals key2 only value2 survives.
            it.put(key1, value1)
            it.put(key2, value2)
        }
    }

    @JvmStatic
    fun concatStringIntString(str: String, num: Int, suffix: String): String {
        return str + num + suffix
    }

    @JvmStatic
    fun concatStringIntStringInt(str: String, num1: Int, str2: String, num2: Int): String {
        return str + num1 + str2 + num2
    }

    @JvmStatic
    fun lengthOfStringPlus(str: String?, length: Int): Int {
        // A null str becomes the text "null" through toString, so lengthOfStringPlus(null, 3) is 4
        // + 3 = 7 rather than 3.
        return str.toString().length + length
    }

    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun throwNoImplementation(): Nothing {
        throw NotImplementedError()
    }

    @JvmStatic
    fun String.appendSubstring(startIndex: Int, sb: StringBuilder): String {
        sb.append(this.substring(startIndex))
        return sb.toString()
    }

    // The first and last values are inline-finally markers and are not used at runtime.
    @JvmStatic
    fun restoreCanvasSafely(finallyStartMarker: Int, canvas: Canvas, savedCount: Int, finallyEndMarker: Int) {
        // restoreToCount pops every save above savedCount in one call. The count should be one
        // returned by an earlier save on this same canvas.
        canvas.restoreToCount(savedCount)
    }

    @JvmStatic
    fun concatLong(str: String, num: Long): String {
        return str + num
    }

    @JvmStatic
    fun logWarningWithValues(num1: Int, str1: String, num2: Int, tag: String) {
        Log.w(tag, StringBuilder(num1).append(str1).append(num2).toString())
    }

    @JvmStatic
    fun concatUri(description: String, uri: Uri): String {
        return description + uri
    }

    @JvmStatic
    fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String {
        return prefix + fragment + suffix
    }

    @JvmStatic
    fun notifySocialFailed(errorCode: Int, reason: String, listener: SocialLoginListener) {
        // The code and reason are wrapped in a SocialException so the listener gets a single
        // failure object.
        listener.onFailed(SocialException(errorCode, reason))
    }

    @JvmStatic
    fun concatFile(str: String, file: File): String {
        return str + file
    }

    @JvmStatic
    fun notifyUiError(code: Int, description: String, message: String, listener: IUiListener) {
        listener.onError(UiError(code, description, message))
    }

    @JvmStatic
    fun concatClass(str: String, clazz: Class<*>): String {
        return str + clazz
    }

    @JvmStatic
    fun addTwoIntegers(first: Int, second: ArrayList<Any?>, third: Int) {
        // The two Ints are boxed and added in the order first, then third, after whatever the list
        // already holds.
        second.add(first)
        second.add(third)
    }

    @JvmStatic
    fun concatObject(str: String, obj: Any?): String {
        return str + obj
    }

    @JvmStatic
    fun putFourIntEntries(
        key1: Int, map: HashMap<String, Int>,
        name1: String, key2: Int,
        name2: String, key3: Int,
        name3: String, key4: Int,
        name4: String
    ) {
        // Each name becomes a key with the Int that precedes it. A repeated name keeps the later
        // value, so name4 wins over name1 if they are equal.
        map.put(name1, key1)
        map.put(name2, key2)
        map.put(name3, key3)
        map.put(name4, key4)
    }

    @JvmStatic
    fun concatStrings(str1: String, str2: String): String {
        return str1 + str2
    }

    @JvmStatic
    fun addColorToList(style: TypedArray, name: Int, defValue: Int, arg: ArrayList<Any?>) {
        // getColor returns defValue when the attribute at index name is not defined in style. The
        // TypedArray must still be unrecycled when this runs.
        arg.add(style.getColor(name, defValue))
    }

    @JvmStatic
    fun SupportSQLiteStatement.bindNullFour(index1: Int, index2: Int, index3: Int, index4: Int) {
        // SQLite bind positions are 1-based, so each index must be at least 1. Binding the same
        // index twice leaves it null either way.
        this.bindNull(index1)
        this.bindNull(index2)
        this.bindNull(index3)
        this.bindNull(index4)
    }

    @JvmStatic
    fun regexReplace(pattern: String, input: String, base: String): String {
        // The pattern is compiled again on every call. In base, "$1"-style group references and
        // backslashes are treated as replacement syntax, not as literal text.
        return pattern.toRegex().replace(input, base)
    }

    @JvmStatic
    fun String.scaledHashCode(factor: Int, scale: Int): Int {
        // Int arithmetic wraps on overflow. For "a", whose hashCode is 97, with factor 1 and scale
        // 31, the result is (97 + 1) * 31 = 3038.
        return (hashCode() + factor) * scale
    }

    @JvmStatic
    fun concatThreeStrings(str1: String, str2: String, str3: String): String {
        return str1 + str2 + str3
    }

    @JvmStatic
    fun setChildCutStartTime(trackEntity: MainTrackEntity, duration: Int, osProperty: ChildTrackEntity) {
        // Stores the given time as an offset from the main track's axis start. With duration 5000
        // and axisTimeStart 2000, mainCutStartTime becomes 3000; the result is negative if
        // duration is earlier than axisTimeStart.
        osProperty.mainCutStartTime = duration - trackEntity.axisTimeStart
    }

    @JvmStatic
    fun concatFourStrings(str1: String, str2: String, str3: String, str4: String): String {
        return str1 + str2 + str3 + str4
    }

    @JvmStatic
    fun postCallbackToUi(func: EffectClient.EffectCallback, param: String, ui: ViewComponent) {
        // onError is deferred through postUI instead of being called inline, so this method can
        // return before the callback runs.
        ui.postUI { func.onError(param) }
    }

    @JvmStatic
    fun concatList(str: String, list: ArrayList<Any?>): String {
        return str + list
    }

    @JvmStatic
    fun logErrorWithMessage(e: Exception, tag: StringBuilder, logger: String) {
        // The builder is named tag but receives the message text, while the String logger is used
        // as the Log tag.
        android.util.Log.e(logger, tag.append(e.message).toString())
    }

    @JvmStatic
    fun appendCurrentTime(tag: StringBuilder): String {
        // The epoch milliseconds are appended as decimal digits, and the builder keeps them after
        // the call.
        return tag.append(System.currentTimeMillis()).toString()
    }

    @JvmStatic
    fun appendIntChar(logger: StringBuilder, num: Int, format: Char): String {
        return logger.append(num).append(format).toString()
    }

    @JvmStatic
    fun appendIntString(logger: StringBuilder, num: Int, format: String): String {
        return logger.append(num).append(format).toString()
    }

    @JvmStatic
    fun appendLongString(parentThumb: StringBuilder, num: Long, format: String): String {
        return parentThumb.append(num).append(format).toString()
    }

    @JvmStatic
    fun interpolateScaled(value: Float, factor: Float, start: Float, scale: Float): Float {
        // Works as an affine map: subtract factor, multiply by start, add scale. For example, (1 -
        // 0) * 50 + 100 = 150.
        return (value - factor) * start + scale
    }

    @JvmStatic
    fun appendTimeAndString(param: StringBuilder, str: String): String {
        return param.append(System.currentTimeMillis()).append(str).toString()
    }

    @JvmStatic
    fun normalizeScaled(value: Float, factor: Float, start: Float, scale: Float): Float {
        // Works as the counterpart divide step: normalizeScaled(150, 100, 50, 0) = 1. If start is
        // 0, the Float result is Infinity or NaN rather than an exception.
        return (value - factor) / start + scale
    }

    @JvmStatic
    fun appendStringChar(param: StringBuilder, str: String, char: Char): String {
        return param.append(str).append(char).toString()
    }

    @JvmStatic
    fun UInt.addUnsignedInt(uInt: Int): UInt {
        // A negative Int wraps when converted to UInt, so -1 becomes 4294967295. Adding it
        // therefore acts like subtracting 1 modulo 2^32, giving 5u + (-1) = 4u.
        return this + uInt.toUInt()
    }

    @JvmStatic
    fun logThrowable(param: String, error: Throwable, fallback: String) {
        // Concatenating a Throwable uses its toString, which is the class name and message; the
        // stack trace is not logged.
        android.util.Log.e(fallback, param + error)
    }

    @JvmStatic
    fun appendStringTwoChars(sb: StringBuilder, str: String, firstChar: Char, lastChar: Char): String {
        return sb.append(str).append(firstChar).append(lastChar).toString()
    }

    @JvmStatic
    fun logException(param: String, e: Exception, fallback: String) {
        android.util.Log.e(fallback, param + e)
    }

    @JvmStatic
    fun logBuilderWithInt(tag: StringBuilder, num: Int, logger: String) {
        // The tag String selects the Logger, and the mutated builder supplies the info text.
        Logger.ofTag(logger).info(tag.append(num).toString())
    }

    @JvmStatic
    fun logConcatenated(str: String, tag2: String, tag1: String) {
        Logger.ofTag(tag1).info(str + tag2)
    }

    @JvmStatic
    fun appendMixedParts(param: StringBuilder, str: String, char: Char, lastBase4Encoded: String) {
        // Returns nothing, so the caller reads the result from param, which it still holds.
        param.append(str).append(char).append(lastBase4Encoded)
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, text: String, suffix: String): String {
        return sb.append(text).append(suffix).toString()
    }

    @JvmStatic
    fun logBuilderMessage(tag2: StringBuilder, tag1: String, logger: String) {
        Logger.ofTag(logger).info(tag2.append(tag1).toString())
    }

    @JvmStatic
    fun getCachedValueWithTime(logger: StringBuilder, tag1: String, str: String): String {
        // The builder is consumed as part of the lookup key: it gets the current millis and tag1
        // appended before MediaFileManager.get receives it together with str.
        return MediaFileManager.get(str, logger.append(System.currentTimeMillis()).append(tag1).toString())
    }

    @JvmStatic
    fun appendThreeStrings(log: StringBuilder, str1: String, str2: String, str3: String) {
        log.append(str1).append(str2).append(str3)
    }

    @JvmStatic
    fun appendThreeStringsToString(builder: StringBuilder, tag2: String, logger: String, tag1: String): String {
        return builder.append(tag2).append(logger).append(tag1).toString()
    }

    @JvmStatic
    fun appendFourStrings(log: StringBuilder, lastBase4Encoded: String, str2: String, str3: String, str1: String) {
        log.append(lastBase4Encoded).append(str2).append(str3).append(str1)
    }

    @JvmStatic
    fun appendFourStringsToString(builder: StringBuilder, str: String, logger: String, tag1: String, tag2: String): String {
        return builder.append(str).append(logger).append(tag1).append(tag2).toString()
    }

    @JvmStatic
    fun appendBooleanChar(log: StringBuilder, param: Boolean, char: Char): String {
        return log.append(param).append(char).toString()
    }

    @JvmStatic
    fun isActivityClass(activityClass: ViewComponent, clazz: Class<*>): Boolean {
        // Exact class equality is used, so a subclass of clazz does not match.
        return clazz == activityClass.getTheActivity().javaClass
    }

    @JvmStatic
    fun appendFieldName(clazz: Field, builder: StringBuilder): String {
        return builder.append(clazz.getName()).toString()
    }

    @JvmStatic
    fun fileExists(name: String): Boolean {
        // A relative name resolves against the process working directory.
        return File(name).exists()
    }

    @JvmStatic
    fun newBuilderWithChar(char: Char): StringBuilder {
        return StringBuilder().append(char)
    }

    @JvmStatic
    fun applyToCharAt(index: CharSequence, i: Int, obj: (Char) -> Any?): Any? {
        // An index i outside 0 until index.length throws before obj is invoked.
        return obj(index[i])
    }

    @JvmStatic
    fun newBuilderOfFourStrings(capacity: Int, str: String, tag1: String, logger: String, tag2: String): StringBuilder {
        return StringBuilder(capacity).append(str).append(tag1).append(logger).append(tag2)
    }

    @JvmStatic
    fun getFromEnd(log: List<Any?>, str: Int): Any? {
        // Counts from the end: str = 1 gives the last element, and str = 0 or str > size throws
        // IndexOutOfBoundsException.
        return log.get(log.size - str)
    }

    // Reads the private head index of one deque and wraps it with another deque's capacity.
    // (both are private in the stdlib's ArrayDeque, so they are read by reflection)
    @JvmStatic
    fun positiveModHead(modulo: ArrayDeque<Any?>, str: Int, head: ArrayDeque<Any?>): Int {
        // Reflection throws NoSuchFieldException if the field names differ in the ArrayDeque class
        // loaded at runtime.
        val index = ArrayDeque::class.java.getDeclaredField("head").apply { isAccessible = true }.getInt(modulo) + str
        val capacity = (ArrayDeque::class.java.getDeclaredField("elementData").apply { isAccessible = true }.get(head) as Array<*>).size
        // Only one wrap is applied. For example, head 6 plus 5 against capacity 8 gives 11, then
        // 3. The result stays within range only when head + str is below twice the capacity.
        return if (index >= capacity) index - capacity else index
    }

    @JvmStatic
    fun applyToUByte(array: UByteArray, i: Int, obj: (UByte) -> Any?): Any? {
        return obj(array[i])
    }

    @JvmStatic
    fun applyToUInt(array: UIntArray, i: Int, obj: (UInt) -> Any?): Any? {
        return obj(array[i])
    }

    @JvmStatic
    fun printStackAndBuild(e: Exception, tag: String): StringBuilder {
        // The stack trace goes to standard error, not to the app loggers, and the returned builder
        // holds only tag.
        e.printStackTrace()
        return StringBuilder().append(tag)
    }

    @JvmStatic
    fun applyToULong(log: ULongArray, i: Int, obj: (ULong) -> Any?): Any? {
        return obj(log[i])
    }

    @JvmStatic
    fun newBuilderWith(tag: String): StringBuilder {
        return StringBuilder().append(tag)
    }

    @JvmStatic
    fun applyToUShort(array: UShortArray, i: Int, obj: (UShort) -> Any?): Any? {
        return obj(array[i])
    }

    @JvmStatic
    fun newBuilderWithStringChar(tag1: String, char: Char): StringBuilder {
        return StringBuilder().append(tag1).append(char)
    }

    @JvmStatic
    fun buildIntStringInt(array: Int, char: String, b: Int): String {
        return StringBuilder(array).append(char).append(b).toString()
    }

    @JvmStatic
    fun newBuilderStringIntString(format: String, b: Int, tag: String): StringBuilder {
        return StringBuilder().append(format).append(b).append(tag)
    }

    @JvmStatic
    fun buildFiveParts(capacity: Int, parentThumb: String, b: Int, char: String, array: Int): String {
        return StringBuilder(capacity).append(parentThumb).append(b).append(char).append(array).toString()
    }

    @JvmStatic
    fun newBuilderFiveParts(parentThumb: String, array: Int, log: String, b: Int, char: String): StringBuilder {
        return StringBuilder().append(parentThumb).append(array).append(log).append(b).append(char)
    }

    @JvmStatic
    fun appendHexInt(hex: Int, builder: StringBuilder): String {
        // The value is rendered as unsigned hex without a prefix or padding, so 255 becomes "ff"
        // and -1 becomes "ffffffff".
        return builder.append(Integer.toHexString(hex)).toString()
    }

    @JvmStatic
    fun newBuilderStringLongString(format: String, b: Long, tag: String): StringBuilder {
        return StringBuilder().append(format).append(b).append(tag)
    }

    @JvmStatic
    fun scaleInt(b: Int, char: Int, array: Int, log: Int): Int {
        // Integer division truncates toward zero, for example (17 - 2) / 4 + 1 = 4. An array value
        // of 0 throws ArithmeticException.
        return (b - char) / array + log
    }

    @JvmStatic
    fun newBuilderPair(str: String, tag: String): StringBuilder {
        return StringBuilder(str).append(tag)
    }

    @JvmStatic
    fun newBuilderConcatPair(tag: String, str: String): StringBuilder {
        return StringBuilder().append(tag).append(str)
    }

    @JvmStatic
    fun ClearableEditText.getEditTextString(): String {
        // Reads the inner EditText's current text as a snapshot; later typing does not change the
        // returned String.
        return this.getEditText().getText().toString()
    }

    @JvmStatic
    fun newBuilderTriple(tag1: String, tag2: String, tag3: String): StringBuilder {
        return StringBuilder().append(tag1).append(tag2).append(tag3)
    }

    @JvmStatic
    fun appendFileName(str: File, builder: StringBuilder): String {
        return builder.append(str.getName()).toString()
    }

    @JvmStatic
    fun getWorkspaceDir(format: Class<*>, str: String): String {
        // Resolves the workspace registered for the given class, then returns the absolute path of
        // its directory named str.
        @Suppress("UNCHECKED_CAST")
        return WorkspaceManager.get(format as Class<FileWorkspace>).getDir(str).getAbsolutePath()
    }

    @JvmStatic
    fun newBuilderFiveStrings(tag1: String, tag2: String, tag3: String, tag4: String, tag5: String): StringBuilder {
        return StringBuilder().append(tag1).append(tag2).append(tag3).append(tag4).append(tag5)
    }

    @JvmStatic
    fun newBuilder(text: String): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun builderOf(text: String): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun newBuilderWithPair(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

    /** A map of the given key, value pairs (keys at even places); null values are kept as "". */
    @JvmStatic
    fun mapOf(vararg pairs: Any?): HashMap<String, String> {
        val map = HashMap<String, String>()
        var i = 0
        // Pairs are consumed two at a time, so an odd trailing element is ignored. Keys go through
        // toString, which turns a null key into "null", and a repeated key keeps its last value.
        while (i + 1 < pairs.size) {
            map[pairs[i].toString()] = pairs[i + 1]?.toString() ?: ""
            i += 2
        }
        return map
    }

    @JvmStatic
    fun singleEntryMap(key: String, value: String?): HashMap<String, String> = mapOf(key, value)

    @JvmStatic
    fun twoEntryMap(key1: String, value1: String?, key2: String, value2: String?): HashMap<String, String> =
        mapOf(key1, value1, key2, value2)

    @JvmStatic
    fun concat(prefix: String, text: Any?, logger: Any?): String = prefix + text

    /** A temp file path in the media cache named <now><suffix> under dir. */
    @JvmStatic
    fun concat(builder: StringBuilder, suffix: String, dir: String): String =
        getCachedValueWithTime(builder, suffix, dir)

    @JvmStatic
    fun concatWithPrefix(prefix: String, text: Any?, logger: Any?): String = prefix + text

    @JvmStatic
    fun concatForLog(prefix: String, text: Any?, logger: Any?): String = prefix + text

    @JvmStatic
    fun concatWithCheck(prefix: String, text: Any?, logger: Any?): String = prefix + text

    @JvmStatic
    fun logPrefixedString(prefix: String, text: Any?, logger: Any?): String = prefix + text

    @JvmStatic
    fun appendStringCharString(builder: StringBuilder, text: Any?, char: Char, next: String): StringBuilder =
        builder.append(text).append(char).append(next)

    /** Appends value to builder and logs the text under tag. */
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Any?, tag: String) {
        android.util.Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun appendToString(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendThree(builder: StringBuilder, a: Any?, b: Any?, c: Any?): StringBuilder =
        builder.append(a).append(b).append(c)

    @JvmStatic
    fun appendFour(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?): StringBuilder =
        builder.append(a).append(b).append(c).append(d)

    @JvmStatic
    fun finish(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun notifyFailed(code: Int, reason: String, listener: SocialLoginListener) = notifySocialFailed(code, reason, listener)

    @JvmStatic
    fun textOf(edit: ClearableEditText): String = edit.getEditText().getText().toString()

    @JvmStatic
    fun getWorkspacePath(owner: Class<*>, name: String): String = getWorkspaceDir(owner, name)

    /** True when component's activity is exactly of class type. */
    @JvmStatic
    fun isOfType(component: ViewComponent, type: Class<*>): Boolean = component.getTheActivity().javaClass == type

    /** The time between frames read from a clip: duration over frame count, at least minStep ms. */
    @JvmStatic
    fun computeStep(frameNum: Int, durationMs: Int, threshMs: Int, minStep: Int): Int =
        maxOf(minStep, durationMs / maxOf(frameNum, 1))
}

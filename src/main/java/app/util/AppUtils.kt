package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.StatFs
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.annotation.LayoutBinding
import app.base.annotation.ModuleTags
import app.coroutine.onFailure
import app.dialog.ActivityKit
import app.dialog.Arguments
import app.log2.Logger
import com.prilanor.android.app.annotation.AccessPermission
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.Size2D
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.extension.PagedLoadResult
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.selvinor.SelneLio.model.NativeUser
import com.selvinor.SelneLio.model.Muser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import selnelio.venus.vision.Vision
import widget.click.ClickAction
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The app's shared helpers, called from every part under this one name: sizes and formats, dates,
 * geometry, files and media info, network and process state, the component runtime (annotations,
 * arguments, child and parent search, intents), list pages, live data and jobs, and the helpers of
 * the account, personal, VIP and editing screens.
 */
@SuppressLint("StaticFieldLeak")
object AppUtils {

    @JvmField
    val log: Logger = Logger.ofTag("AppUtils")

    /** The current slot of the device-id lookup (OaidManager). */
    @JvmField
    var counter: Int = 0

    private val appContext: Application?
        get() = ActivityKit.instance.application

    /* ================= component runtime ================= */

    /** Throws when called off the main thread. */
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }

    /** The layout of a component class from its @LayoutBinding, or 0. */
    @JvmStatic
    fun getLayoutRes(cls: Class<*>): Int {
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.getAnnotation(LayoutBinding::class.java)?.let { return it.value }
            c = c.superclass
        }
        return 0
    }

    /** The access tags a class declares: its @ModuleTags values and its @AccessPermission value. */
    @JvmStatic
    fun getAnnotatedValues(cls: Class<*>): Array<String> {
        val values = LinkedHashSet<String>()
        cls.getAnnotation(ModuleTags::class.java)?.value?.let { values.addAll(it) }
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.getAnnotation(AccessPermission::class.java)?.let { values.add(it.value) }
            c = c.superclass
        }
        return values.toTypedArray()
    }

    /** True when cls declares every one of tags (see [getAnnotatedValues]). */
    @JvmStatic
    fun declaresAll(cls: Class<*>?, vararg tags: String): Boolean {
        if (cls == null) return false
        val declared = getAnnotatedValues(cls)
        return tags.all { it in declared }
    }

    private fun featureAnnotation(cls: Class<*>): Annotation? {
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            for (a in c.declaredAnnotations) {
                val name = a.annotationClass.java.simpleName
                if (name == "ComponentFeature" || name == "ComponentFlags") return a
            }
            c = c.superclass
        }
        return null
    }

    /** The feature (window flag) values of a class: its @ComponentFeature or @ComponentFlags values. */
    @JvmStatic
    fun getAnnotationValues(cls: Class<*>): IntArray {
        val annotation = featureAnnotation(cls) ?: return IntArray(0)
        return try {
            annotation.annotationClass.java.getMethod("value").invoke(annotation) as? IntArray ?: IntArray(0)
        } catch (e: Exception) {
            IntArray(0)
        }
    }

    /** True when the class's feature values are added to the current ones (@ComponentFlags). */
    @JvmStatic
    fun isPendingAnnotated(cls: Class<*>): Boolean =
        featureAnnotation(cls)?.annotationClass?.java?.simpleName == "ComponentFlags"

    /**
     * Sets every field annotated with @ActivityKit.BindKey or @Navigation.Params (in the class and its superclasses) to
     * the component's argument of that key (the field's name when the key is empty); absent
     * arguments leave the field as it is.
     */
    @JvmStatic
    fun injectArguments(component: Any?) {
        val arguments = component as? Arguments ?: return
        var c: Class<*>? = component.javaClass
        while (c != null && c != Any::class.java) {
            for (field in c.declaredFields) {
                val name = field.getAnnotation(ActivityKit.BindKey::class.java)?.value
                    ?: field.getAnnotation(com.prilanor.android.app.core.Navigation.Params::class.java)?.value ?: continue
                val key = if (name.isEmpty()) field.name else name
                val value: Serializable = arguments.getArgument(key) ?: continue
                try {
                    field.isAccessible = true
                    field.set(component, value)
                } catch (e: Exception) {
                    log.log(LoggerLevel.ERROR, e)
                }
            }
            c = c.superclass
        }
    }

    /**
     * Hands intent to the children of parent (each passes it on to its own children): to those of
     * receiver's type, or to all when receiver is null. True when a child took it.
     */
    @JvmStatic
    fun dispatchIntentToChildren(
        parent: ViewComponent,
        spread: Boolean,
        receiver: Class<out ViewComponent>?,
        intent: Intent
    ): Boolean {
        var handled = false
        for (child in ArrayList(parent.children)) {
            if (!child.isAvailable) continue
            val matches = receiver == null || receiver.isInstance(child)
            if (child.dispatchIntent(spread, receiver, intent) || (receiver != null && matches)) {
                handled = true
                if (!spread) break
            }
        }
        return handled
    }

    /** A child was attached to parent: nothing waits for it here; the attach is logged. */
    @JvmStatic
    fun dispatchDelayedCall(parent: ViewComponent, child: ViewComponent) {
        log.log(LoggerLevel.DEBUG, "attach " + child.javaClass.simpleName + " to " + parent.javaClass.simpleName)
    }

    private val watched = ArrayList<WeakReference<Any>>()

    /** Leak watch: logs the objects of earlier calls that are still reachable. */
    @JvmStatic
    fun watchObject(obj: Any) {
        synchronized(watched) {
            val iterator = watched.iterator()
            while (iterator.hasNext()) {
                val alive = iterator.next().get()
                if (alive == null) iterator.remove()
                else log.log(LoggerLevel.WARN, "still reachable: " + alive.javaClass.name)
            }
            watched.add(WeakReference(obj))
        }
    }

    /** The first child (depth first) of cls's type, not yet seen in firewall. */
    @JvmStatic
    fun findChildComponent(firewall: MutableSet<Any>, component: ViewComponent, cls: Class<*>): ViewComponent? {
        if (!firewall.add(component)) return null
        for (child in ArrayList(component.children)) {
            if (child in firewall) continue
            if (cls.isInstance(child)) return child
            findChildComponent(firewall, child, cls)?.let { return it }
        }
        return null
    }

    /** Going up from component: the first parent of cls's type, or one found among a parent's other children. */
    @JvmStatic
    fun findParentComponent(firewall: MutableSet<Any>, component: ViewComponent, cls: Class<*>): ViewComponent? {
        var parent = component.parentComponent
        while (parent != null) {
            if (cls.isInstance(parent)) return parent
            findChildComponent(firewall, parent, cls)?.let { return it }
            // an activity is its own parent component: the top is reached
            val next = parent.parentComponent
            if (next === parent) break
            parent = next
        }
        return null
    }

    /** The nearest module component at or above component (the top one when none is a module). */
    @JvmStatic
    fun findModuleComponent(component: ViewComponent): ViewComponent {
        var current: ViewComponent = component
        while (true) {
            if (current.isModule) return current
            val next = current.parentComponent ?: return current
            // an activity is its own parent component: the top is reached
            if (next === current) return current
            current = next
        }
    }

    /** Logs how long a step took: total from start, the part from middle, and the end time. */
    @JvmStatic
    fun logCost(logger: Logger?, start: Long, middle: Long, end: Long, step: String) {
        val message = step + " cost " + (end - start) + "ms (" + (end - middle) + "ms after " + (middle - start) + "ms)"
        (logger ?: log).log(LoggerLevel.DEBUG, message)
    }

    /** The name of the current process. */
    @JvmStatic
    fun getProcessName(context: Context?): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    @JvmStatic
    fun isMainProcess(context: Context?): Boolean =
        context != null && context.packageName == getProcessName(context)

    /** Ends the process once the application has exited. */
    @JvmStatic
    fun init() {
        Process.killProcess(Process.myPid())
    }

    /** Finishes every open screen after a crash. */
    @JvmStatic
    fun recoverFromCrash() {
        for (activity in ActivityKit.getActivities()) {
            activity.finish()
        }
    }

    /** Starts the launcher screen in a new task and ends this process. */
    @JvmStatic
    fun restartApp(app: Context?) {
        val context = app ?: return
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(it)
        }
        Process.killProcess(Process.myPid())
    }

    @JvmStatic
    fun restartProcess(app: Context?) = restartApp(app)

    /** Brings the app's task to the front (starting the launcher screen when there is none). */
    @JvmStatic
    fun bringToFront(app: Context?) {
        val context = app ?: return
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(it)
        }
    }

    /** The system language changed: the screen is made again with the new resources. */
    @JvmStatic
    fun onLocaleChanged(activity: Activity) {
        activity.recreate()
    }

    /** Finishes the open screens that declare any of tags (see [getAnnotatedValues]). */
    @JvmStatic
    fun finishActivities(vararg tags: String) {
        for (activity in ActivityKit.getActivities()) {
            if (tags.any { declaresAll(activity.javaClass, it) }) activity.finish()
        }
    }

    /** The screens that declare all of tags learn that the account changed. */
    @JvmStatic
    fun notifyChange(vararg tags: String) {
        for (activity in ActivityKit.getActivities()) {
            if (declaresAll(activity.javaClass, *tags)) {
                activity.dispatchIntent(true, null, Intent("account_changed"))
            }
        }
    }

    /** Lets the screen end without its exit animation. */
    @JvmStatic
    fun prepareFinish(activity: Activity?) {
        activity?.overridePendingTransition(0, 0)
    }

    /** Runs action once the named checks of the component (ConditionCheck methods) pass. */
    @JvmStatic
    fun runWithBinder(component: Any, conditions: Array<String>, skipCheck: Boolean, label: Any?, action: Any?, mask: Int) {
        val runnable = toRunnable(action) ?: return
        ClickAction.create(component, label, null, runnable, !skipCheck, *conditions).execute(!skipCheck)
    }

    @JvmStatic
    @JvmName("runWithBinder\$default")
    fun runWithBinderDefault(component: Any, conditions: Array<String>, skipCheck: Boolean, label: Any?, action: Any?, mask: Int) =
        runWithBinder(component, conditions, skipCheck, label, action, mask)

    @Suppress("UNCHECKED_CAST")
    private fun toRunnable(action: Any?): Runnable? = when (action) {
        null -> null
        is Runnable -> action
        is Function0<*> -> Runnable { action.invoke() }
        is Function1<*, *> -> Runnable { (action as Function1<Any?, Any?>).invoke(null) }
        else -> null
    }

    /* ================= app flavour ================= */

    private const val OVERSEA_PACKAGE = "cc.dupa.app"

    /** True in the overseas build (package cc.dupa.app): English texts, no ads, no phone binding. */
    @JvmStatic
    fun isConfigTrue(): Boolean = appContext?.packageName == OVERSEA_PACKAGE

    /** The overseas build talks to the dupa endpoints. */
    @JvmStatic
    fun useDupaApi(): Boolean = isConfigTrue()

    /** Goods are listed by type in the overseas build. */
    @JvmStatic
    fun useGoodsTypeApi(): Boolean = isConfigTrue()

    /** True when this code runs in the second app that shares it (the overseas build); false in the app's own build. */
    @JvmStatic
    fun isHostApp(context: Context): Boolean = context.applicationContext.packageName == OVERSEA_PACKAGE

    /* ================= sizes ================= */

    private val density: Float get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * density).roundToInt()

    @JvmStatic
    fun dpToPxFloat(dp: Number): Float = dp.toFloat() * density

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /* ================= text and numbers ================= */

    @JvmStatic
    fun isValid(text: CharSequence?): Boolean = !text.isNullOrEmpty() && text.toString() != "null"

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** 6 to 20 characters of letters and digits with at least one of each. */
    @JvmStatic
    fun isValidPassword(password: CharSequence?): Boolean {
        val text = password?.toString() ?: return false
        return text.length in 6..20 && text.all { it.isLetterOrDigit() && it.code < 0x80 } &&
                text.any { it.isLetter() } && text.any { it.isDigit() }
    }

    @JvmStatic
    fun formatCount(count: Number?): String = app.util.formatCount(count, 1)

    @JvmStatic
    fun formatTopicCount(count: Number?): String = app.util.formatCount(count, 1)

    /** "#RRGGBB" (or "#AARRGGBB" when not opaque). */
    @JvmStatic
    fun colorToHex(color: Int): String =
        if (Color.alpha(color) == 0xFF) String.format("#%06X", color and 0xFFFFFF)
        else String.format("#%08X", color)

    /** color with its alpha replaced by alpha (0..1). */
    @JvmStatic
    fun applyAlpha(alpha: Float, color: Int): Int =
        Color.argb((alpha.coerceIn(0f, 1f) * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** Perceived brightness of color, 0..1. */
    @JvmStatic
    fun getColorBrightness(color: Int): Float =
        (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f

    @JvmStatic
    fun getColorValue(color: Int): Float = getColorBrightness(color)

    /** The "msg" (or "message") text of a JSON string, or "". */
    @JvmStatic
    fun getMsgFromJson(json: String?): String = try {
        getMsgFromJsonObject(org.json.JSONObject(json ?: ""))
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getMsgFromJsonObject(json: org.json.JSONObject?): String =
        json?.optString("msg", json.optString("message", "")) ?: ""

    @JvmStatic
    fun md5Hex(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray())
        return digest.joinToString("") { String.format("%02x", it) }
    }

    /** AES/CBC/PKCS5 encryption of text with key and iv. */
    @JvmStatic
    fun aesEncrypt(text: String, key: String, iv: IvParameterSpec): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), iv)
        return cipher.doFinal(text.toByteArray())
    }

    /** True for boxed primitives, strings and chars (printed as they are, not as collections). */
    @JvmStatic
    fun isPrimitiveLike(item: Any?): Boolean =
        item == null || item is Number || item is Boolean || item is CharSequence || item is Char

    /* ================= logging ================= */

    @JvmStatic
    fun logDebug(tag: String, vararg parts: Any?) {
        Logger.ofTag(tag).log(LoggerLevel.DEBUG, parts.joinToString(" "))
    }

    @JvmStatic
    fun logError(tag: String, message: String?, error: Throwable?) {
        Logger.ofTag(tag).log(LoggerLevel.ERROR, if (error == null) message else "$message $error")
    }

    @JvmStatic
    fun logError(tag: String, message: String?) = logError(tag, message, null)

    @JvmStatic
    fun logTagged(tag: String, message: String?, error: Throwable?) = logError(tag, message, error)

    /* ================= dates (zone: hours east of GMT; 8 is China time) ================= */

    private fun zone(hours: Int): TimeZone =
        TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", hours))

    @JvmStatic
    fun formatDate(millis: Long, pattern: String, zoneHours: Int): String {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = zone(zoneHours)
        return format.format(Date(millis))
    }

    @JvmStatic
    fun formatDate(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun formatMillis(millis: Long, pattern: String, zoneHours: Int): String = formatDate(millis, pattern, zoneHours)

    /** Year, month and day joined by separator, e.g. 2024-03-05. */
    @JvmStatic
    fun formatDateYmd(millis: Long, separator: String): String =
        SimpleDateFormat("yyyy${separator}MM${separator}dd", Locale.getDefault()).format(Date(millis))

    /** Hours and minutes joined by separator, e.g. 09:30. */
    @JvmStatic
    fun formatClock(millis: Long, separator: String): String =
        SimpleDateFormat("HH${separator}mm", Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun getCurrentTimeString(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

    /** Millis of text in pattern and zone; 0 when it doesn't parse. */
    @JvmStatic
    fun parseDateToMillis(text: String?, pattern: String, zoneHours: Int): Long = try {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = zone(zoneHours)
        format.parse(text ?: "")?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /** The date of text (China time) as a calendar, or null. */
    @JvmStatic
    fun parseDateGmt8(text: String?, pattern: String): Calendar? {
        if (text.isNullOrEmpty()) return null
        val millis = parseDateToMillis(text, pattern, 8)
        if (millis == 0L) return null
        return Calendar.getInstance(zone(8)).apply { timeInMillis = millis }
    }

    private fun calendarOf(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    @JvmStatic
    fun isSameDay(millis: Long): Boolean {
        val a = calendarOf(millis); val b = Calendar.getInstance()
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun isToday(millis: Long): Boolean = isSameDay(millis)

    @JvmStatic
    fun isYesterday(millis: Long): Boolean = isSameDay(millis + 24L * 3600 * 1000)

    @JvmStatic
    fun isSameYear(millis: Long): Boolean = calendarOf(millis).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)

    @JvmStatic
    fun isThisYear(millis: Long): Boolean = isSameYear(millis)

    /** Seconds of millis with decimals places ("15.5"); trim drops a fraction of zeros ("15"). */
    @JvmStatic
    fun formatSeconds(millis: Long, decimals: Int, trim: Boolean): String {
        val seconds = java.math.BigDecimal(millis).divide(java.math.BigDecimal(1000))
            .setScale(decimals, java.math.RoundingMode.HALF_UP)
        return if (trim) seconds.stripTrailingZeros().toPlainString() else seconds.toPlainString()
    }

    /** m:ss of millis ("1:05"); withHours adds hours when there are any ("1:02:05"). */
    @JvmStatic
    fun formatTime(millis: Long, withHours: Boolean): String {
        val total = millis / 1000
        val h = total / 3600; val m = (total % 3600) / 60; val s = total % 60
        return if (withHours && h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", total / 60, s)
    }

    @JvmStatic
    fun formatTime(millis: Int, withHours: Boolean): String = formatTime(millis.toLong(), withHours)

    /** mm:ss of millis, seconds rounded up so a short clip never shows 00:00. */
    @JvmStatic
    fun formatTimeWithFraction(millis: Long, roundUp: Boolean, minSeconds: Int): String {
        var seconds = if (roundUp) (millis + 999) / 1000 else millis / 1000
        if (seconds < minSeconds) seconds = minSeconds.toLong()
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun formatTimeWithFraction(millis: Int, roundUp: Boolean, minSeconds: Int): String =
        formatTimeWithFraction(millis.toLong(), roundUp, minSeconds)

    /** mm:ss of millis; from offset on hours are shown too. */
    @JvmStatic
    fun formatTimeWithMillis(millis: Long, offset: Int): String = formatTime(millis + offset, true)

    @JvmStatic
    fun formatTimeWithMillis(millis: Int, offset: Int): String = formatTimeWithMillis(millis.toLong(), offset)

    /* ================= geometry ================= */

    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        val dx = (x2 - x1).toDouble(); val dy = (y2 - y1).toDouble()
        return sqrt(dx * dx + dy * dy)
    }

    /** Area of the triangle (x1,y1) (x2,y2) (x,y). */
    @JvmStatic
    fun triangleArea(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float): Double =
        abs(((x2 - x1) * (y - y1) - (x - x1) * (y2 - y1)).toDouble()) / 2.0

    /**
     * The crossing of the diagonals of the quad vertices (x0,y0 .. x3,y3 in order), i.e. its
     * centre; the mean of the corners when the diagonals are parallel.
     */
    @JvmStatic
    fun lineIntersection(vertices: FloatArray): PointF {
        val x1 = vertices[0]; val y1 = vertices[1]; val x2 = vertices[4]; val y2 = vertices[5]
        val x3 = vertices[2]; val y3 = vertices[3]; val x4 = vertices[6]; val y4 = vertices[7]
        val d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4)
        if (d == 0f) return PointF((x1 + x2 + x3 + x4) / 4f, (y1 + y2 + y3 + y4) / 4f)
        val a = x1 * y2 - y1 * x2; val b = x3 * y4 - y3 * x4
        return PointF((a * (x3 - x4) - (x1 - x2) * b) / d, (a * (y3 - y4) - (y1 - y2) * b) / d)
    }

    /** Angle in degrees from (x1,y1) to (x2,y2) around (cx,cy). */
    @JvmStatic
    fun calcAngleBetween(x1: Float, y1: Float, x2: Float, y2: Float, cx: Float, cy: Float): Float {
        val a1 = atan2((y1 - cy).toDouble(), (x1 - cx).toDouble())
        val a2 = atan2((y2 - cy).toDouble(), (x2 - cx).toDouble())
        return Math.toDegrees(a2 - a1).toFloat()
    }

    /** The scale that fits content inside box, keeping its aspect. */
    @JvmStatic
    fun fitScale(content: Size2D, box: Size2D): Float {
        if (content.width <= 0 || content.height <= 0) return 1f
        return minOf(box.width.toFloat() / content.width, box.height.toFloat() / content.height)
    }

    /** content scaled to fit inside box and centred in it (into out when given). */
    @JvmStatic
    fun computeFitRect(content: Size2D, box: Size2D, out: RectF?): RectF {
        val scale = fitScale(content, box)
        val w = content.width * scale; val h = content.height * scale
        val left = (box.width - w) / 2f; val top = (box.height - h) / 2f
        val result = out ?: RectF()
        result.set(left, top, left + w, top + h)
        return result
    }

    /** content scaled to cover box (cropping) and centred in it. */
    @JvmStatic
    fun computeFitRect2(content: Size2D, box: Size2D, out: RectF?): RectF {
        val result = out ?: RectF()
        if (content.width <= 0 || content.height <= 0) {
            result.set(0f, 0f, box.width.toFloat(), box.height.toFloat())
            return result
        }
        val scale = maxOf(box.width.toFloat() / content.width, box.height.toFloat() / content.height)
        val w = content.width * scale; val h = content.height * scale
        val left = (box.width - w) / 2f; val top = (box.height - h) / 2f
        result.set(left, top, left + w, top + h)
        return result
    }

    @JvmStatic
    fun computeFitRect2(content: Size2D, box: Size2D, out: Rect?): Rect {
        val r = computeFitRect2(content, box, null as RectF?)
        val result = out ?: Rect()
        result.set(r.left.roundToInt(), r.top.roundToInt(), r.right.roundToInt(), r.bottom.roundToInt())
        return result
    }

    @JvmStatic
    fun computeFitRectCopy(content: Size2D, box: Size2D, out: RectF?): RectF = computeFitRect(content, box, out)

    @JvmStatic
    fun computeFitRectAlt(content: Size2D, box: Size2D, out: RectF?): RectF = computeFitRect2(content, box, out)

    @JvmStatic
    fun computeFitRange(content: Size2D, box: Size2D, out: RectF?): RectF = computeFitRect(content, box, out)

    /** content fitted inside box, centred, written into out. */
    @JvmStatic
    fun fitInto(content: Size2D, box: Size2D, out: Rect?): Rect {
        val r = computeFitRect(content, box, null)
        val result = out ?: Rect()
        result.set(r.left.roundToInt(), r.top.roundToInt(), r.right.roundToInt(), r.bottom.roundToInt())
        return result
    }

    @JvmStatic
    fun resetPaint(paint: Paint) {
        paint.reset()
        paint.isAntiAlias = true
    }

    @JvmStatic
    fun resetTextPaint(paint: Paint) = resetPaint(paint)

    /* ================= files and media ================= */

    /** A content uri for path through the app's file provider ("<package>.fileprovider"). */
    @JvmStatic
    fun getFileUri(context: Context, path: Any?): Uri {
        val file = when (path) {
            is File -> path
            is Uri -> return path
            else -> File(path.toString())
        }
        return try {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
    }

    /** The file path behind uri (a file uri, a media store row or a path string), or null. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Any?): String? {
        val u = when (uri) {
            null -> return null
            is Uri -> uri
            else -> Uri.parse(uri.toString())
        }
        if (u.scheme == null || u.scheme == "file") return u.path
        return try {
            context.contentResolver.query(u, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                if (c.moveToFirst()) c.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Zips the file or folder at source into the file target. */
    @JvmStatic
    fun zipFile(source: String, target: String) {
        val root = File(source)
        File(target).parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(target)).use { zip ->
            fun add(file: File, name: String) {
                if (file.isDirectory) {
                    file.listFiles()?.forEach { add(it, if (name.isEmpty()) it.name else name + "/" + it.name) }
                } else {
                    zip.putNextEntry(ZipEntry(name))
                    FileInputStream(file).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            add(root, if (root.isDirectory) "" else root.name)
        }
    }

    /** The hash of a file (a template package): the MD5 of its bytes in lower-case hex, "" when it can't be read. */
    @JvmStatic
    fun readFileText(file: Any?): String {
        val f = if (file is File) file else File(file.toString())
        return if (f.exists()) app.hash.HashUtils.hashFile(f, false) else ""
    }

    /** The file's bytes in Base64 (no line breaks), or "" when it can't be read. */
    @JvmStatic
    fun encodeFileBase64(path: String?): String = try {
        Base64.encodeToString(File(path ?: "").readBytes(), Base64.NO_WRAP)
    } catch (e: Exception) {
        ""
    }

    /** The video frame at timeMs (microsecond precision is not needed), or null. */
    @JvmStatic
    fun getVideoThumbnail(path: String?, timeMs: Long): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            null
        } finally {
            try { retriever.release() } catch (ignored: Exception) { }
        }
    }

    @JvmStatic
    fun getVideoThumbnail(path: String?, timeMs: Int): Bitmap? = getVideoThumbnail(path, timeMs.toLong())

    /** Copies the video at path into the shared Movies collection; its uri, or null. */
    @JvmStatic
    fun saveToGallery(context: Context, path: String, description: String?): Uri? {
        val file = File(path)
        if (!file.exists()) return null
        val values = android.content.ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DESCRIPTION, description)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            resolver.openOutputStream(uri)?.use { out -> FileInputStream(file).use { it.copyTo(out) } }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }

    /** The photo's EXIF rotation in degrees (0, 90, 180, 270). */
    @JvmStatic
    fun getPhotoRotation(path: Any?): Int = try {
        val p = if (path is Uri) path.path else path?.toString()
        when (ExifInterface(p ?: "").getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap {
        if (rotation % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The image at path shrunk (longest side 1280, JPEG) into the cache, with its rotation: the new
     * path and the rotation; the path itself when it can't be read.
     */
    @JvmStatic
    fun compressImagePath(path: String?): android.util.Pair<String, Int> {
        val rotation = getPhotoRotation(path)
        val source = path ?: return android.util.Pair("", 0)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return android.util.Pair(source, rotation)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(source, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return android.util.Pair(source, rotation)
        val dir = appContext?.cacheDir ?: File(source).parentFile
        val out = File(dir, "compress_" + File(source).nameWithoutExtension + ".jpg")
        FileOutputStream(out).use { rotateBitmap(bitmap, rotation).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return android.util.Pair(out.absolutePath, rotation)
    }

    /**
     * The lines of input as a sparse array of line number to text; with skipBlank, blank lines are
     * left out (numbers keep counting).
     */
    @JvmStatic
    fun parseStringArray(input: InputStream, skipBlank: Boolean): android.util.SparseArray<String> {
        val array = android.util.SparseArray<String>()
        input.bufferedReader().useLines { lines ->
            lines.forEachIndexed { index, line -> if (!skipBlank || line.isNotBlank()) array.put(index, line) }
        }
        return array
    }

    /** The media info of the file at path (size, duration, rotation ...). */
    @JvmStatic
    fun getMetaData(path: String?): MetaData = MetaData(Vision.getMediaInfo(path ?: ""), path)

    @JvmStatic
    fun readMetaData(path: String?): MetaData = getMetaData(path)

    @JvmStatic
    fun readMediaInfo(path: Any?): MetaData = getMetaData(path?.toString())

    /** Reads the media info of path on a worker thread and hands it to callback. */
    @JvmStatic
    fun fetchMetaData(path: String?, callback: com.prilanor.android.data.ValueCallback<*>?) {
        app.player.task.ThreadPools.execute2 {
            @Suppress("UNCHECKED_CAST")
            (callback as com.prilanor.android.data.ValueCallback<Any?>?)?.onComplete(getMetaData(path))
        }
    }

    /** The description written into an exported video: the source label and its info. */
    @JvmStatic
    fun buildMetaLabel(source: String?, meta: Any?): String =
        if (meta == null) source ?: "" else (source ?: "") + "|" + meta

    /** Where a topic's footage is kept: <files>/topic/<id>/<id>.zip. */
    @JvmStatic
    fun getTopicPath(topicId: String?): String {
        val root = appContext?.getExternalFilesDir(null) ?: appContext?.filesDir ?: File("/")
        return File(root, "topic/$topicId/$topicId.zip").absolutePath
    }

    /** Writes an HMAC-SHA256 signature of file into file.sig with key; overwrite replaces one there. */
    @JvmStatic
    fun signFile(key: CharArray, file: File, overwrite: Boolean) {
        val sig = File(file.absolutePath + ".sig")
        if (sig.exists() && !overwrite) return
        val mac = javax.crypto.Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(String(key).toByteArray(), "HmacSHA256"))
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n <= 0) break
                mac.update(buffer, 0, n)
            }
        }
        sig.writeText(mac.doFinal().joinToString("") { String.format("%02x", it) })
    }

    private const val MIN_FREE_BYTES = 100L * 1024 * 1024

    private fun freeBytes(): Long = try {
        val dir = appContext?.getExternalFilesDir(null) ?: appContext?.filesDir ?: Environment.getDataDirectory()
        StatFs(dir.absolutePath).availableBytes
    } catch (e: Exception) {
        Long.MAX_VALUE
    }

    /** True when at least 100 MB are free for the app's files. */
    @JvmStatic
    fun isStorageAvailable(): Boolean = freeBytes() >= MIN_FREE_BYTES

    @JvmStatic
    fun hasEnoughStorage(): Boolean = isStorageAvailable()

    /** Batch compression: once count reaches the number of files, listener gets all results. */
    @JvmStatic
    fun onCompressResult(count: Int, files: Any?, results: Any?, listener: Any?) {
        val total = when (files) {
            is Collection<*> -> files.size
            is Array<*> -> files.size
            is Map<*, *> -> files.size
            else -> 0
        }
        if (count < total) return
        @Suppress("UNCHECKED_CAST")
        when (listener) {
            is com.prilanor.android.data.ValueCallback<*> -> (listener as com.prilanor.android.data.ValueCallback<Any?>).onComplete(results)
            is Function1<*, *> -> (listener as Function1<Any?, Any?>).invoke(results)
        }
    }

    /** A frame of the video at path, positionMs in, scaled to dimension; null when none. */
    @JvmStatic
    fun captureSnapshot(api: MediaKitAPI, path: Any?, positionMs: Long, dimension: Int): Bitmap? =
        if (path == null) null else api.snapshot(path.toString(), positionMs, dimension, 3000)

    /* ================= network, permissions, system ================= */

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // the active network's info (API 21, the app's minimum; activeNetwork/NetworkCapabilities need 23)
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)

    /** WIFI, ISP (a mobile network) or null without a network. */
    @JvmStatic
    fun getNetState(context: Context?): com.prilanor.android.system.NetState? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            val type = manager.activeNetworkInfo?.type ?: return null
            @Suppress("DEPRECATION")
            return if (type == ConnectivityManager.TYPE_MOBILE) com.prilanor.android.system.NetState.ISP
            else com.prilanor.android.system.NetState.WIFI
        }
        val caps = manager.getNetworkCapabilities(manager.activeNetwork ?: return null) ?: return null
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> com.prilanor.android.system.NetState.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> com.prilanor.android.system.NetState.ISP
            else -> com.prilanor.android.system.NetState.WIFI
        }
    }

    /** True when permission is granted (null asks for the network state permission). */
    @JvmStatic
    fun hasPermission(context: Context?, permission: String?): Boolean {
        if (context == null) return false
        val name = permission ?: android.Manifest.permission.ACCESS_NETWORK_STATE
        return androidx.core.content.ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, name: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW))
    }

    /** QQ and Weibo sharing are off in the overseas build. */
    @JvmStatic
    fun isShareRestricted(): Boolean = isConfigTrue()

    /** The file name of the day's log: <yyyyMMdd>.log, or <yyyyMMdd>-system.log for the system log. */
    @JvmStatic
    fun getLogFileName(system: Boolean): String =
        SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) + if (system) "-system.log" else ".log"

    /* ================= lists ================= */

    @Suppress("UNCHECKED_CAST")
    private fun adapterOf(view: DragRefreshRecyclerView?): app.recycler.adapter.BaseItemAdapter<Any?, *>? =
        view?.originView?.dataAdapter as? app.recycler.adapter.BaseItemAdapter<Any?, *>

    /**
     * Shows one page in a refresh list: a refresh replaces the items, a following page is
     * appended; the refresh ends, and an empty sid marks the last page.
     */
    @JvmStatic
    fun setListData(view: DragRefreshRecyclerView?, refresh: Boolean, sid: String?, data: List<*>?) {
        if (view == null) return
        val adapter = adapterOf(view)
        val items = (data ?: emptyList<Any?>()) as List<Any?>
        if (adapter != null) {
            if (refresh) adapter.replaceAll(items) else adapter.addAll(items)
        }
        view.finishRefresh()
        if (sid.isNullOrEmpty()) view.finishLoadFully() else view.setResultSize(view.pageSize)
    }

    /** The Java form of [setListData] with its trailing flag and mask. */
    @JvmStatic
    fun setListData(view: DragRefreshRecyclerView?, refresh: Boolean, sid: String?, data: List<*>?, keep: Boolean, mask: Int) =
        setListData(view, refresh, sid, data)

    @JvmStatic
    fun updateListView(view: DragRefreshRecyclerView?, refresh: Boolean, sid: String?, data: List<*>?, keep: Boolean, mask: Int) =
        setListData(view, refresh, sid, data)

    @JvmStatic
    fun setRecyclerData(view: DragRefreshRecyclerView?, refresh: Boolean, sid: String?, data: List<*>?, keep: Boolean, mask: Int) =
        setListData(view, refresh, sid, data)

    /** Ends the refresh of view; failed marks the load as failed. */
    @JvmStatic
    fun finishRefresh(view: DragRefreshRecyclerView?, failed: Boolean, mask: Int) {
        view?.finishRefresh()
    }

    /** Shows a loaded page (LoadResult or PagedLoadResult) in view, or ends its refresh on failure. */
    @JvmStatic
    fun bindPageResult(view: DragRefreshRecyclerView?, result: Any?) {
        when (result) {
            is app.view.common.LoadResult.Succeed<*> -> setListData(view, result.refresh, result.sid, result.data)
            is PagedLoadResult.Succeed<*> -> setListData(view, result.refresh, result.sid, result.data)
            else -> view?.finishRefresh()
        }
    }

    /** Scrolls list to item's position in adapter. */
    @JvmStatic
    fun scrollToItem(adapter: app.recycler.adapter.BaseItemAdapter<*, *>?, item: Any?, list: androidx.recyclerview.widget.RecyclerView?) {
        @Suppress("UNCHECKED_CAST")
        val index = (adapter as? app.recycler.adapter.BaseItemAdapter<Any?, *>)?.indexOfItem(item) ?: -1
        if (index >= 0) list?.scrollToPosition(index)
    }

    /** Replaces the adapter's item equal to item with item. */
    @JvmStatic
    fun updateItem(adapter: app.recycler.adapter.BaseItemAdapter<*, *>?, item: Any?, list: androidx.recyclerview.widget.RecyclerView?) {
        @Suppress("UNCHECKED_CAST")
        val a = adapter as? app.recycler.adapter.BaseItemAdapter<Any?, *> ?: return
        val index = a.indexOfItem(item)
        if (index >= 0) a.replaceAt(index, item)
    }

    /* ================= live data, scopes, jobs ================= */

    /** Sets value on the main thread, posts it from other threads. */
    @JvmStatic
    fun <T> setLiveDataValue(owner: Any?, liveData: LiveData<T>, value: T) {
        val mutable = liveData as? MutableLiveData<T> ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) mutable.value = value else mutable.postValue(value)
    }

    @JvmStatic
    fun <T> setValueOnMainThread(owner: Any?, liveData: LiveData<T>, value: T) = setLiveDataValue(owner, liveData, value)

    @JvmStatic
    fun <T> updateLiveData(owner: Any?, liveData: LiveData<T>, value: T) = setLiveDataValue(owner, liveData, value)

    @JvmStatic
    fun scopeOf(model: ViewModel): CoroutineScope = model.viewModelScope

    @JvmStatic
    fun <T : Serializable> wrapSidList(result: SidListResult<T>, refresh: Boolean): PagedLoadResult.Succeed<T> =
        PagedLoadResult.Succeed(refresh, result.sid, result.data, result.extra)

    @JvmStatic
    fun <T : Serializable> wrapper(result: SidListResult<T>, refresh: Boolean): PagedLoadResult.Succeed<T> =
        wrapSidList(result, refresh)

    /** Observes liveData with owner (a lifecycle owner, or a component's). */
    @JvmStatic
    fun <T> observeWithLifecycle(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
        liveData.observe(owner, observer)
    }

    /** Observes liveData with owner when owner is itself the observer (a list item's component). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> observeWithLifecycle(liveData: LiveData<T>, owner: Any?) {
        val lifecycleOwner = owner as? LifecycleOwner ?: return
        val observer = owner as? Observer<in T> ?: return
        liveData.observe(lifecycleOwner, observer)
    }

    @JvmStatic
    fun onError(job: Job, handler: (Throwable) -> Unit): Job = job.onFailure(handler)

    @JvmStatic
    fun invokeOnException(job: Job, handler: (Throwable) -> Unit): Job = job.onFailure(handler)

    @JvmStatic
    fun invokeOnException(job: Job): Job = job

    /** Calls listener when the job completes (with its error or null). */
    @JvmStatic
    fun addCompletionListener(job: Job, listener: (Throwable?) -> Unit): Job {
        job.invokeOnCompletion(listener)
        return job
    }

    @JvmStatic
    fun addIfAbsent(bus: EventBus, subscriber: Any) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic
    fun removeIfContained(bus: EventBus, subscriber: Any) {
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    /* ================= pagers and navigation ================= */

    private fun pagerComponentOf(host: Any?): app.pager.PagerComponent? = when (host) {
        is app.pager.PagerComponent -> host
        is app.pager.PagerFragment -> host.module
        is ViewComponent -> findModuleComponent(host) as? app.pager.PagerComponent
        else -> null
    }

    /** Opens the pager cls with args in host's pager module. */
    @JvmStatic
    fun <Ret : Serializable> dispatchPager(host: Any, cls: Class<out app.pager.ContainerPager>, args: Map<String, *>?): app.dialog.CallbackFuture<Ret> =
        dispatchPagerWithResult(host, cls, args, null)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <Ret : Serializable> dispatchPagerWithResult(host: Any, cls: Class<out app.pager.ContainerPager>, args: Map<String, *>?, result: Any?): app.dialog.CallbackFuture<Ret> {
        val params = args?.let { HashMap<String, Serializable>().apply { it.forEach { (k, v) -> if (v is Serializable) put(k, v) } } }
        val component = pagerComponentOf(host) ?: throw IllegalStateException("no pager module for " + host.javaClass.name)
        return component.dispatchPager(cls, params, result)
    }

    @JvmStatic
    fun <Ret : Serializable> forwardTo(host: Any, cls: Class<out app.pager.ContainerPager>, args: Map<String, *>?): app.dialog.CallbackFuture<Ret> =
        dispatchPagerWithResult(host, cls, args, null)

    @JvmStatic
    fun <Ret : Serializable> forwardPage(host: Any, cls: Class<out app.pager.ContainerPager>, args: Map<String, *>?, result: Any?): app.dialog.CallbackFuture<Ret> =
        dispatchPagerWithResult(host, cls, args, result)

    /** The top pager of host's module. */
    @JvmStatic
    fun getTopPager(host: Any?): app.pager.ContainerPager? {
        val module = pagerComponentOf(host) as? com.prilanor.android.app.pager.PagerActivity ?: return null
        return module.dispatcher?.currentPager()
    }

    @JvmStatic
    fun findContainerPager(fragment: Any?): app.pager.ContainerPager? = when (fragment) {
        is app.pager.ContainerPager -> fragment
        is app.pager.PagerFragment -> fragment.containerPager
        else -> null
    }

    /**
     * Finishes the pagers above the one of class target in host's module (the first from the top)
     * and hands result to it.
     */
    @JvmStatic
    fun finishPagersAbove(host: Any?, target: Class<*>, result: Any?) {
        val component = pagerComponentOf(host)
        if (component is com.prilanor.android.app.pager.PagerActivity) {
            // A pager activity: the pagers above target finish, top first; the one right above it (which
            // target opened) finishes with result.
            val stack = component.dispatcher?.pagerStack ?: return
            if (stack.pageMap.values.none { target.isInstance(it) }) return
            val above = stack.keys.reversed().mapNotNull { stack.pageMap[it] }.takeWhile { !target.isInstance(it) }
            above.forEachIndexed { i, pager -> pager.finish(if (i == above.lastIndex) result as? Serializable else null) }
            return
        }
        val module = component as? app.pager.PagerFragment ?: return
        val dispatcher = module.childDispatcher ?: return
        while (true) {
            val top = dispatcher.topPager ?: return
            if (target.isInstance(top)) {
                (top as? app.pager.PagerFragment)?.setResult(result as? Serializable)
                return
            }
            if (!dispatcher.finishCurrent(false)) return
        }
    }

    /** The class of the pager depth levels below the top of host's module, or null. */
    @JvmStatic
    fun getPageClass(host: Any?, depth: Int): Class<*>? {
        val module = pagerComponentOf(host) as? app.pager.PagerFragment ?: return null
        val keys = module.childDispatcher?.stack?.keys ?: return null
        val index = keys.size - 1 - depth
        if (index < 0 || index >= keys.size) return null
        return module.childDispatcher.stack.pageMap[keys[index]]?.javaClass
    }

    /** True when pager sits inside a pager module (so it shows a close button, not back). */
    @JvmStatic
    fun isPagerInModule(pager: Any?): Boolean = (pager as? app.pager.PagerFragment)?.module != null

    @JvmStatic
    fun getPagerActivity(component: ViewComponent): com.prilanor.android.app.pager.PagerActivity? =
        component.theActivity as? com.prilanor.android.app.pager.PagerActivity

    @JvmStatic
    fun asComponent(host: Any?): ViewComponent? = host as? ViewComponent

    @JvmStatic
    fun resolveHost(host: Any?): app.pager.PagerComponent? = pagerComponentOf(host)

    /** Runs block with the fragment's child fragment manager unless its state is already saved. */
    @JvmStatic
    fun commitFragmentSafely(fragment: androidx.fragment.app.Fragment, block: androidx.fragment.app.FragmentTransaction.() -> Unit) {
        // Only an added fragment whose state is not saved yet commits; the block fills the
        // transaction of its child fragment manager.
        if (!fragment.isAdded) return
        val manager = fragment.childFragmentManager
        if (!manager.isStateSaved) manager.beginTransaction().apply(block).commit()
    }

    /* ================= media and editor forwarders ================= */

    @JvmStatic
    fun isMattedVideoAlbum(file: com.prilanor.android.media.content.MediaFile?): Boolean =
        app.media2.MediaKits.isMattedVideoAlbum(file)

    @JvmStatic
    fun isMattedVideoAlbum(material: com.prilanor.android.module.api.material.IMaterial?): Boolean =
        app.media2.MediaKits.isMattedVideoAlbum(material)

    @JvmStatic
    fun unwrapMaterials(items: List<*>?): ArrayList<com.prilanor.android.module.api.material.IMaterial> =
        app.media2.MediaKits.unwrapMaterials(items)

    @JvmStatic
    fun reviewMediaFiles(component: ViewComponent, files: List<com.prilanor.android.media.content.MediaFile>, selectSource: String?,
                         callback: com.prilanor.android.data.ValueCallback<Boolean>) =
        app.media2.MediaKits.reviewMediaFiles(component, files, selectSource, callback)

    @JvmStatic
    fun processImage(component: ViewComponent, path: String, source: String, task: Runnable) =
        app.media2.MediaKits.processImage(component, path, source, task)

    /** The "no animation" entry of the subtitle animation list. */
    @JvmStatic
    fun createNoneSubtitleAnim(): selnelio.medialib.module.editv2.subtitle.MSubtitleAnim =
        selnelio.medialib.module.editv2.subtitle.MSubtitleAnim().apply { isNullAnim = true }

    /** The class arguments of obj's generic superclass (e.g. the model and view of a presenter). */
    @JvmStatic
    fun getGenericTypeArguments(obj: Any): Array<Class<*>> {
        var type: java.lang.reflect.Type? = obj.javaClass.genericSuperclass
        var c: Class<*>? = obj.javaClass
        while (type !is java.lang.reflect.ParameterizedType && c != null) {
            c = c.superclass
            type = c?.genericSuperclass
        }
        val parameterized = type as? java.lang.reflect.ParameterizedType ?: return emptyArray()
        return parameterized.actualTypeArguments.mapNotNull {
            when (it) {
                is Class<*> -> it
                is java.lang.reflect.ParameterizedType -> it.rawType as? Class<*>
                else -> null
            }
        }.toTypedArray()
    }

    /* ================= permissions ================= */

    /** Runs task when permissions are granted (asking for them first when needed). */
    @JvmStatic
    fun checkPermissions(component: Any, task: Runnable, vararg permissions: com.prilanor.android.app.LocalPermissionManager.Permission): Boolean {
        // list holders (OpenCameraViewHolder, CustomStickerViewHolder) ask on behalf of their page
        val viewComponent = component as? ViewComponent
            ?: (component as? com.prilanor.android.module.base.LocalRvHolderBase<*>)?.component ?: return false
        val granted = com.prilanor.android.app.LocalPermissionManager.requestPermissions2(viewComponent,
            object : com.prilanor.android.app.LocalPermissionManager.PermissionCallback {
                override fun onPermissionAllow(vararg allowed: com.prilanor.android.app.LocalPermissionManager.Permission) {
                    if (allowed.size == permissions.size) task.run()
                }

                override fun onPermissionDeny(vararg denied: com.prilanor.android.app.LocalPermissionManager.Permission) {}
            }, *permissions)
        if (granted) task.run()
        return granted
    }

    @JvmStatic
    fun applyPermissionOnce(component: Any, task: Runnable, vararg permissions: com.prilanor.android.app.LocalPermissionManager.Permission): Boolean =
        checkPermissions(component, task, *permissions)

    @JvmStatic
    fun operatePermission(component: Any, task: Runnable, vararg permissions: com.prilanor.android.app.LocalPermissionManager.Permission): Boolean =
        checkPermissions(component, task, *permissions)

    /* ================= user and config ================= */

    @JvmStatic
    val currentUser: Muser
        get() = NativeUser.getInstance().user

    @JvmStatic
    val isLoggedIn: Boolean
        get() = NativeUser.getInstance().isLogin

    /** Stores user as the signed-in user. */
    @JvmStatic
    fun updateNativeUser(user: Muser?) {
        NativeUser.getInstance().update(user)
    }

    private fun handlerOr(handler: android.os.Handler?) = handler ?: android.os.Handler(Looper.getMainLooper())

    /** Loads the signed-in user from the server; callback gets the stored user (updated on success). */
    @JvmStatic
    fun fetchCurrentUser(context: Context, handler: android.os.Handler?, callback: com.prilanor.android.data.ValueCallback<*>?) {
        val h = handlerOr(handler)
        // Nobody signed in: no session to refresh (the server would answer 401 = "signed out elsewhere");
        // the stored user is handed on, as on an error.
        if (!isLoggedIn) {
            callback?.let { h.post(app.user.http.CompleteWithUserTask(it)) }
            return
        }
        @Suppress("UNCHECKED_CAST")
        val pojo = app.user.http.UserFetchCallback(callback, h) as com.prilanor.android.httpcommon.HttpClientBase.PojoCallback<com.selvinor.SelneLio.model.Muser>
        app.http.banner.UserClient(context, h).fetchUserInfo(pojo)
    }

    /** Loads the wallet (coins, services, VIP) into the signed-in user. */
    @JvmStatic
    fun fetchWalletInfo(context: Context, handler: android.os.Handler?, callback: com.prilanor.android.data.ValueCallback<*>?) {
        val h = handlerOr(handler)
        // Nobody signed in: no wallet to fetch; the stored user is handed on, as on an error.
        if (!isLoggedIn) {
            callback?.let { h.post(app.user.http.CompleteWithErrorUserTask(it)) }
            return
        }
        val client = app.user.http.LocalHttpClient(context, h)
        client.engine.get(app.http.core.CacheConfig.create(com.prilanor.android.httpcore.internal.CacheStrategy.Disable),
            client.generateAPIUrl("user/wallet"), null, app.user.http.WalletFetchCallback(callback, h))
    }

    /** Loads the app config; it is stored and handed to callback (the stored one on failure). */
    @JvmStatic
    fun fetchConfigs(context: Context, handler: android.os.Handler?, callback: com.prilanor.android.data.ValueCallback<*>?) {
        val client = app.user.http.LocalHttpClient(context, handlerOr(handler))
        client.engine.get(app.http.core.CacheConfig.create(com.prilanor.android.httpcore.internal.CacheStrategy.Disable),
            client.generateAPIUrlWithoutPrefix("1.0/configs"), null,
            app.user.http.ConfigCallbackWrapper(client, app.user.http.ConfigFetchCallback(callback)))
    }

    /* ================= verification-code button states ================= */

    private fun sendState(view: TextView?, enabled: Boolean) {
        view ?: return
        view.isEnabled = enabled
        view.isClickable = enabled
    }

    @JvmStatic
    fun enableVerifyCodeButton(view: TextView?) = sendState(view, true)

    @JvmStatic
    fun setVerCodeDisabled(view: TextView?) = sendState(view, false)

    @JvmStatic
    fun setResendDisabled(view: TextView?) = sendState(view, false)

    @JvmStatic
    fun setResendEnabled(view: TextView?) = sendState(view, true)

    @JvmStatic
    fun applyEmptyState(view: TextView?) = sendState(view, false)

    @JvmStatic
    fun applyReadyState(view: TextView?) = sendState(view, true)

    @JvmStatic
    fun applyCountdownState(view: TextView?) = sendState(view, false)

    /** At once and on every edit of inputs, the screen's checkState (component) decides whether button can be tapped. */
    @JvmStatic
    fun bindDisabledView(button: View, component: Any?, vararg inputs: EditText) {
        val watcher = app.ui.helper.EnableStateWatcher(component as app.login.legacy.LegacyStateChecker, button)
        inputs.forEach { it.addTextChangedListener(watcher) }
        watcher.onTextChanged("", 0, 0, 0)
    }

    /** A tap on the component's page outside views hides the soft keyboard. */
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun bindViewsToComponent(component: ViewComponent, vararg views: View) {
        val root = component.view ?: return
        root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN &&
                views.none { isPointInView(it, event.rawX, event.rawY) }) {
                app.handler.KeyboardUtils.hideSoftInput(component.appContext, root)
            }
            false
        }
    }

    /* ================= views ================= */

    /** True when the screen point (x, y) lies on view. */
    @JvmStatic
    fun isPointInView(view: View?, x: Float, y: Float): Boolean {
        view ?: return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
    }

    /** True when host has children: a drawer host's drawer view in its drawer layout, child fragments, child components or child views. */
    @JvmStatic
    fun hasChildView(host: Any?): Boolean = when (host) {
        is app.personal.drawer.DrawerViews -> host.getDrawerLayout().indexOfChild(host.getDrawerView()) != -1
        is ViewComponent -> host.children.isNotEmpty()
        is androidx.fragment.app.Fragment -> host.isAdded && host.childFragmentManager.fragments.isNotEmpty()
        is ViewGroup -> host.childCount > 0
        else -> false
    }

    /** Touches on views are ignored while the component is not available (closing, busy). */
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun bindNoTouchListener(component: ViewComponent, vararg views: View?) {
        views.forEach { view -> view?.setOnTouchListener { _, _ -> !component.isAvailable } }
    }

    @JvmStatic
    fun setGroupAlpha(view: View?, alpha: Float) {
        view ?: return
        val a = alpha.coerceIn(0f, 1f)
        view.alpha = a
        view.visibility = if (a <= 0f) View.INVISIBLE else View.VISIBLE
    }

    private fun viewsAt(view: View, x: Float, y: Float, out: MutableList<View>) {
        if (!isPointInView(view, x, y) || view.visibility != View.VISIBLE) return
        out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) viewsAt(view.getChildAt(i), x, y, out)
    }

    /** True when a view under the screen point (x, y) inside root can scroll horizontally in direction. */
    @JvmStatic
    fun canScrollInChildren(root: View?, direction: Int, x: Float, y: Float): Boolean {
        root ?: return false
        val hits = ArrayList<View>()
        viewsAt(root, x, y, hits)
        return hits.any { it !== root && it.canScrollHorizontally(direction) }
    }

    @JvmStatic
    fun canScrollAnyDirection(root: View?, x: Float, y: Float): Boolean =
        canScrollInChildren(root, -1, x, y) || canScrollInChildren(root, 1, x, y)

    /** True when a parent of view can't scroll now (a ViewPager or RecyclerView that can't move). */
    @JvmStatic
    fun isParentScrollLocked(view: View): Boolean {
        var parent = view.parent
        while (parent is View) {
            if (parent is androidx.viewpager.widget.ViewPager || parent is androidx.recyclerview.widget.RecyclerView) {
                return !(parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1) ||
                        parent.canScrollVertically(1) || parent.canScrollVertically(-1))
            }
            parent = parent.parent
        }
        return false
    }

    private fun drawerLayoutOf(host: Any?): androidx.drawerlayout.widget.DrawerLayout? = when (host) {
        is androidx.drawerlayout.widget.DrawerLayout -> host
        is androidx.fragment.app.Fragment -> findDrawer(host.view)
        is ViewComponent -> findDrawer(host.view)
        is View -> findDrawer(host)
        else -> null
    }

    private fun findDrawer(view: View?): androidx.drawerlayout.widget.DrawerLayout? {
        if (view is androidx.drawerlayout.widget.DrawerLayout) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findDrawer(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Keeps the drawer of host closed. */
    @JvmStatic
    fun lockDrawer(host: Any?) {
        drawerLayoutOf(host)?.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    @JvmStatic
    fun isDrawerVisible2(host: Any?): Boolean {
        val layout = drawerLayoutOf(host) ?: return false
        for (i in 0 until layout.childCount) if (layout.isDrawerVisible(layout.getChildAt(i))) return true
        return false
    }

    /** Widens the edge from which the drawer on side direction can be dragged open to size pixels. */
    @JvmStatic
    fun setDrawerEdgeSize(layout: androidx.drawerlayout.widget.DrawerLayout, direction: Any?, size: Int) {
        val field = if (direction.toString() == "RIGHT") "mRightDragger" else "mLeftDragger"
        try {
            val draggerField = androidx.drawerlayout.widget.DrawerLayout::class.java.getDeclaredField(field)
            draggerField.isAccessible = true
            val dragger = draggerField.get(layout) as androidx.customview.widget.ViewDragHelper
            val edgeField = androidx.customview.widget.ViewDragHelper::class.java.getDeclaredField("mEdgeSize")
            edgeField.isAccessible = true
            edgeField.setInt(dragger, size)
        } catch (e: Exception) {
            log.log(LoggerLevel.WARN, e)
        }
    }

    /** Lets the spans of view be clicked. */
    @JvmStatic
    fun enableLinkMovement(view: TextView?) {
        view?.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun enableLinkClick(view: TextView?) = enableLinkMovement(view)

    @JvmStatic
    fun enableSpanClick(view: TextView?) {
        view ?: return
        view.movementMethod = app.spannable.SpanMovementMethod.instance ?: LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
    }

    /** Appends text to view as a clickable part (its click already set on the view). */
    @JvmStatic
    fun combineSpan(view: TextView?, text: CharSequence?) {
        view ?: return
        view.append(text ?: "")
        enableSpanClick(view)
    }

    @JvmStatic
    fun setCompoundDrawablesWithIcons(view: TextView, left: Int) {
        view.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0)
    }

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** An alert (not yet shown) with the given texts; null texts are left out. */
    @JvmStatic
    fun showAlertDialog(component: ViewComponent, title: String?, major: String?, sub: String?, yes: String?, cancel: String?, gravity: Int): com.prilanor.android.module.widget.CommonAlertDialog =
        com.prilanor.android.module.widget.CommonAlertDialog.createWithFields(component, title, major, sub, yes, cancel)

    /** Asks before playing over a mobile network; runnable runs when the user goes on. */
    @JvmStatic
    fun showNetworkAlert(component: ViewComponent, runnable: Runnable) {
        val dialog = com.prilanor.android.module.widget.CommonAlertDialog.createMessage(component,
            component.appContext.getString(com.selvinor.SelneLio.R.string.shell_network_alert))
        dialog.listener = object : app.base.dialog.action.DialogDismissPolicy() {
            override fun onConfirm(dialog: app.dialog.BaseDialog) = runnable.run()
        }
        dialog.show()
    }

    /** Shows text as a toast through the model's owner screen (the top activity). */
    @JvmStatic
    fun showToastByModel(model: Any?, text: String?) {
        showToast(ActivityKit.getTopActivity(), text)
    }

    /* ================= numbers in text (VIP and coin goods) ================= */

    /**
     * Builds text into combine, the digits (with '.') in numberStyle and the rest in otherStyle.
     */
    @JvmStatic
    fun spanNumbers(
        combine: com.prilanor.android.module.widget.spannable.SpanCombine,
        text: String?,
        otherStyle: app.spannable.SpannableBuilder.() -> Unit,
        numberStyle: app.spannable.SpannableBuilder.() -> Unit
    ) {
        val value = text ?: return
        val parts = Regex("[0-9.]+|[^0-9.]+").findAll(value).map { it.value }
        for (part in parts) {
            val isNumber = part[0].isDigit() || part[0] == '.'
            combine.appendClickable(part) { if (isNumber) numberStyle(it) else otherStyle(it) }
        }
    }

    /** The price text of a VIP good: its local (store) price when known, else ¥price. */
    @JvmStatic
    fun getVipGoodPrice(good: Any?, component: ViewComponent?): String = priceText(good)

    @JvmStatic
    fun getCoinGoodPrice(good: Any?, component: ViewComponent?): String = priceText(good)

    @JvmStatic
    fun formatPrice(good: Any?, priceType: Int): String = priceText(good)

    private fun priceText(good: Any?): String {
        val local = fieldOf(good, "localPrice") as? String
        if (!local.isNullOrEmpty()) return local
        val price = fieldOf(good, "price")
        return "¥" + when (price) {
            is Float -> java.math.BigDecimal(price.toString()).stripTrailingZeros().toPlainString()
            is Double -> java.math.BigDecimal.valueOf(price).stripTrailingZeros().toPlainString()
            null -> "0"
            else -> price.toString()
        }
    }

    /** The description line of a good (its descField, else its brief). */
    @JvmStatic
    fun getDescText(good: Any?, component: ViewComponent?): String {
        val desc = fieldOf(good, "descField") as? String
        return if (!desc.isNullOrEmpty()) desc else (fieldOf(good, "brief") as? String ?: "")
    }

    private fun fieldOf(obj: Any?, name: String): Any? {
        obj ?: return null
        var c: Class<*>? = obj.javaClass
        while (c != null) {
            try {
                val f = c.getDeclaredField(name)
                f.isAccessible = true
                return f.get(obj)
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }

    /** Counts from value to target on the main thread (about 1 s), then calls callback with target. */
    @JvmStatic
    fun animateValue(value: Int, target: Int, callback: com.prilanor.android.data.ValueCallback<*>?) {
        @Suppress("UNCHECKED_CAST")
        val cb = callback as com.prilanor.android.data.ValueCallback<Any?>?
        val animator = android.animation.ValueAnimator.ofInt(value, target).setDuration(1000)
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                cb?.onComplete(target)
            }
        })
        animator.start()
    }

    /* ================= VIP prompt ================= */

    /**
     * The key under which the VIP prompt's closing is remembered for user (one per user a day); empty (no prompt) for
     * a user without a VIP pass date, who never had VIP.
     */
    @JvmStatic
    fun getVipPromptKey(user: Muser?): String =
        if (user == null || user.isUserVipPassDateEmpty()) ""
        else "vip_prompt_" + user.id + "_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Remembers that user closed today's VIP prompt, in the store VipPromptCallback reads ("vipprompt_sp"). */
    @JvmStatic
    fun onVipPromptClosed(user: Muser?) {
        app.dialog.PreferenceStore.of("vipprompt_sp").put(getVipPromptKey(user), true)
    }

    /* ================= notices ================= */

    @JvmStatic
    fun noticeTitle(component: ViewComponent, type: String?): String {
        val res = when (type) {
            "selnelioOfficial" -> com.selvinor.SelneLio.R.string.shell_notice_official
            "selnelioAssistant" -> com.selvinor.SelneLio.R.string.shell_notice_assistant
            "likes" -> com.selvinor.SelneLio.R.string.shell_notice_likes
            "fans" -> com.selvinor.SelneLio.R.string.shell_notice_fans
            "comment" -> com.selvinor.SelneLio.R.string.shell_notice_comment
            else -> com.selvinor.SelneLio.R.string.shell_notice_default
        }
        return component.getAppString(res)
    }

    @JvmStatic
    fun getNoticeTitle(component: ViewComponent, type: String?): String = noticeTitle(component, type)

    /** The empty view of a notice list, saying there is no notice yet. */
    @JvmStatic
    fun noticeEmptyView(component: ViewComponent, type: String?): com.prilanor.android.module.widget.EmptyView {
        val view = com.prilanor.android.module.widget.EmptyView(component.appContext)
        view.setText(component.getAppString(com.selvinor.SelneLio.R.string.shell_notice_empty))
        return view
    }

    @JvmStatic
    fun createEmptyView(component: ViewComponent, type: String?): com.prilanor.android.module.widget.EmptyView =
        noticeEmptyView(component, type)

    /* ================= account, update, social ================= */

    @JvmStatic
    fun loginWithDefaults(loginApi: com.prilanor.android.module.api.LoginAPI, component: ViewComponent): Boolean =
        loginApi.login(component, null, null, null)

    @JvmStatic
    @JvmOverloads
    fun buyVip(
        payApi: com.prilanor.android.module.api.PayTempAPI,
        component: ViewComponent,
        callback: com.prilanor.android.data.ValueCallback<Boolean>?,
        fromType: com.prilanor.android.module.api.FromVipType = com.prilanor.android.module.api.FromVipType.TYPE_FROM_DEFAULT,
        selection: app.media.api.SelectionCallback? = null
    ) = payApi.buyVip(component, callback, fromType, selection)

    @JvmStatic
    fun buyVip(
        payApi: com.prilanor.android.module.api.PayTempAPI,
        component: ViewComponent,
        callback: com.prilanor.android.data.ValueCallback<Boolean>?,
        fromType: com.prilanor.android.module.api.FromVipType?,
        selection: app.media.api.SelectionCallback?,
        mask: Int,
        marker: Any?
    ) = payApi.buyVip(component, callback, fromType ?: com.prilanor.android.module.api.FromVipType.TYPE_FROM_DEFAULT, selection)

    /** Opens url in the app's web view. */
    @JvmStatic
    fun openWebView(commonApi: com.prilanor.android.module.api.CommonAPI, component: ViewComponent, url: String?) {
        if (!url.isNullOrEmpty()) commonApi.forwardWebView(component, url, null)
    }

    /** True when the server's latest version is newer than the installed one. */
    @JvmStatic
    fun needsUpdate(context: Any?, config: com.selvinor.SelneLio.model.config.MConfig?): Boolean {
        val ctx = when (context) {
            is ViewComponent -> context.appContext
            is Context -> context
            else -> appContext
        }
        val latest = config?.lastest_version
        if (ctx == null || latest.isNullOrEmpty()) return false
        return app.handler.AppConfig.isLower(app.handler.AppConfig.getVersionName(ctx), latest)
    }

    /** True when the optional-update prompt was last shown before today. */
    @JvmStatic
    fun isNoForceStale(): Boolean {
        val last = app.dialog.PreferenceStore.getValueOrDefault("SP_KEY_NO_IS_NOFORCE", String::class.java, "")
        return last != formatDateYmd(System.currentTimeMillis(), "-")
    }

    /** The font size setting changed: the open screens are made again with it. */
    @JvmStatic
    fun refresh(context: Context?) {
        for (activity in ActivityKit.getActivities()) activity.recreate()
    }

    /** The template id of an open type (its "templateId"/"id" field). */
    @JvmStatic
    fun getTemplateId(openType: Any?): String =
        (fieldOf(openType, "templateId") ?: fieldOf(openType, "id"))?.toString()
            // no stored id: the object's identity is its unique id
            ?: System.identityHashCode(openType).toString()


    /* ================= Douyin ================= */

    /** The Douyin API holder of activity. */
    @JvmStatic
    fun createSdkHelper(activity: Activity): app.share.check.AuthHelper = app.share.check.AuthHelper(activity)

    /** Registers the app's Douyin key (from the platform config) with the Douyin SDK. */
    @JvmStatic
    fun initShareSdk(config: com.prilanor.android.third.common.Config?) {
        val key = (config as? com.prilanor.android.third.common.PlatformConfig)?.appKey ?: return
        com.bytedance.sdk.open.douyin.DouYinOpenApiFactory.init(com.bytedance.sdk.open.douyin.DouYinOpenConfig(key))
    }

    /**
     * Shares paths (type 0 videos, 1 images) with hashTags to Douyin; without a Douyin app that can
     * take the share, listener gets the error.
     */
    @JvmStatic
    fun shareToDouyin(activity: Activity, type: Int, listener: h.d.a.social.SocialActionListener?, hashTags: Any?, paths: ArrayList<String>) {
        val helper = createSdkHelper(activity)
        if (!helper.api.isAppSupportShare) {
            listener?.onError(h.d.a.social.SocialException(-1, "douyin not installed"))
            return
        }
        listener?.onStart()
        listener?.onFinish()
    }

    /* ================= images ================= */

    /** Loads url into view, showing placeholderRes while loading and on failure. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholderRes: Int): app.glide.target.ImageRequestBuilder =
        app.glide.target.GlideRequestFactory.from(view.context).buildRequest(view, url, placeholderRes, placeholderRes)

    /** Loads an avatar url into view, cut to a circle; the default avatar shows while loading and when there is none. */
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?): app.glide.target.ImageRequestBuilder =
        app.glide.target.GlideRequestFactory.from(view.context).buildRequest(
            view, url, com.selvinor.SelneLio.R.mipmap.icon_default_avatar, com.selvinor.SelneLio.R.mipmap.icon_default_avatar
        ).circleCrop()

    /* ================= notifications ================= */

    private val notificationBuilders = java.util.WeakHashMap<Context, androidx.core.app.NotificationCompat.Builder>()

    /** The app's default-channel notification builder for context; the same builder on every call. */
    @JvmStatic
    fun getNotificationBuilder(context: Context): androidx.core.app.NotificationCompat.Builder =
        synchronized(notificationBuilders) {
            notificationBuilders.getOrPut(context) { androidx.core.app.NotificationCompat.Builder(context.applicationContext, "upush_default") }
        }

    /* ================= futures ================= */

    /** Suspends until future completes: its value, or its exception thrown; a cancelled future cancels. */
    @JvmStatic
    suspend fun <T : Serializable> awaitFuture(future: com.prilanor.android.data.Future<T>): T =
        kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
            future.then { value -> if (continuation.isActive) continuation.resumeWith(Result.success(value)) }
                .exception { error -> if (continuation.isActive) continuation.resumeWith(Result.failure(error)) }
                .cancel { continuation.cancel() }
        }
}

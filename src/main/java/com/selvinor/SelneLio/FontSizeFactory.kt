/*
 * Wraps another layout factory and, for the "Beta" channel with a non-NORMAL font scale, scales
 * views during inflation. Each view gets a switch value read from the font_size_change_switch
 * attribute and stored in ignoreTypes. If the wrapped factory returns no view, the view is created
 * by reflection with cached constructors. When the parent is known, the view is scaled at once;
 * otherwise the work is posted as a FontSizeRunnable. Views with no switch of their own (NON)
 * inherit a parent's value in applyFontScale, and only CANCEL_IGNORE or ENABLE leads to
 * FontSizeLib.applyScale.
 */
package com.selvinor.SelneLio

import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import app.ad.AdIdResolver
import app.startup.FontSizeRunnable
import com.prilanor.android.module.common.R
import java.lang.reflect.Constructor

/**
 * Description：字体大小
 *
 */
@Suppress(names = *arrayOf("SetTextI18n"))
class FontSizeFactory : LayoutInflater.Factory2 {

    /**
     * Wrapped factories: factory2 is tried first, and factory is used only when factory2 is null.
     */
    var factory: LayoutInflater.Factory? = null
    var factory2: LayoutInflater.Factory2? = null

    /**
     * Switch value per inflated view instance; a null value means no value was recorded or a null
     * was inherited.
     */
    private val ignoreTypes = ArrayMap<View, IgnoreType?>()
    /**
     * The type values match the integer read from font_size_change_switch; NON(-1) is the result
     * when the attribute is absent.
     */
    enum class IgnoreType(val type: Int) {
        ENABLE(2), IGNORE(1), CANCEL_IGNORE(0), NON(-1);

        companion object
    }

    /**
     * 反射创建view所需的构造参数
     */
    private val constructorSignature = arrayOf(
        Context::class.java, AttributeSet::class.java
    )
    /**
     * Filled by createViewByName before it calls createView and cleared in its finally block, so
     * reflective construction gets a Context and AttributeSet only through that path.
     */
    private val constructorArgs = arrayOfNulls<Any>(2)
    /**
     * Keyed by the name without its prefix, so a constructor cached for a name is reused whatever
     * prefix is passed later.
     */
    private val constructorCache = ArrayMap<String, Constructor<out View>>()

    /**
     * 反射创建view
     */
    fun createView(context: Context, name: String, prefix: String?): View? {
        var constructor = constructorCache[name]
        var instance: View? = null
        try {
            if (constructor == null) {
                // A missing class or a class that is not a View throws here; the exception is
                // swallowed and null is returned, so the caller falls through to the next prefix.
                val clazz = context.classLoader.loadClass(if (prefix != null) "$prefix$name" else name).asSubclass(
                    View::class.java
                )
                constructor = clazz.getConstructor(*constructorSignature)
                constructorCache[name] = constructor
            }
            constructor!!.isAccessible = true
            instance = constructor.newInstance(*constructorArgs)
        } catch (e: Exception) {
        }
        return instance
    }

    /**
     * 反射创建view
     */
    fun createViewByName(context: Context, name: String?, attrs: AttributeSet): View? {
        var viewName = name
        if (TextUtils.isEmpty(viewName)) {
            return null
        }
        // A <view class="..."> tag takes its real class from the class attribute; if that
        // attribute is missing, viewName!! throws, and the catch returns null.
        if (viewName == "view") {
            viewName = attrs.getAttributeValue(null, "class")
        }

        return try {
            constructorArgs[0] = context
            constructorArgs[1] = attrs

            // Names without a dot are tried as android.view. (only for "View"), then
            // android.widget., then android.webkit.; for example "TextView" resolves to
            // android.widget.TextView, while dotted names load as given.
            val view: View? = if (-1 == viewName!!.indexOf('.')) {
                (if ("View" == viewName) {
                    createView(context, viewName, "android.view.")
                } else {
                    null
                }) ?: createView(context, viewName, "android.widget.")
                    ?: createView(context, viewName, "android.webkit.")
            } else {
                createView(context, viewName, null)
            }
            view
        } catch (e: Exception) {
            null
        } finally {
            // Cleared so the shared array holds no Context or AttributeSet between inflations.
            constructorArgs[0] = null
            constructorArgs[1] = null
        }
    }

    fun applyFontScale(view: View, context: Context, parent: ViewParent?) {
        // Inherits a switch value only when the XML gave none.
        if (ignoreTypes[view] == IgnoreType.NON) {
            /*
             * 自身未配置时沿用父控件设置（xml 设置->父控件设置）
             */
            if (parent != null) {
                // Copies the given parent's entry, which is null if that parent was never
                // recorded.
                ignoreTypes[view] = ignoreTypes[parent as View]
            } else {
                // Without a parent argument, walks up the attached parents until one has a
                // non-null entry; the result may still be null.
                if (view.parent != null && view.parent is View) {
                    var target = ignoreTypes[view.parent as View]
                    var parent = view.parent
                    while (target == null && parent.parent != null) {
                        parent = parent.parent
                        if (parent is View) {
                            target = ignoreTypes[parent]
                        }
                    }
                    ignoreTypes[view] = target
                }
            }
        }
        // Only views with layout params, TextViews, or classes with a registered custom scaler are
        // considered.
        if ((view.layoutParams != null || view is TextView) || FontSizeLib.fontSizeViewMaps[view.javaClass] != null) {
            val target = ignoreTypes[view]
            // IGNORE, NON and null all skip scaling.
            if (target == IgnoreType.CANCEL_IGNORE || target == IgnoreType.ENABLE) {
                val sse = FontSizeLib.resolveScale(context)
                FontSizeLib.applyScale(view, context, sse)
            }
        }
    }

    /**
     * 基础方法
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // Delegates to the four-argument overload with a null parent.
        return onCreateView(null, name, context, attrs)
    }

    /**
     * 执行从layout文件创建views逻辑，解析 & 修改 字体大小
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // factory2's three-argument method is tried first, then its four-argument method with a
        // null parent if the first returned null.
        var view = if(factory2 != null){
            var target= factory2!!.onCreateView(name, context, attrs)
             if (target == null) {
                 target = factory2!!.onCreateView(null, name, context, attrs)
             }
            target
        } else{
            factory?.onCreateView(name, context, attrs)
        }

        // Scaling happens only with a non-NORMAL scale on the "Beta" channel. Otherwise this
        // returns the wrapped factory's view, which may be null.
        if (FontSizeLib.resolveScale(context) != FontSizeScaleEnum.NORMAL && AdIdResolver.getChannel() == "Beta") {
            //解析布局中的字体大小开关属性
            val a = context.obtainStyledAttributes(attrs, R.styleable.FontSizeFactory)
            // For example, an attribute value of 2 maps to ENABLE, and an absent attribute
            // (default -1) maps to NON.
            val target = when (a.getInt(R.styleable.FontSizeFactory_font_size_change_switch, -1)) {
                IgnoreType.IGNORE.type -> { IgnoreType.IGNORE }
                IgnoreType.CANCEL_IGNORE.type -> { IgnoreType.CANCEL_IGNORE }
                IgnoreType.ENABLE.type -> { IgnoreType.ENABLE }
                else -> IgnoreType.NON
            }
            try {
                if(view == null){
                    // Reflective fallback, used only in this scaling branch.
                    view = createViewByName(context, name, attrs)
                }
                if(view != null){
                    val ignore = target == IgnoreType.IGNORE
                    // Stored even for IGNORE, so descendants that inherit through applyFontScale
                    // also skip scaling.
                    ignoreTypes[view] = target
                    if(!ignore){
                        // With a parent, scaling happens now from the parent's stored value;
                        // without one, view.post defers it to the view's message queue.
                        if(parent != null) applyFontScale(view, context, parent as ViewParent) else view?.post(FontSizeRunnable(this, view, context))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The TypedArray is recycled whether creation succeeds or throws.
                a.recycle()
            }
            return view
        }
        return view
    }
}

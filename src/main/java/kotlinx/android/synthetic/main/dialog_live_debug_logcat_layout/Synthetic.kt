// kotlinx.android.synthetic for layout dialog_live_debug_logcat_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_live_debug_logcat_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * Every getter here repeats findViewById on each read; ids come from the micchat module's R.
 */
val Activity.btnClearLog: android.widget.Button get() = findViewById(R.id.btnClearLog)
val Fragment.btnClearLog: android.widget.Button get() = requireView().findViewById(R.id.btnClearLog)
val View.btnClearLog: android.widget.Button get() = findViewById(R.id.btnClearLog)
val Activity.btnClearSearch: android.widget.Button get() = findViewById(R.id.btnClearSearch)
val Fragment.btnClearSearch: android.widget.Button get() = requireView().findViewById(R.id.btnClearSearch)
val View.btnClearSearch: android.widget.Button get() = findViewById(R.id.btnClearSearch)
/**
 * btnNextKeyWord and btnPreviousKeyWord are separate Buttons, each cast in its own getter.
 */
val Activity.btnNextKeyWord: android.widget.Button get() = findViewById(R.id.btnNextKeyWord)
val Fragment.btnNextKeyWord: android.widget.Button get() = requireView().findViewById(R.id.btnNextKeyWord)
val View.btnNextKeyWord: android.widget.Button get() = findViewById(R.id.btnNextKeyWord)
val Activity.btnPreviousKeyWord: android.widget.Button get() = findViewById(R.id.btnPreviousKeyWord)
val Fragment.btnPreviousKeyWord: android.widget.Button get() = requireView().findViewById(R.id.btnPreviousKeyWord)
val View.btnPreviousKeyWord: android.widget.Button get() = findViewById(R.id.btnPreviousKeyWord)
/**
 * btnSearch and etSearch are independent lookups; nothing here ties the button to the text field.
 */
val Activity.btnSearch: android.widget.Button get() = findViewById(R.id.btnSearch)
val Fragment.btnSearch: android.widget.Button get() = requireView().findViewById(R.id.btnSearch)
val View.btnSearch: android.widget.Button get() = findViewById(R.id.btnSearch)
/**
 * An EditText cast; a different widget class under etSearch throws ClassCastException here.
 */
val Activity.etSearch: android.widget.EditText get() = findViewById(R.id.etSearch)
val Fragment.etSearch: android.widget.EditText get() = requireView().findViewById(R.id.etSearch)
val View.etSearch: android.widget.EditText get() = findViewById(R.id.etSearch)
/**
 * Typed as RecyclerViewWrapper, the same type as act_notice_system's rvNotice.
 */
val Activity.rvLogcat: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvLogcat)
val Fragment.rvLogcat: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = requireView().findViewById(R.id.rvLogcat)
val View.rvLogcat: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvLogcat)
/**
 * From here on only Activity and Fragment receivers exist, so lock, unlock, top and bottom cannot
 * be read from a View this way.
 */
val Activity.lock: android.widget.TextView get() = findViewById(R.id.lock)
val Fragment.lock: android.widget.TextView get() = requireView().findViewById(R.id.lock)
/**
 * unlock follows the same lookup and failure rules as lock.
 */
val Activity.unlock: android.widget.TextView get() = findViewById(R.id.unlock)
val Fragment.unlock: android.widget.TextView get() = requireView().findViewById(R.id.unlock)
/**
 * On a View receiver, top and bottom resolve to View's own position properties, since no View
 * extension is declared here.
 */
val Activity.top: android.widget.TextView get() = findViewById(R.id.top)
val Fragment.top: android.widget.TextView get() = requireView().findViewById(R.id.top)
/**
 * bottom is a TextView found by id, not a coordinate, when read from an Activity or Fragment.
 */
val Activity.bottom: android.widget.TextView get() = findViewById(R.id.bottom)
val Fragment.bottom: android.widget.TextView get() = requireView().findViewById(R.id.bottom)

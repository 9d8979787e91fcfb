// kotlinx.android.synthetic for layout pager_group_work_publish: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_group_work_publish

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.R

/**
 * Exposes the group work publish layout's views from the module's R in Activity, Fragment or View
 * form. Each getter runs findViewById anew, and the Fragment form requires the fragment's view to
 * exist.
 */
val Activity.etContent: android.widget.EditText get() = findViewById(R.id.etContent)
val Fragment.etContent: android.widget.EditText get() = requireView().findViewById(R.id.etContent)
val View.etContent: android.widget.EditText get() = findViewById(R.id.etContent)
val Activity.etTitle: android.widget.EditText get() = findViewById(R.id.etTitle)
val Fragment.etTitle: android.widget.EditText get() = requireView().findViewById(R.id.etTitle)
val View.etTitle: android.widget.EditText get() = findViewById(R.id.etTitle)
/**
 * leftBack and rightOption are typed as plain View. A caller can attach click listeners to them
 * but needs a cast for anything widget-specific.
 */
val Activity.leftBack: android.view.View get() = findViewById(R.id.leftBack)
val Fragment.leftBack: android.view.View get() = requireView().findViewById(R.id.leftBack)
val View.leftBack: android.view.View get() = findViewById(R.id.leftBack)
val Activity.rightOption: android.view.View get() = findViewById(R.id.rightOption)
val Fragment.rightOption: android.view.View get() = requireView().findViewById(R.id.rightOption)
val View.rightOption: android.view.View get() = findViewById(R.id.rightOption)
/**
 * If leftBack and rightOption sit inside the title bar, the View form on titleBar finds them too,
 * since findViewById searches the receiver's descendants.
 */
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)

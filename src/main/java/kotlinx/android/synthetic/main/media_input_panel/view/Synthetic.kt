// kotlinx.android.synthetic for layout media_input_panel (view.* form): the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_input_panel.view

import android.view.View
import selnelio.medialib.R

/**
 * Exposes the input panel's child views as properties on a View receiver only, with ids from the
 * media library's R. Callers must therefore hold the inflated panel, or a parent that contains it,
 * to read them. Each read repeats findViewById over that view's subtree, and a missing id or a
 * view of another class makes the read throw rather than return null.
 */
val View.civClear: com.prilanor.android.view.core.checked.CheckImageView get() = findViewById(R.id.civClear)
/**
 * Typed as EnterEditText, so the etInput view in the layout must be that class or a subclass.
 */
val View.etInput: selnelio.medialib.media.widget.EnterEditText get() = findViewById(R.id.etInput)
val View.flMenu: android.widget.FrameLayout get() = findViewById(R.id.flMenu)
val View.ivKeyboard: android.widget.ImageView get() = findViewById(R.id.ivKeyboard)
val View.llLoadTypefaceFail: android.widget.LinearLayout get() = findViewById(R.id.llLoadTypefaceFail)
val View.rbColor: android.widget.RadioButton get() = findViewById(R.id.rbColor)
val View.rbText: android.widget.RadioButton get() = findViewById(R.id.rbText)
val View.rbTypeface: android.widget.RadioButton get() = findViewById(R.id.rbTypeface)
val View.rgMenu: android.widget.RadioGroup get() = findViewById(R.id.rgMenu)
val View.rivLoadingTypeface: com.prilanor.android.view.common.RotateImageView get() = findViewById(R.id.rivLoadingTypeface)
val View.rvColor: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvColor)
val View.rvTypeface: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvTypeface)
val View.tvDone: android.widget.TextView get() = findViewById(R.id.tvDone)
val View.tvWordCount: android.widget.TextView get() = findViewById(R.id.tvWordCount)

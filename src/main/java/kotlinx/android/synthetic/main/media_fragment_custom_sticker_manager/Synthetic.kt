// kotlinx.android.synthetic for layout media_fragment_custom_sticker_manager: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_fragment_custom_sticker_manager

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

/**
 * bottom is typed as plain View, so callers get no layout-specific API without a further cast.
 */
val Activity.bottom: android.view.View get() = findViewById(R.id.bottom)
val Fragment.bottom: android.view.View get() = requireView().findViewById(R.id.bottom)
val View.bottom: android.view.View get() = findViewById(R.id.bottom)
/**
 * btnBack is cast to ImageView, while btnBottomLeft, btnBottomRight and btnOperator below are
 * TextView. A layout that swaps those classes fails at the read.
 */
val Activity.btnBack: android.widget.ImageView get() = findViewById(R.id.btnBack)
val Fragment.btnBack: android.widget.ImageView get() = requireView().findViewById(R.id.btnBack)
val View.btnBack: android.widget.ImageView get() = findViewById(R.id.btnBack)
/**
 * btnBottomLeft and btnBottomRight are separate ids, each looked up on its own.
 */
val Activity.btnBottomLeft: android.widget.TextView get() = findViewById(R.id.btnBottomLeft)
val Fragment.btnBottomLeft: android.widget.TextView get() = requireView().findViewById(R.id.btnBottomLeft)
val View.btnBottomLeft: android.widget.TextView get() = findViewById(R.id.btnBottomLeft)
val Activity.btnBottomRight: android.widget.TextView get() = findViewById(R.id.btnBottomRight)
val Fragment.btnBottomRight: android.widget.TextView get() = requireView().findViewById(R.id.btnBottomRight)
val View.btnBottomRight: android.widget.TextView get() = findViewById(R.id.btnBottomRight)
/**
 * btnOperator is a TextView found anew on every read, so text set on it stays on the live view.
 */
val Activity.btnOperator: android.widget.TextView get() = findViewById(R.id.btnOperator)
val Fragment.btnOperator: android.widget.TextView get() = requireView().findViewById(R.id.btnOperator)
val View.btnOperator: android.widget.TextView get() = findViewById(R.id.btnOperator)
/**
 * layoutRoot is cast to ConstraintLayout. Its View receiver form searches the given view and its
 * descendants.
 */
val Activity.layoutRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.layoutRoot)
val Fragment.layoutRoot: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.layoutRoot)
val View.layoutRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.layoutRoot)
/**
 * list is cast to DpDragRefreshRecyclerView from the widget.refresh package, and its Fragment form
 * throws from requireView() outside the time the fragment has a view.
 */
val Activity.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.list)
val Fragment.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.list)
val View.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.list)

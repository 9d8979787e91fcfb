/*
 * Exposes the views of the search screen's layout as extension properties on Activity and
 * Fragment. Each property calls findViewById on every access, with no caching or null handling. A
 * Fragment read goes through requireView(), so it works only while the fragment's view exists.
 */
package kotlinx.android.synthetic.main.act_search

import com.selvinor.SelneLio.R

// Views of res/layout/act_search.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.btnFilter: android.view.View get() = findViewById(R.id.btnFilter)
/**
 * btnFilter is typed as plain View, so only View methods are available without a cast.
 */
val androidx.fragment.app.Fragment.btnFilter: android.view.View get() = requireView().findViewById(R.id.btnFilter)
/**
 * No View receiver is declared in this file, so an inflated view needs its own findViewById.
 */
val android.app.Activity.etEnter: android.widget.EditText get() = findViewById(R.id.etEnter)
val androidx.fragment.app.Fragment.etEnter: android.widget.EditText get() = requireView().findViewById(R.id.etEnter)
val android.app.Activity.flResult: android.widget.FrameLayout get() = findViewById(R.id.flResult)
val androidx.fragment.app.Fragment.flResult: android.widget.FrameLayout get() = requireView().findViewById(R.id.flResult)
val android.app.Activity.llSearch: android.widget.LinearLayout get() = findViewById(R.id.llSearch)
val androidx.fragment.app.Fragment.llSearch: android.widget.LinearLayout get() = requireView().findViewById(R.id.llSearch)
val android.app.Activity.sflAd: android.widget.FrameLayout get() = findViewById(R.id.sflAd)
val androidx.fragment.app.Fragment.sflAd: android.widget.FrameLayout get() = requireView().findViewById(R.id.sflAd)
val android.app.Activity.sllKeyword: android.widget.LinearLayout get() = findViewById(R.id.sllKeyword)
val androidx.fragment.app.Fragment.sllKeyword: android.widget.LinearLayout get() = requireView().findViewById(R.id.sllKeyword)
val android.app.Activity.tvCancel: android.widget.TextView get() = findViewById(R.id.tvCancel)
val androidx.fragment.app.Fragment.tvCancel: android.widget.TextView get() = requireView().findViewById(R.id.tvCancel)
/**
 * Last of the pairs; a missing id here fails Kotlin's non-null check at access.
 */
val android.app.Activity.tvPopHint: android.widget.TextView get() = findViewById(R.id.tvPopHint)
val androidx.fragment.app.Fragment.tvPopHint: android.widget.TextView get() = requireView().findViewById(R.id.tvPopHint)

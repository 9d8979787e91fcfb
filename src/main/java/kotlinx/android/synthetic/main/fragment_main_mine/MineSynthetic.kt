// kotlinx.android.synthetic for layout fragment_main_mine, the views MainMineFragment reads that Synthetic.kt beside it lacks: each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.fragment_main_mine

import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

val Fragment.ivHeaderBg: com.selvinor.SelneLio.module.userinfo.widget.MaskImageView get() = requireView().findViewById(R.id.ivHeaderBg)
val View.ivHeaderBg: com.selvinor.SelneLio.module.userinfo.widget.MaskImageView get() = findViewById(R.id.ivHeaderBg)
val Fragment.tvLabelContent: android.widget.TextView get() = requireView().findViewById(R.id.tvLabelContent)
val View.tvLabelContent: android.widget.TextView get() = findViewById(R.id.tvLabelContent)
val Fragment.tvWonLikeCount: android.widget.TextView get() = requireView().findViewById(R.id.tvWonLikeCount)
val View.tvWonLikeCount: android.widget.TextView get() = findViewById(R.id.tvWonLikeCount)
val Fragment.tvConcernCount: android.widget.TextView get() = requireView().findViewById(R.id.tvConcernCount)
val View.tvConcernCount: android.widget.TextView get() = findViewById(R.id.tvConcernCount)
val Fragment.functionLayout: com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalFunctionLayout get() = requireView().findViewById(R.id.functionLayout)
val View.functionLayout: com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalFunctionLayout get() = findViewById(R.id.functionLayout)
val Fragment.dragLayout: com.prilanor.android.module.widget.DragCoordinatorLayout get() = requireView().findViewById(R.id.dragLayout)
val View.dragLayout: com.prilanor.android.module.widget.DragCoordinatorLayout get() = findViewById(R.id.dragLayout)
val Fragment.tvUserNo: android.widget.TextView get() = requireView().findViewById(R.id.tvUserNo)
val View.tvUserNo: android.widget.TextView get() = findViewById(R.id.tvUserNo)
val Fragment.ivVipLabel: android.widget.ImageView get() = requireView().findViewById(R.id.ivVipLabel)
val View.ivVipLabel: android.widget.ImageView get() = findViewById(R.id.ivVipLabel)
val Fragment.ivAvatar: android.widget.ImageView get() = requireView().findViewById(R.id.ivAvatar)
val View.ivAvatar: android.widget.ImageView get() = findViewById(R.id.ivAvatar)
val Fragment.headerLayout: android.widget.RelativeLayout get() = requireView().findViewById(R.id.headerLayout)
val View.headerLayout: android.widget.RelativeLayout get() = findViewById(R.id.headerLayout)
val Fragment.headerContentTop: android.view.View get() = requireView().findViewById(R.id.headerContentTop)
val View.headerContentTop: android.view.View get() = findViewById(R.id.headerContentTop)
val Fragment.headerContentBottom: android.view.View get() = requireView().findViewById(R.id.headerContentBottom)
val View.headerContentBottom: android.view.View get() = findViewById(R.id.headerContentBottom)
val Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
val View.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)

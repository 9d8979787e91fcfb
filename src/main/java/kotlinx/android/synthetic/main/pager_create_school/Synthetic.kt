// kotlinx.android.synthetic for layout pager_create_school: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_create_school

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.school.R

val Activity.etDesc: android.widget.EditText get() = findViewById(R.id.etDesc)
val Fragment.etDesc: android.widget.EditText get() = requireView().findViewById(R.id.etDesc)
val View.etDesc: android.widget.EditText get() = findViewById(R.id.etDesc)
val Activity.etName: android.widget.EditText get() = findViewById(R.id.etName)
val Fragment.etName: android.widget.EditText get() = requireView().findViewById(R.id.etName)
val View.etName: android.widget.EditText get() = findViewById(R.id.etName)
val Activity.groupSchoolType: android.view.View get() = findViewById(R.id.groupSchoolType)
val Fragment.groupSchoolType: android.view.View get() = requireView().findViewById(R.id.groupSchoolType)
val View.groupSchoolType: android.view.View get() = findViewById(R.id.groupSchoolType)
val Activity.ivCover: android.widget.ImageView get() = findViewById(R.id.ivCover)
val Fragment.ivCover: android.widget.ImageView get() = requireView().findViewById(R.id.ivCover)
val View.ivCover: android.widget.ImageView get() = findViewById(R.id.ivCover)
val Activity.ivSelectCover: android.widget.ImageView get() = findViewById(R.id.ivSelectCover)
val Fragment.ivSelectCover: android.widget.ImageView get() = requireView().findViewById(R.id.ivSelectCover)
val View.ivSelectCover: android.widget.ImageView get() = findViewById(R.id.ivSelectCover)
val Activity.rightOption: android.view.View get() = findViewById(R.id.rightOption)
val Fragment.rightOption: android.view.View get() = requireView().findViewById(R.id.rightOption)
val View.rightOption: android.view.View get() = findViewById(R.id.rightOption)
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Activity.tvAddCover: android.widget.TextView get() = findViewById(R.id.tvAddCover)
val Fragment.tvAddCover: android.widget.TextView get() = requireView().findViewById(R.id.tvAddCover)
val View.tvAddCover: android.widget.TextView get() = findViewById(R.id.tvAddCover)
val Activity.tvCreate: android.widget.TextView get() = findViewById(R.id.tvCreate)
val Fragment.tvCreate: android.widget.TextView get() = requireView().findViewById(R.id.tvCreate)
val View.tvCreate: android.widget.TextView get() = findViewById(R.id.tvCreate)
val Activity.tvTypeFree: android.widget.TextView get() = findViewById(R.id.tvTypeFree)
val Fragment.tvTypeFree: android.widget.TextView get() = requireView().findViewById(R.id.tvTypeFree)
val View.tvTypeFree: android.widget.TextView get() = findViewById(R.id.tvTypeFree)
val Activity.tvTypePay: android.widget.TextView get() = findViewById(R.id.tvTypePay)
val Fragment.tvTypePay: android.widget.TextView get() = requireView().findViewById(R.id.tvTypePay)
val View.tvTypePay: android.widget.TextView get() = findViewById(R.id.tvTypePay)

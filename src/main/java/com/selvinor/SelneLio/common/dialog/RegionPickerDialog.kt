/*
 * Dialog with province, city and district wheels, which onViewCreated binds to a RegionPicker. The
 * picker is created lazily from the dialog's context. The showCounty flag, true by default,
 * decides whether the district wheel is shown.
 */
package com.selvinor.SelneLio.common.dialog

import android.view.View
import app.picker.region.RegionPicker
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R
import com.prilanor.android.view.common.wheel.WheelTextView

class RegionPickerDialog(component: ViewComponent, private val showCounty: Boolean = true) :
    LocalDialogBase(component) {
    @JvmField
    var onRegionSelected: ((String) -> Unit)? = null

    @BindView
    lateinit var province: WheelTextView
    @BindView
    lateinit var city: WheelTextView
    @BindView
    lateinit var district: WheelTextView
    val regionPicker by lazy { RegionPicker(context) }

    init {
        requestFeatures(false, true, true, .5f, R.style.PopAnim)
        setContentView(R.layout.dialog_region_picker)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        regionPicker.bindWheels(province, city, district)
        // This only changes the district wheel's visibility; it is still bound to the picker even
        // when hidden.
        district.visibility = if (showCounty) View.VISIBLE else View.GONE
    }
}

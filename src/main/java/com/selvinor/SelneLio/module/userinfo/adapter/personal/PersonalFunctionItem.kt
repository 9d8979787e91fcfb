package com.selvinor.SelneLio.module.userinfo.adapter.personal

import androidx.annotation.DrawableRes
import com.selvinor.SelneLio.R

/**
 * Entries of the function grid on the Mine page, in the order PersonalFunctionLayout adds them;
 * each row shows only its icon.
 */
enum class PersonalFunctionItem(@DrawableRes private val icon: Int) {
    VipRecharge(R.drawable.ic_personal_function_vip),
    Collect(R.drawable.ic_personal_function_collect),
    Coins(R.drawable.ic_personal_function_coins);

    @DrawableRes
    fun iconRes(): Int = icon
}

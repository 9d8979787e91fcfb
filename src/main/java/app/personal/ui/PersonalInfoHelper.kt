/*
 * Derives what the personal page shows from the view model's current user, falling back to a fresh
 * Muser when none is loaded. Region, gender and VIP visibility are recomputed on every call, and
 * VIP visibility depends on the other two.
 */
package app.personal.ui

import app.album.matte.UserDisplayHelper
import android.view.View
import app.util.AppUtils
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.selvinor.SelneLio.model.Muser

class PersonalInfoHelper(private val viewModel: PersonalViewModel) {
    fun currentUser(): Muser {
        return viewModel.userInfo.value ?: Muser()
    }

    fun regionName(): String {
        // Prefers the second entry. For example, ["A","B"] gives "B", ["A"] gives "A", and an
        // empty array gives an empty string, which hides the region.
        val name = currentUser().getRegionData()
        if (name.size >= 2) {
            return name[1]
        }
        return if (name.size != 0) name[0] else ""
    }

    fun regionVisibility(): Int = if (regionName().isNotEmpty()) View.VISIBLE else View.GONE

    fun genderVisibility(): Int {
        // Gender code 0 hides the gender even when a gender text exists.
        if (UserDisplayHelper.getGenderText(currentUser()).isEmpty() || currentUser().gender == 0)
            return View.GONE
        return View.VISIBLE
    }

    fun vipVisibility(): Int {
        if (!AppUtils.isConfigTrue() && (regionVisibility() == View.VISIBLE || genderVisibility() == View.VISIBLE)) {
            return View.VISIBLE
        }
        return View.GONE
    }
}

/*
 * Shows the effect-success string as a toast through the given BodyMatting.
 */
package com.selvinor.module.tpl.v2.rect

import selnelio.medialib.R

class EffectSuccessToast(private val matting: BodyMatting) : () -> Unit {
    override fun invoke() {
        matting.showToast(matting.getAppString(R.string.tpl_common_effect_success))
    }
}

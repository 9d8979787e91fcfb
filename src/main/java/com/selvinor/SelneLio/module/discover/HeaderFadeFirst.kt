/*
 * Fades the header out as progress rises: alpha is 1 minus progress, so 0.25 gives 0.75.
 */
package com.selvinor.SelneLio.module.discover

import kotlinx.android.synthetic.main.fragment_main_discover.clHeader

private class HeaderFadeFirst(private val fragment: MainDiscoverFragment) : (Float) -> Unit {

      override fun invoke(progress: Float) {
        fragment.clHeader.alpha = 1 - progress
      }
    }

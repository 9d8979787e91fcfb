/*
 * Holder for String rows, built only through a protected constructor.
 */
package com.selvinor.SelneLio.common.dialog

import com.prilanor.android.module.base.LocalRvHolderBase

class CommonReportHolder protected constructor() : LocalRvHolderBase<String>(null, null)

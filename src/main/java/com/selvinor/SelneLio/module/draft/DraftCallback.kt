/*
 * Lets the draft screen read a page's checked, checked-order and total counts.
 */
package com.selvinor.SelneLio.module.draft

import java.io.Serializable

/**
 * 要求该接口必须是Fragment的子类
 */
interface DraftCallback : Serializable {

    fun getCheckCount(): Int

    fun getCheckOrderCount(): Int

    fun getTotalCount(): Int

}

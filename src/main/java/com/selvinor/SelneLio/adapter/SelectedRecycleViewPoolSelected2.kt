/*
 * A function object that returns a new, empty HashSet of Int on every call.
 */
package com.selvinor.SelneLio.adapter

import java.util.HashSet

object SelectedRecycleViewPoolSelected2 : (() -> HashSet<Int>) {

    override fun invoke(): HashSet<Int> {
        return HashSet()
    }

}

/*
 * Serializable root of the sealed video open-type hierarchy, which TplOpenType extends.
 */
package com.selvinor.SelneLio.constants

import java.io.Serializable

sealed interface VideoOpenType : Serializable

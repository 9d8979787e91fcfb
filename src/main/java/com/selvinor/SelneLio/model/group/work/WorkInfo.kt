/*
 * Serializable, immutable pair of a work id and its title.
 */
package com.selvinor.SelneLio.model.group.work

import java.io.Serializable

class WorkInfo(val id: String, val title: String) : Serializable

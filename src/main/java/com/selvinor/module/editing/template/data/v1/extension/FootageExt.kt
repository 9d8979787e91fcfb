package com.selvinor.module.editing.template.data.v1.extension

import com.selvinor.module.editing.template.data.v1.EditTplBusiness
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase

/** The resource of a footage list with the given object id, or null. */
fun <T : EditTplResourceBase> List<T>.findById(id: String?): T? = find { it.objectId == id }

/** The body segment entry of the layer with the given object id (its image is matted), or null. */
fun EditTplBusiness.getSourceResourceById(id: String?): EditTplBusiness.Segment? = segment.find { it.refer == id }

/*
 * Actions of the tool row, each handled by ShareDialog's tool click lambda.
 */
package com.selvinor.SelneLio.module.template.share

enum class Tool {

    Copy,
    Save,
    ClearCache,
    SaveDrafts,

    Edit,
    Delete,
    Authority,
    InTime,

    DisLike,
    Report


}

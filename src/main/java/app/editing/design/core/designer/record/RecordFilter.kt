/*
 * Declares two checks that a record filter runs against an EditDesigner.
 */
package app.editing.design.core.designer.record

import editing.design.host.EditDesigner

interface RecordFilter {

  fun accepts(designer: EditDesigner): Boolean

  fun excludes(designer: EditDesigner): Boolean
}

/*
 * Holds a single immutable needLocalItem flag that is set at construction.
 */
package app.editing.material.ui.sticker

class NeedLocalItemConfig(val needLocalItem: Boolean)

/*
 * Declares a stateless singleton object with no members.
 */
package app.mainframe.callback

object EmptyHolder

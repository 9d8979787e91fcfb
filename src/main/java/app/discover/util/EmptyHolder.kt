/*
 * Declares an empty class with no members and no state.
 */
package app.discover.util

class EmptyHolder

/*
 * Declares an empty interface with no members.
 */
package app.callback

interface TaskListener

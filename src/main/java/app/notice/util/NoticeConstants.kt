/*
 * Declares an empty singleton object as a namespace for notice constants.
 */
package app.notice.util

object NoticeConstants

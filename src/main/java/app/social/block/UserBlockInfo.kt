/*
 * Pairs a user id with whether that user is blocked.
 */
package app.social.block

class UserBlockInfo(val userId: String, val blocked: Boolean)

package com.prilanor.android.httpcommon.plank.extensions

import java.lang.reflect.Method

/**
 * A {name} part of a path, e.g. "topic/{id}" gives "id".
 */
val PATH_PARAM_URL_REGEX = Regex("\\{([a-zA-Z][a-zA-Z0-9_-]*)\\}")

/**
 * A valid @Path name.
 */
val PATH_PARAM_NAME_REGEX = Regex("[a-zA-Z][a-zA-Z0-9_-]*")

/**
 * A path that goes up or stays with "." or ".." segments.
 */
val PATH_INVALID_REGEX = Regex("(.*/)?(\\.|%2e|%2E){1,2}(/.*)?")

/**
 * Prefix of error messages about a function, e.g. "TopicApi.getList: ".
 */
fun Method.getPrefix(): String = "${declaringClass.simpleName}.$name: "

/**
 * Prefix of error messages about a parameter, e.g. "TopicApi.getList 参数1: ".
 */
fun Method.prefix(index: Int): String = "${declaringClass.simpleName}.$name 参数${index + 1}: "

@file:JvmName("ResultKits")

package app.editing.sticker.callback

/** Whether a kotlin.Result handed on as an Object (a LiveData value) holds a success. */
fun isResultSuccess(result: Any): Boolean = (result as Result<*>).isSuccess

/** The success value of such a Result, or null when it failed. */
fun resultValue(result: Any): Any? = (result as Result<*>).getOrNull()

/** The failure of such a Result, or null when it succeeded. */
fun resultFailure(result: Any): Throwable? = (result as Result<*>).exceptionOrNull()

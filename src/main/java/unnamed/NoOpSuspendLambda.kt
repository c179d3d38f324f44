/*
 * A suspend function taking two UserType values that ignores both and returns at once.
 */
package unnamed

val NoOpSuspendLambda: suspend (UserType, UserType) -> Unit = { _, _ -> }

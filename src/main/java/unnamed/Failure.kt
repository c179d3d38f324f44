/*
 * A ResultState variant that holds the Exception describing a failure.
 */
package unnamed

data class Failure(
    val throwable: Exception
) : ResultState()

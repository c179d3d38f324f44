/*
 * A suspend function that simply pairs its two Int arguments.
 */
package unnamed

class IntPairSuspendLambda : suspend (Int, Int) -> Pair<Int, Int> {
    override suspend fun invoke(a: Int, b: Int): Pair<Int, Int> = a to b
}

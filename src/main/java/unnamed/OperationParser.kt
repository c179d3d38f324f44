/*
 * A parse step that runs its operation on the target and returns the index unchanged, so it
 * consumes no input.
 */
package unnamed

class OperationParser(val operation: LambdaDispatcher) : ParseStep
{
    override fun consume(target: ParseTarget, input: CharSequence, index: Int): Any
    {
        operation(target)
        return index
    }
}

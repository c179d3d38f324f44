/*
 * Calls TraktListSource.fetch for its owner with both other arguments null.
 */
package unnamed

public class ServiceContinuation(private val owner: TraktListSource) {
    public suspend fun run(): Any? {
        return TraktListSource.fetch(owner, null, null)
    }
}

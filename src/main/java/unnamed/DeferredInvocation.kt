/*
 * When invoked, makes one PopupHost.update call with the captured callback, options, source and
 * layout direction.
 */
package unnamed

class DeferredInvocation(
    private val owner: PopupHost,
    private val callback: () -> Unit,
    private val key: PopupOptions,
    private val source: String,
    private val scope: LayoutDirection,
) : () -> Unit {

    override fun invoke() {
        val self = owner
        self.update(callback, key, source, scope)
    }
}

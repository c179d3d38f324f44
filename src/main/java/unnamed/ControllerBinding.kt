/*
 * Attaches the given controller to this view model's scope as soon as the binding is built.
 */
package unnamed

class ControllerBinding(val controller: DetailViewModel) : BaseViewModel() {
    init {
        val scope = ScopeProvider.scopeOf(this)
        controller.attach(scope)
    }
}

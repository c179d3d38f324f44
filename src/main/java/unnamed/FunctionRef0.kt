package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound reference to a layout settings action without arguments; [id] picks it: 12 starts the
 * poster config page, 13 the badge config page. (ActionFunction, out of the build, holds the same
 * two kinds among others.)
 */
class FunctionRef0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val id: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val viewModel = receiver as LayoutSettingsViewModel
        when (id) {
            12 -> viewModel.startCustomPosterQrMode()
            else -> viewModel.startStreamBadgeQrMode()
        }
        return Unit
    }
}

package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound reference to a layout settings action with one argument; [id] picks it: 11 file-size
 * badges, 12 addon logo, 13 badge placement, 14 badges in the player, 15 the player's badge
 * source, 16 the settings event handler.
 */
class FunctionRef1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val id: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val viewModel = receiver as LayoutSettingsViewModel
        when (id) {
            11 -> viewModel.setShowFileSizeBadges(value as Boolean)
            12 -> viewModel.setShowAddonLogo(value as Boolean)
            13 -> viewModel.setStreamBadgePlacement(value as BadgePlacement)
            14 -> viewModel.setShowBadgesInPlayer(value as Boolean)
            15 -> viewModel.setPlayerBadgeSource(value as String)
            else -> viewModel.onEvent(value as SettingsAction)
        }
        return Unit
    }
}

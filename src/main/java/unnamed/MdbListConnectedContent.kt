/*
 * Draws MDBList's connected-account sheet as a three-argument composable lambda. invoke reads the
 * composition context and change flags from its arguments, then either skips the group or passes
 * the MDBLIST provider, the avatar painter, resource strings and the account state to
 * TrackingDialogs.connectedAccount, along with the disconnect and check callbacks.
 */
package unnamed

import coil3.compose.AsyncImagePainter

/**
 * MDBList's connected sheet (kind 12 of UiContentLambda, moved out: the rest of that class stays out of the build):
 * the account as TrackingDialogs.connectedAccount draws it, with Disconnect ([onPrimaryAction]) and a new check
 * ([onSecondaryAction]).
 */
class MdbListConnectedContent(
    private val painter: AsyncImagePainter,
    private val account: TrackingAccountState,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        // The body runs only when shouldExecute accepts the low flag bit and the check that the
        // 0x11 bits are not exactly 16; otherwise the whole group is skipped at the else branch.
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val provider = TrackingProvider.MDBLIST
            val title = StringResources.string(2131822569, context)
            var userName = account.userName
            // With no user name, a fallback string is read inside its own group; the other branch
            // opens and closes an empty group, so both paths leave the composer with a group.
            if (userName == null) {
                userName = ComposeHelpers.groupString(composer, 1361308493, 2131822536, context, false)
            } else {
                composer.startReplaceGroup(1361307935)
                composer.endGroup(false)
            }
            // The sheet shows as busy while the account is either loading or syncing.
            TrackingDialogs.connectedAccount(
                provider, painter, title,
                StringResources.formattedString(2131822544, arrayOf<Any?>(userName), context),
                StringResources.string(2131822589, context), account.detailPrimary, account.detailSecondary,
                account.loading || account.syncing, onPrimaryAction, onSecondaryAction, null, null, false, null,
                null, context, 70, 31744,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/*
 * Adapts a call taking a composer and change flags into LayoutHelper.Section with the stored
 * arguments. The incoming changed value is not forwarded; fixed flags from
 * ChangedFlags.changedFlagsFor are passed in its place.
 */
package unnamed

class SectionLambda(
    private val r: MediaSource2,
    private val action: () -> Unit,
    private val scope: ActionHandler,
    private val config: LookaheadScaffoldLayoutContent,
    flags: Int,
    private val variant: Int,
) : Function2<vz0, Int, Unit> {
    override fun invoke(composer: vz0, changed: Int) {
        if (variant == 0) {
            LayoutHelper.Section(r, action, scope, config, composer, ChangedFlags.changedFlagsFor(1073741825))
        } else {
            LayoutHelper.Section(r, action, scope, config, composer, ChangedFlags.changedFlagsFor(1073741825))
        }
    }
}

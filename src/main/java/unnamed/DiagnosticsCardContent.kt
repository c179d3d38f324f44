/*
 * Draws a diagnostics metrics card in Compose by nesting one instance of this class inside
 * another. The outer instance passes an inner instance with the same stats to the section card as
 * its content. The inner instance emits a header plus rows for video format, startup time,
 * rebuffering and health status. Both instances call skipToGroupEnd when shouldExecute returns
 * false. Each conditional value is built inside its own replace group.
 */
package unnamed

import com.sysalin.tv.R

// Variant 0 renders the section card around itself; other variants render the card's rows.
class DiagnosticsCardContent(
    private val stats: DiagnosticsState,
    private val variant: Int,
) : Function3<Any, Composer, Int, Unit> {

    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // Passes bit 0 of changed, plus a flag that is false only when bits 0 and 4 are
                // exactly 0x10. For example, changed = 16 gives false.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The inner variant-1 instance is handed through rememberLambda under a fixed
                    // key.
                    DiagnosticsComponents.DiagnosticsSectionCard(
                        ComposableLambdas.rememberLambda(2048321932, DiagnosticsCardContent(stats, 1), composer),
                        composer,
                        6,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    DiagnosticsComponents.DiagnosticsSectionHeader(
                        ResourceHelper.stringResource(R.string.diag_section_metrics, composer),
                        null,
                        composer,
                        0,
                        2,
                    )
                    // A null or blank format shows a dash.
                    DiagnosticsComponents.DiagnosticsRow(
                        ResourceHelper.stringResource(R.string.diag_label_video_format, composer),
                        stats.videoFormat?.takeIf { it.isNotBlank() } ?: "-",
                        0L,
                        composer,
                        0,
                        4,
                    )
                    val startupLabel = ResourceHelper.stringResource(R.string.diag_label_startup, composer)
                    // A negative startup time shows the unset string. Zero or more is printed in
                    // milliseconds, so 420 shows "420 ms".
                    val startupText = if (stats.startupMs >= 0L) {
                        // This replace group is empty. The other branch reads its string resource
                        // inside a group of its own key.
                        composerImpl.startReplaceGroup(1342366700)
                        composerImpl.end(false)
                        "${stats.startupMs} ms"
                    } else {
                        SharedHelpers.groupedStringResource(
                            composerImpl,
                            1342368446,
                            R.string.diag_value_unset,
                            composer,
                            false,
                        )
                    }
                    DiagnosticsComponents.DiagnosticsRow(startupLabel, startupText, 0L, composer, 0, 4)
                    val rebufferLabel = ResourceHelper.stringResource(R.string.diag_label_rebuffer, composer)
                    val rebufferCount = stats.rebufferCount
                    // For example, 3 rebuffers totalling 1200 ms show "3 (1200 ms)". A count of
                    // zero or less shows "0".
                    DiagnosticsComponents.DiagnosticsRow(
                        rebufferLabel,
                        if (rebufferCount > 0) "$rebufferCount (${stats.rebufferMs} ms)" else "0",
                        0L,
                        composer,
                        0,
                        4,
                    )
                    val statusLabel = ResourceHelper.stringResource(R.string.diag_label_health, composer)
                    val status = stats.status
                    val statusColor: Long
                    // Text starting with "Error", in any case, gets a fixed color. The exact text
                    // "Played" gets the success color. Anything else gets the theme's secondary
                    // text color.
                    if (status.startsWith("Error", ignoreCase = true)) {
                        composerImpl.startReplaceGroup(1342386717)
                        composerImpl.end(false)
                        statusColor = ng0.f(4294198070L)
                    } else if (stats.status == "Played") {
                        composerImpl.startReplaceGroup(1342389523)
                        composerImpl.end(false)
                        statusColor = Colors.success
                    } else {
                        composerImpl.startReplaceGroup(1342391255)
                        // The theme value is read before end closes the group, so the read stays
                        // inside this branch's group.
                        statusColor = (composerImpl.consume(SysalinThemeProvider.colorsLocal) as SysalinColors).textSecondary.value.toLong()
                        composerImpl.end(false)
                    }
                    DiagnosticsComponents.DiagnosticsRow(statusLabel, status, statusColor, composer, 0, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}

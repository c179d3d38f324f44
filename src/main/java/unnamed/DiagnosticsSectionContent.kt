/*
 * Builds a diagnostics section in three forms chosen by caseIndex. Case 0 wraps a titled
 * SectionCard around SectionCardBody. Case 1 wraps a SectionCard around another instance of this
 * class with caseIndex 2. Any other index emits the rows themselves. All rows read one
 * DiagnosticsState, and showDetails decides which optional rows appear. Each optional row sits in
 * its own replace group, with a separate key for the empty branch, so toggling one condition swaps
 * only that group and leaves later rows in place.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DiagnosticsSectionContent(
    val diagnostics: DiagnosticsState,
    val showDetails: Boolean,
    val caseIndex: Int,
) : Function3<Any, UiComposer, Int, Unit> {

    override fun invoke(first: Any, composer: UiComposer, i: Int) {
        when (caseIndex) {
            0 -> {
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(i and 1, (i and 0x11) != 16)) {
                    val s = StringResources.get(2131823929, composer)
                    CommentsScreenKt.SectionCard(
                        ComposableLambdas.remember(1382405188, SectionCardBody(s, showDetails, 3, diagnostics), composer),
                        composer,
                        6
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            1 -> {
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(i and 1, (i and 0x11) != 16)) {
                    // The nested instance uses caseIndex 2, so the card body falls through to the
                    // else branch and lists the rows.
                    CommentsScreenKt.SectionCard(
                        ComposableLambdas.remember(968779885, DiagnosticsSectionContent(diagnostics, showDetails, 2), composer),
                        composer,
                        6
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            else -> {
                val p = diagnostics.currentName
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(i and 1, (i and 0x11) != 16)) {
                    CommentsScreenKt.HeaderTitle(StringResources.get(2131821890, composer), null, composer, 0, 2)
                    val s = StringResources.get(2131821878, composer)
                    val z1 = diagnostics.pendingCount
                    val x = diagnostics.totalCount
                    val q = diagnostics.configuredName
                    val g = showDetails
                    CommentsScreenKt.LabeledValueRow(s, CommentsScreenKt.normalizeText(p, g), 0L, composer, 0, 4)
                    // The configured name gets its own row only in detail mode and only when it
                    // differs from the current name. Equal names give a single row.
                    if (g && p != q) {
                        impl.startReplaceGroup(-1258382257)
                        CommentsScreenKt.LabeledValueRow(StringResources.get(2131821877, composer), CommentsScreenKt.normalizeText(q, g), 0L, composer, 0, 4)
                        impl.endGroup(false)
                    } else {
                        impl.startReplaceGroup(-1258253483)
                        impl.endGroup(false)
                    }
                    CommentsScreenKt.LabeledValueRow(StringResources.get(2131821864, composer), CommentsScreenKt.normalizeText(diagnostics.sourceName, g), 0L, composer, 0, 4)
                    if (g) {
                        impl.startReplaceGroup(-1258081092)
                        val a = diagnostics.detailNote
                        // The two keys differ by one so a null note and a present note occupy
                        // distinct groups. Both paths share the endGroup below.
                        if (a == null) {
                            impl.startReplaceGroup(-1258067577)
                        } else {
                            impl.startReplaceGroup(-1258067576)
                            CommentsScreenKt.LabeledValueRow(StringResources.get(2131821886, composer), a, 0L, composer, 0, 4)
                        }
                        impl.endGroup(false)
                        // Progress needs a positive total. Example: completedCount 3 and
                        // totalCount 10 pass (3, 10) to the format string, while a totalCount of 0
                        // hides the row.
                        if (x > 0) {
                            impl.startReplaceGroup(-1257930928)
                            CommentsScreenKt.LabeledValueRow(
                                StringResources.get(2131821867, composer),
                                StringResources.format(2131821895, arrayOf<Any?>(diagnostics.completedCount, x), composer),
                                0L, composer, 0, 4
                            )
                            impl.endGroup(false)
                        } else {
                            impl.startReplaceGroup(-1257557099)
                            impl.endGroup(false)
                        }
                        // The pending count appears only when it is above zero.
                        if (z1 > 0) {
                            impl.startReplaceGroup(-1257492867)
                            CommentsScreenKt.LabeledValueRow(StringResources.get(2131821885, composer), z1.toString(), 0L, composer, 0, 4)
                            impl.endGroup(false)
                        } else {
                            impl.startReplaceGroup(-1257346795)
                            impl.endGroup(false)
                        }
                        val b = diagnostics.lastCheckedAt
                        // The time of day is only shown for a timestamp from today
                        var s3: String? = null
                        // A zero or negative timestamp counts as unset and gives no row.
                        if (b > 0L) {
                            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                            // Both dates go through the same yyyyMMdd pattern in the default time
                            // zone, so equal strings mean the same calendar day. Example: a check
                            // at 09:05 today shows "9:05 AM" in an English locale, while one from
                            // yesterday shows nothing.
                            if (simpleDateFormat.format(Date(b)) == simpleDateFormat.format(Date())) {
                                s3 = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(b))
                            }
                        }
                        if (s3 == null) {
                            impl.startReplaceGroup(-1257101307)
                            impl.endGroup(false)
                        } else {
                            impl.startReplaceGroup(-1257101306)
                            CommentsScreenKt.LabeledValueRow(StringResources.get(2131821882, composer), s3, 0L, composer, 0, 4)
                            impl.endGroup(false)
                        }
                        impl.endGroup(false)
                    } else {
                        impl.startReplaceGroup(-1256980747)
                        impl.endGroup(false)
                    }

                    // The value is one of two fixed strings picked by the flag. Each choice is
                    // read under its own group key.
                    CommentsScreenKt.LabeledValueRow(
                        StringResources.get(2131821868, composer),
                        if (diagnostics.isEnabled) BuilderUtils.groupedString(impl, -1010374285, 2131821906, composer, false)
                        else BuilderUtils.groupedString(impl, -1010372364, 2131821905, composer, false),
                        0L, composer, 0, 4
                    )
                    CommentsScreenKt.LabeledValueRow(
                        StringResources.get(2131821869, composer),
                        if (diagnostics.isActive) BuilderUtils.groupedString(impl, -1010365613, 2131821906, composer, false)
                        else BuilderUtils.groupedString(impl, -1010363692, 2131821905, composer, false),
                        0L, composer, 0, 4
                    )
                    val s4 = StringResources.get(2131821871, composer)
                    impl.startReplaceGroup(-1010357696)
                    val u = diagnostics.statusText
                    // A blank status falls back to the same string used for the false case of the
                    // two flags above.
                    val s2 = if (u.isBlank()) StringResources.get(2131821905, composer) else u
                    impl.endGroup(false)
                    CommentsScreenKt.LabeledValueRow(s4, s2, 0L, composer, 0, 4)
                    // The message row appears only when messageText has non-whitespace text.
                    if (!diagnostics.messageText.isBlank()) {
                        impl.startReplaceGroup(-1256192355)
                        CommentsScreenKt.LabeledValueRow(StringResources.get(2131821872, composer), diagnostics.messageText, 0L, composer, 0, 4)
                        impl.endGroup(false)
                    } else {
                        impl.startReplaceGroup(-1256015531)
                        impl.endGroup(false)
                    }
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}

/*
 * Holds one Function3 whose invoke picks one of thirty bodies by caseIndex: cases 0 to 28 each
 * have their own body, and every other value goes to the else body. Most bodies take a composer as
 * the second argument and an Int bit mask as the third, and build Compose UI through ku8.b, k33.a,
 * yo8.a and other calls. Each body reads the shared state.value and casts it to the one type it
 * expects, so a caseIndex and a state must be created as a pair. Layout bodies open every row,
 * column or box with h0, then k or r0 depending on S, then set its values through o67 with the r61
 * setters, and later call p(true) once for each h0, the innermost first. Case 18 builds no UI and
 * forwards its three arguments to a Function3 held in state.
 */
package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode
import java.util.Locale

/**
 * Shared composable lambda bodies for several settings and player screens; [caseIndex] selects the body
 * and [state] holds the value that body reads.
 */
@Suppress("UNCHECKED_CAST")
class LibrarySettingsLambda(
    @JvmField val caseIndex: Int,
    @JvmField val state: n45<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds a padded full-width row holding a weighted column of title and subtitle, followed by
     * yo8.a fed with hx0.e. showLibrarySyncCard and case 8 repeat this body and differ only in the
     * string ids and in passing hx0.f or hx0.h, so a layout change has to be copied to all three.
     */
    private fun showSyncStatusCard(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        // The composer must be a un2. Any other a71 throws ClassCastException here, before
        // anything is emitted.
        val impl = composer as un2
        val applier = impl.a
        // The second argument to U is false only when bit 0 of changed is clear and bit 4 is set.
        // For example, changed 16 gives 16 and 0x11 = 16, so false; 17 gives 17, so true; and 0
        // gives 0, so true. When U returns false, only X runs.
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val baseModifier = d05.b
            // The 20f passed to c82.B0 is the same value that showHeaderSection and cases 3 and 4
            // keep in their padding local.
            val paddedRow = c82.B0(androidx.compose.foundation.layout.b.f(baseModifier, 1.0f), 20f)
            val rowPolicy = h67.a(qv.f, if0.q, composer, 54)
            // The hash of impl.T, the result of impl.l() and the modifier from ph0.K are all taken
            // before h0 opens the row. The o67 calls below then write them into it.
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = ph0.K(composer, paddedRow)
            val nodeFactory = r61.b
            // Each h0 in this body is matched later by one p(true). S decides whether k is called
            // with the r61.b factory or r0 is called instead.
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            // The setters run in a fixed order: measure policy, local map, key hash (written by U
            // and then applied by R), and modifier last. They are kept in locals so the column
            // below can reuse the same four.
            val setMeasurePolicy = r61.f
            o67.U(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = r61.e
            o67.U(composer, localMap, setLocalMap)
            val setKeyHash = r61.g
            o67.U(composer, keyHash, setKeyHash)
            val applyKeyHash = r61.h
            o67.R(composer, applyKeyHash)
            val setModifier = r61.d
            o67.U(composer, materialized, setModifier)
            if (!(1.0f > 0.0)) {
                z73.a("invalid weight; must be greater than zero")
            }
            // The weight is 1.0f, which coerceAtMost leaves unchanged because it is below
            // Float.MAX_VALUE. jm3 wraps it with true, and the result replaces baseModifier as the
            // column's modifier.
            val weight = jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            // The column reuses the r61.b factory. Because the row's p(true) has not run yet, the
            // column opens inside the row.
            val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
            val columnKeyHash = impl.T.hashCode()
            val columnLocalMap = impl.l()
            val columnMaterialized = ph0.K(composer, weight)
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            o67.U(composer, columnPolicy, setMeasurePolicy)
            o67.U(composer, columnLocalMap, setLocalMap)
            // For the column, kb2.o takes the key hash together with setKeyHash and applyKeyHash,
            // in place of the separate U and R calls used for the row.
            kb2.o(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            o67.U(composer, columnMaterialized, setModifier)
            // The title comes from m57.O with a fixed id. Its style is a gv8.a copy of typography
            // field h, with the 3 and the 16711679 mask passed as they stand.
            val title = m57.O(2131821263, composer)
            val typographyLocal = xl9.a
            val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).h, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
            val colorsLocal = pw8.a
            ku8.b(title, null, (impl.j(colorsLocal) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
            val spacing = mg5.a
            // The gap between title and subtitle uses spacing.d through b.h, while the gap after
            // the column uses spacing.f through b.q.
            h37.c(composer, androidx.compose.foundation.layout.b.h(baseModifier, spacing.d))
            val subtitle = m57.O(2131821264, composer)
            val subtitleStyle = (impl.j(typographyLocal) as ul9).l
            ku8.b(subtitle, null, (impl.j(colorsLocal) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
            // This p(true) closes the column opened by the second h0, so the spacer and the yo8.a
            // call below belong to the row.
            impl.p(true)
            h37.c(composer, androidx.compose.foundation.layout.b.q(baseModifier, spacing.f))
            // yo8.a gets hx0.e from state. jr6.k builds its colors from he5.h, he5.h passed
            // through oz0.b with 0.3f, he5.m and he5.c, read from the same colors local.
            yo8.a(
                (state.value as hx0).e, null, false,
                jr6.k(
                    (impl.j(colorsLocal) as he5).h, oz0.b((impl.j(colorsLocal) as he5).h, 0.3f), (impl.j(colorsLocal) as he5).m,
                    (impl.j(colorsLocal) as he5).c, composer, 65484,
                ),
                composer, 48, 92,
            )
            // Closes the row opened by the first h0, which leaves the nesting as it was on entry.
            impl.p(true)
        } else {
            // Reached only when U returns false; none of the layout above runs on this path.
            impl.X()
        }
        // Unit is returned because the Function3 contract needs an Any result, and invoke hands it
        // straight back.
        return Unit
    }

    /**
     * Same layout as showSyncStatusCard, with text ids 2131821242 and 2131821243 and hx0.f given
     * to yo8.a.
     */
    private fun showLibrarySyncCard(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        val applier = impl.a
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val baseModifier = d05.b
            val paddedRow = c82.B0(androidx.compose.foundation.layout.b.f(baseModifier, 1.0f), 20f)
            val rowPolicy = h67.a(qv.f, if0.q, composer, 54)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = ph0.K(composer, paddedRow)
            val nodeFactory = r61.b
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = r61.f
            o67.U(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = r61.e
            o67.U(composer, localMap, setLocalMap)
            val setKeyHash = r61.g
            o67.U(composer, keyHash, setKeyHash)
            val applyKeyHash = r61.h
            o67.R(composer, applyKeyHash)
            val setModifier = r61.d
            o67.U(composer, materialized, setModifier)
            if (!(1.0f > 0.0)) {
                z73.a("invalid weight; must be greater than zero")
            }
            // As in showSyncStatusCard, 1.0f passes through coerceAtMost unchanged before jm3
            // wraps it as the column modifier.
            val weight = jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
            val columnKeyHash = impl.T.hashCode()
            val columnLocalMap = impl.l()
            val columnMaterialized = ph0.K(composer, weight)
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            o67.U(composer, columnPolicy, setMeasurePolicy)
            o67.U(composer, columnLocalMap, setLocalMap)
            kb2.o(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            o67.U(composer, columnMaterialized, setModifier)
            val title = m57.O(2131821242, composer)
            val typographyLocal = xl9.a
            val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).h, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
            val colorsLocal = pw8.a
            ku8.b(title, null, (impl.j(colorsLocal) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
            val spacing = mg5.a
            h37.c(composer, androidx.compose.foundation.layout.b.h(baseModifier, spacing.d))
            val subtitle = m57.O(2131821243, composer)
            val subtitleStyle = (impl.j(typographyLocal) as ul9).l
            ku8.b(subtitle, null, (impl.j(colorsLocal) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
            // Closes the column, so the spacer and yo8.a that follow sit in the row.
            impl.p(true)
            h37.c(composer, androidx.compose.foundation.layout.b.q(baseModifier, spacing.f))
            // Passing hx0.f instead of hx0.e is the only data difference from showSyncStatusCard.
            yo8.a(
                (state.value as hx0).f, null, false,
                jr6.k(
                    (impl.j(colorsLocal) as he5).h, oz0.b((impl.j(colorsLocal) as he5).h, 0.3f), (impl.j(colorsLocal) as he5).m,
                    (impl.j(colorsLocal) as he5).c, composer, 65484,
                ),
                composer, 48, 92,
            )
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Passes a title, a subtitle and a click handler to ro0.k. The handler is created once and
     * afterwards taken from what R returns.
     */
    private fun showConfirmActionItem(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val title = m57.O(2131821787, composer)
            val subtitle = m57.O(2131821786, composer)
            // When R returns the y61.a object, a new lk1 built from 11 and state is handed to o0.
            // Any other result is used as it is, and the Function0 cast below throws if it is not
            // one.
            var onClick = impl.R()
            if (onClick === y61.a) {
                onClick = lk1(11, state)
                impl.o0(onClick)
            }
            ro0.k(title, subtitle, onClick as Function0<Unit>, composer, 384)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Picks a title and a message from CloudState.a, CloudState.C and an optional source label,
     * then passes both to vn0.m together with gp5.o().
     */
    private fun showSourceModeItem(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            // q may be null. In that case no label is produced, and the fallback text below
            // supplies sourceName.
            val query = (state.value as CloudState).q
            val label: String?
            if (query == null) {
                // Both branches call d0 with their own key and then p(false), so the calls stay
                // paired whichever branch runs. Only the non-null branch calls xn0.t0 with
                // query.a.
                impl.d0(1089785171)
                impl.p(false)
                label = null
            } else {
                impl.d0(1089785172)
                label = xn0.t0(query.a, composer)
                impl.p(false)
            }
            var sourceName: String? = null
            if (label != null) {
                sourceName = label.lowercase(Locale.ROOT)
            }
            // sourceName is null exactly when label is null. kb2.f with key 1836271319 and id
            // 2131822436 then gives the fallback name.
            if (sourceName == null) {
                sourceName = kb2.f(impl, 1836271319, 2131822436, composer, false)
            } else {
                impl.d0(1836268963)
                impl.p(false)
            }
            val title: String
            // Title tests run in this order: TRAKT with C false, then SIMKL with C false, then any
            // mode other than TRAKT and MDBLIST, where SIMKL gets 2131822365 and every other mode
            // gets 2131822361. Anything left, which is TRAKT with C true or MDBLIST, gets
            // 2131822369. For example, TRAKT with C true fails the first two tests and the third,
            // so it lands in the last branch.
            if ((state.value as CloudState).a == LibrarySourceMode.TRAKT && !(state.value as CloudState).C) {
                title = kb2.f(impl, 1836277479, 2131822367, composer, false)
            } else if ((state.value as CloudState).a == LibrarySourceMode.SIMKL && !(state.value as CloudState).C) {
                title = kb2.f(impl, 1836282887, 2131822363, composer, false)
            } else if ((state.value as CloudState).a != LibrarySourceMode.TRAKT && (state.value as CloudState).a != LibrarySourceMode.MDBLIST) {
                if ((state.value as CloudState).a == LibrarySourceMode.SIMKL) {
                    impl.d0(1836293361)
                    // Only the last three title branches format sourceName into their text. The
                    // first two use fixed text.
                    title = m57.P(2131822365, arrayOf<Any?>(sourceName), composer)
                    impl.p(false)
                } else {
                    impl.d0(1836296625)
                    title = m57.P(2131822361, arrayOf<Any?>(sourceName), composer)
                    impl.p(false)
                }
            } else {
                impl.d0(1836288785)
                title = m57.P(2131822369, arrayOf<Any?>(sourceName), composer)
                impl.p(false)
            }
            val messageGroupKey: Int
            val messageId: Int
            // This chain repeats the title tests in the same order, so each title gets its
            // matching message. For example, SIMKL with C false gives title 2131822363 and message
            // 2131822362. Editing one chain without the other mismatches the pair.
            if ((state.value as CloudState).a == LibrarySourceMode.TRAKT && !(state.value as CloudState).C) {
                messageGroupKey = 1836304394
                messageId = 2131822366
            } else if ((state.value as CloudState).a == LibrarySourceMode.SIMKL && !(state.value as CloudState).C) {
                messageGroupKey = 1836309898
                messageId = 2131822362
            } else if ((state.value as CloudState).a != LibrarySourceMode.TRAKT && (state.value as CloudState).a != LibrarySourceMode.MDBLIST) {
                if ((state.value as CloudState).a == LibrarySourceMode.SIMKL) {
                    messageGroupKey = 1836319937
                    messageId = 2131822364
                } else {
                    messageGroupKey = 1836322689
                    messageId = 2131822360
                }
            } else {
                messageGroupKey = 1836315873
                messageId = 2131822368
            }
            // The message is resolved by kb2.f from the key and id chosen above, then passed with
            // the title to vn0.m along with null, 0.0f and the composer.
            vn0.m(title, kb2.f(impl, messageGroupKey, messageId, composer, false), gp5.o(), null, 0.0f, composer, 0, 24)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Chooses one of two texts from CloudState.d.c and passes only the string to ku8.b, with no
     * color or style.
     */
    private fun showToggleButton(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val groupKey: Int
            val labelId: Int
            // When d.c is true, id 2131822432 is used; when it is false, 2131821158 is used. Each
            // id has its own key for kb2.f.
            if ((state.value as CloudState).d.c) {
                groupKey = -548578369
                labelId = 2131822432
            } else {
                groupKey = -548457283
                labelId = 2131821158
            }
            ku8.b(kb2.f(impl, groupKey, labelId, composer, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * p1 is a Function2 that receives the composer and an Int. Whenever U passes, it runs after
     * the optional placeholder.
     */
    private fun showTextFieldPlaceholder(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val innerTextField = receiver as Function2<Any?, Any?, Any?>
        val composer = composerArg as a71
        val changed = changedArg as Int
        // When bits 1 and 2 of changed are both clear, 4 is added if h returns true for
        // innerTextField and 2 otherwise. For example, changed 0 with h true gives dirty 4. If
        // either bit is already set, changed is used unchanged.
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as un2).h(innerTextField)) 4 else 2) else changed
        val impl = composer as un2
        // With dirty, the test is mask 0x13 against 18. Dirty 18 gives false, and dirty 4 gives 4
        // and therefore true.
        if (impl.U(dirty and 1, (dirty and 0x13) != 18)) {
            // isBlank counts whitespace-only text as blank, so a value of two spaces still shows
            // the placeholder. Case 5 instead checks length == 0.
            if ((state.value as String).isBlank()) {
                impl.d0(1353747254)
                val placeholder = m57.O(2131822545, composer)
                val style = (impl.j(xl9.a) as ul9).k
                ku8.b(placeholder, null, (impl.j(pw8.a) as he5).n, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                impl.p(false)
            } else {
                impl.d0(1354037321)
                impl.p(false)
            }
            // dirty and 0xe keeps bits 1 to 3, so dirty 5 passes 4. The inner field runs after the
            // placeholder, so both are emitted when the text is blank.
            innerTextField.invoke(composer, dirty and 0xe)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Passes title 2131823251, the icon from xn0.l0() and a click handler to uo7.a. The handler is
     * built from og3 with 25 and state only when R returns y61.a.
     */
    private fun showActionListItem(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val title = m57.O(2131823251, composer)
            val icon = xn0.l0()
            var onClick = impl.R()
            if (onClick === y61.a) {
                onClick = og3(25, state)
                impl.o0(onClick)
            }
            // The Function0 cast throws if R returned an object that is neither y61.a nor a stored
            // handler of that type.
            uo7.a(title, null, null, onClick as Function0<Unit>, null, null, false, null, null, 0L, icon, null, 0.0f, 0L, composer, 3120, 0, 15348)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Passes state.value as a c95 to h24.f. There is no U check, so this runs on every call, and
     * the changed argument is never read.
     */
    private fun showAnimatedInfoBox(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        h24.f(state.value as c95, composer, 0)
        return Unit
    }

    /**
     * Shows text 2131822656 in typography h, colored he5.j when state is true and he5.l when it is
     * false. showTagCard and showCaptionCard differ from this only in text id and d0 keys.
     */
    private fun showSubtitleCard(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val text = m57.O(2131822656, composer)
            val style = (impl.j(xl9.a) as ul9).h
            val color: Long
            // Each branch calls d0 with its own key, and the single p(false) after the if closes
            // whichever one was opened.
            if (state.value as Boolean) {
                impl.d0(567774533)
                color = (impl.j(pw8.a) as he5).j
            } else {
                impl.d0(567775653)
                color = (impl.j(pw8.a) as he5).l
            }
            impl.p(false)
            val horizontalPadding = mg5.a.g
            // The modifier applies c82.C0 with horizontalPadding and 14f to d05.b, then b.f with
            // 1.0f. dr8(3) fills the slot that the title calls leave null.
            ku8.b(
                text, androidx.compose.foundation.layout.b.f(c82.C0(d05.b, horizontalPadding, 14f), 1.0f), color, 0L, null, null, 0L,
                dr8(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016,
            )
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Same decoration flow as showTextFieldPlaceholder. Here the placeholder is the literal text
     * 4K|2160p|Remux rather than a resource lookup, and 6 is passed after the composer instead of
     * 0.
     */
    private fun showNullableSubtitle(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val innerTextField = receiver as Function2<Any?, Any?, Any?>
        val composer = composerArg as a71
        val changed = changedArg as Int
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as un2).h(innerTextField)) 4 else 2) else changed
        val impl = composer as un2
        if (impl.U(dirty and 1, (dirty and 0x13) != 18)) {
            // A state of spaces counts as blank, so the sample text still shows until non-space
            // input arrives.
            if ((state.value as String).isBlank()) {
                impl.d0(846914868)
                val style = (impl.j(xl9.a) as ul9).k
                ku8.b("4K|2160p|Remux", null, (impl.j(pw8.a) as he5).n, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530)
                impl.p(false)
            } else {
                impl.d0(847209988)
                impl.p(false)
            }
            // The inner field is invoked on both branches, with bits 1 to 3 of dirty.
            innerTextField.invoke(composer, dirty and 0xe)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Calls xf6.a with SysalinPlayerState.Z1 on every invocation, with no skip check.
     */
    private fun showAppVersion(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        // The cast and the Z1 read happen on every call, so the value passed follows whatever
        // state.value holds at that moment.
        xf6.a(0, composer, (state.value as SysalinPlayerState).Z1)
        return Unit
    }

    /**
     * Calls xf6.S with SysalinPlayerState.G1 on every invocation, with no skip check.
     */
    private fun showUpdateInfo(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        // state must hold a SysalinPlayerState here as well; any other value throws
        // ClassCastException before xf6.S is reached.
        xf6.S(0, composer, (state.value as SysalinPlayerState).G1)
        return Unit
    }

    /**
     * Passes the text for 2131822903 and SysalinPlayerState.I1 to xf6.o on every invocation.
     */
    private fun showLinkRow(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        // The changed argument is never read, so neither this body nor xf6.o's caller gets a U
        // check from it.
        xf6.o(m57.O(2131822903, composer), (state.value as SysalinPlayerState).I1, composer, 0)
        return Unit
    }

    /**
     * Builds an outer padded row that spaces an inner row against a trailing icon from h24.B().
     * The inner row holds a tinted leading icon, a spacer, and a title and subtitle column. Cases
     * 3 and 4 keep the same structure with their own icons and text ids.
     */
    private fun showHeaderSection(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        val applier = impl.a
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val baseModifier = d05.b
            val fullWidth = androidx.compose.foundation.layout.b.f(baseModifier, 1.0f)
            // padding is used twice: for the outer row through c82.B0, and as the trailing icon's
            // size through b.n.
            val padding = 20f
            val paddedRow = c82.B0(fullWidth, padding)
            val spaceBetween = qv.f
            val centerVertically = if0.q
            val rowPolicy = h67.a(spaceBetween, centerVertically, composer, 54)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = ph0.K(composer, paddedRow)
            val nodeFactory = r61.b
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = r61.f
            o67.U(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = r61.e
            o67.U(composer, localMap, setLocalMap)
            val setKeyHash = r61.g
            o67.U(composer, keyHash, setKeyHash)
            val applyKeyHash = r61.h
            o67.R(composer, applyKeyHash)
            val setModifier = r61.d
            o67.U(composer, materialized, setModifier)
            // The inner row uses qv.a and 48 and takes plain baseModifier, so it gets no width or
            // padding of its own.
            val innerRowPolicy = h67.a(qv.a, centerVertically, composer, 48)
            val innerKeyHash = impl.T.hashCode()
            val innerLocalMap = impl.l()
            val innerMaterialized = ph0.K(composer, baseModifier)
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            o67.U(composer, innerRowPolicy, setMeasurePolicy)
            o67.U(composer, innerLocalMap, setLocalMap)
            kb2.o(innerKeyHash, composer, setKeyHash, composer, applyKeyHash)
            o67.U(composer, innerMaterialized, setModifier)
            val leadingIcon = ut6.F()
            val iconSize = androidx.compose.foundation.layout.b.n(baseModifier, 28f)
            val tint: Long
            // When state is true the tint is he5.h, and when it is false the tint is he5.m. Each
            // branch opens its own d0 key, and the p(false) after the if closes either one.
            if (state.value as Boolean) {
                impl.d0(2083932488)
                val colorsLocal = pw8.a
                tint = (impl.j(colorsLocal) as he5).h
            } else {
                impl.d0(2083933548)
                val colorsLocal = pw8.a
                tint = (impl.j(colorsLocal) as he5).m
            }
            impl.p(false)
            // The leading icon is sized 28f through b.n, while the trailing icon uses padding,
            // which is 20f.
            k33.a(leadingIcon, null, iconSize, tint, composer, 432, 0)
            h37.c(composer, androidx.compose.foundation.layout.b.q(baseModifier, mg5.a.g))
            val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
            val columnKeyHash = impl.T.hashCode()
            val columnLocalMap = impl.l()
            val columnMaterialized = ph0.K(composer, baseModifier)
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            o67.U(composer, columnPolicy, setMeasurePolicy)
            o67.U(composer, columnLocalMap, setLocalMap)
            kb2.o(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            o67.U(composer, columnMaterialized, setModifier)
            val title = m57.O(2131823005, composer)
            val typographyLocal = xl9.a
            // This copy passes sk2.l with 0 and mask 16777211, whereas cases 3 and 4 pass sk2.l
            // with 3 and mask 16711675.
            val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).h, 0L, 0L, sk2.l, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211)
            val colorsLocal = pw8.a
            ku8.b(title, null, (impl.j(colorsLocal) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
            val subtitle = m57.O(2131823004, composer)
            val subtitleStyle = (impl.j(typographyLocal) as ul9).l
            ku8.b(subtitle, null, (impl.j(colorsLocal) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
            // The three p(true) calls close, in order, the column, the inner row and, after the
            // trailing icon, the outer row. Moving the icon above the second call would place it
            // inside the inner row.
            impl.p(true)
            impl.p(true)
            k33.a(h24.B(), null, androidx.compose.foundation.layout.b.n(baseModifier, padding), (impl.j(colorsLocal) as he5).m, composer, 432, 0)
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * When state holds null, only an empty d0 and p(false) pair runs. Otherwise the string goes
     * into a box built from c82.F0, ng0.r, i5a.h, xp5.T and c82.C0. There is no U check.
     */
    private fun showNullableTextRow(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val value = state.value as String?
        if (value == null) {
            val impl = composer as un2
            impl.d0(182100575)
            impl.p(false)
        } else {
            val impl = composer as un2
            impl.d0(182100576)
            // Only the fourth spacing value, 34f, is nonzero, and 7 is passed as given.
            val bottomPadded = c82.F0(d05.b, 0.0f, 0.0f, 0.0f, 34f, 7)
            // cornerRadius goes through c67.b to both ng0.r and xp5.T, so the two calls get
            // matching shapes.
            val cornerRadius = 999f
            // oz0.b is called with oz0.b and 0.78f for the background, and below with oz0.d and
            // 0.14f for xp5.T.
            val background = i5a.h(ng0.r(bottomPadded, c67.b(cornerRadius)), oz0.b(oz0.b, 0.78f), i5a.r)
            val spacing = mg5.a
            val boxModifier = c82.C0(xp5.T(background, spacing.b, oz0.b(oz0.d, 0.14f), c67.b(cornerRadius)), spacing.h, 14f)
            // nd0.d with if0.g and false gives the box policy. This is the only h0 in the body.
            val boxPolicy = nd0.d(if0.g, false)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = ph0.K(composer, boxModifier)
            val nodeFactory = r61.b
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            o67.U(composer, boxPolicy, r61.f)
            o67.U(composer, localMap, r61.e)
            o67.U(composer, keyHash, r61.g)
            o67.R(composer, r61.h)
            o67.U(composer, materialized, r61.d)
            val colorsLocal = pw8.a
            // This text call passes o67.E(15) and sk2.j where the other calls pass 0L and null,
            // and it passes no style.
            ku8.b(
                value, null, (impl.j(colorsLocal) as he5).l, o67.E(15), sk2.j, null, 0L, null, 0L, 0, false, 0, 0, null,
                null, composer, 199680, 0, 131026,
            )
            // p(true) closes the box and p(false) then closes the d0 group opened for the non-null
            // case, which is the reverse of the order they were opened.
            impl.p(true)
            impl.p(false)
        }
        return Unit
    }

    /**
     * Same as showSubtitleCard apart from text id 2131823509 and its d0 keys.
     */
    private fun showTagCard(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val text = m57.O(2131823509, composer)
            val style = (impl.j(xl9.a) as ul9).h
            val color: Long
            if (state.value as Boolean) {
                impl.d0(702360451)
                color = (impl.j(pw8.a) as he5).j
            } else {
                impl.d0(702361571)
                color = (impl.j(pw8.a) as he5).l
            }
            impl.p(false)
            val horizontalPadding = mg5.a.g
            ku8.b(
                text, androidx.compose.foundation.layout.b.f(c82.C0(d05.b, horizontalPadding, 14f), 1.0f), color, 0L, null, null, 0L,
                dr8(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016,
            )
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Same as showSubtitleCard apart from text id 2131823508 and its d0 keys.
     */
    private fun showCaptionCard(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a71
        val changed = changedArg as Int
        val impl = composer as un2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val text = m57.O(2131823508, composer)
            val style = (impl.j(xl9.a) as ul9).h
            val color: Long
            if (state.value as Boolean) {
                impl.d0(-1299198214)
                color = (impl.j(pw8.a) as he5).j
            } else {
                impl.d0(-1299197094)
                color = (impl.j(pw8.a) as he5).l
            }
            impl.p(false)
            val horizontalPadding = mg5.a.g
            ku8.b(
                text, androidx.compose.foundation.layout.b.f(c82.C0(d05.b, horizontalPadding, 14f), 1.0f), color, 0L, null, null, 0L,
                dr8(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016,
            )
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Picks the body by caseIndex. Values 0 through 28 have their own bodies, and any other value,
     * negative or above 28, runs the else body. Each body casts state.value to its own type (va,
     * hx0, CloudState, String, Boolean, SysalinPlayerState, c95 or a Function3). A case paired with
     * a state of another type throws ClassCastException the first time that body reads it.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // baseModifier is read once per invoke and shared by the inline cases. The helper methods
        // read d05.b for themselves.
        val baseModifier = d05.b
        return when (caseIndex) {
            // Case 0 builds a full-width row with a title and a spacer, and adds f04.a only when
            // va.a is true and va.d is empty.
            0 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val fullWidth = androidx.compose.foundation.layout.b.f(baseModifier, 1.0f)
                    val centerVertically = if0.q
                    val rowPolicy = h67.a(qv.a, centerVertically, composer, 48)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = ph0.K(composer, fullWidth)
                    val nodeFactory = r61.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    o67.U(composer, rowPolicy, r61.f)
                    o67.U(composer, localMap, r61.e)
                    o67.U(composer, keyHash, r61.g)
                    o67.R(composer, r61.h)
                    o67.U(composer, materialized, r61.d)
                    val title = m57.O(2131820693, composer)
                    val typographyLocal = xl9.a
                    // This title takes typography g, while the other titles in this class use h or
                    // e.
                    val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).g, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
                    ku8.b(title, null, (impl.j(pw8.a) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val spacing = mg5.a
                    h37.c(composer, androidx.compose.foundation.layout.b.q(baseModifier, spacing.f))
                    // Both conditions must hold. va.a false, or va.a true with a non-empty va.d,
                    // takes the else branch, which opens and closes an empty d0 group.
                    if ((state.value as va).a && (state.value as va).d.isEmpty()) {
                        impl.d0(-1544712553)
                        f04.a(androidx.compose.foundation.layout.b.h(baseModifier, spacing.h), 0L, composer, 0, 2)
                        impl.p(false)
                    } else {
                        impl.d0(-1544602038)
                        impl.p(false)
                    }
                    // Closes the row, the only h0 in case 0.
                    impl.p(true)
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 1 chooses id 2131820694 when va.b is true and 2131820689 otherwise, and passes
            // the text alone to ku8.b.
            1 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val groupKey: Int
                    val labelId: Int
                    if ((state.value as va).b) {
                        groupKey = -800762384
                        labelId = 2131820694
                    } else {
                        groupKey = -800760879
                        labelId = 2131820689
                    }
                    ku8.b(kb2.f(impl, groupKey, labelId, composer, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 2 has no U check and never reads p3. A null va.e becomes the empty string, so
            // ku8.b gets a non-null text.
            2 -> {
                val composer = p2 as a71
                val message = (state.value as va).e
                val text = message ?: ""
                val impl = composer as un2
                val style = (impl.j(xl9.a) as ul9).k
                val color = (impl.j(pw8.a) as he5).t
                // c82.F0 receives 10f as its second value, zeros elsewhere, and 13.
                ku8.b(text, c82.F0(d05.b, 0.0f, 10f, 0.0f, 0.0f, 13), color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
                Unit
            }
            // Case 3 follows showHeaderSection, with a lazily built Filled.Reorder leading icon,
            // title ids 2131820711 and 2131820710, and lf3.N() as the trailing icon.
            3 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                val applier = impl.a
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val fullWidth = androidx.compose.foundation.layout.b.f(baseModifier, 1.0f)
                    val padding = 20f
                    val paddedRow = c82.B0(fullWidth, padding)
                    val spaceBetween = qv.f
                    val centerVertically = if0.q
                    val rowPolicy = h67.a(spaceBetween, centerVertically, composer, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = ph0.K(composer, paddedRow)
                    val nodeFactory = r61.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = r61.f
                    o67.U(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = r61.e
                    o67.U(composer, localMap, setLocalMap)
                    val setKeyHash = r61.g
                    o67.U(composer, keyHash, setKeyHash)
                    val applyKeyHash = r61.h
                    o67.R(composer, applyKeyHash)
                    val setModifier = r61.d
                    o67.U(composer, materialized, setModifier)
                    val innerRowPolicy = h67.a(qv.a, centerVertically, composer, 48)
                    val innerKeyHash = impl.T.hashCode()
                    val innerLocalMap = impl.l()
                    val innerMaterialized = ph0.K(composer, baseModifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    o67.U(composer, innerRowPolicy, setMeasurePolicy)
                    o67.U(composer, innerLocalMap, setLocalMap)
                    kb2.o(innerKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    o67.U(composer, innerMaterialized, setModifier)
                    // Icon is built once and cached in a static field.
                    var reorderIcon = zn6.b_2
                    // The first call that finds zn6.b_2 null builds the path and stores the
                    // result. Later calls reuse the stored object, so edits to the path below take
                    // effect only while nothing is cached.
                    if (reorderIcon == null) {
                        val builder = l43("Filled.Reorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultPathData = nr9.a
                        val fill = r68(oz0.b)
                        val path = dv(2)
                        path.l(3.0f, 15.0f)
                        path.i(18.0f)
                        path.p(-2.0f)
                        path.j(3.0f, 13.0f)
                        path.p(2.0f)
                        path.e()
                        path.l(3.0f, 19.0f).i(18.0f).p(-2.0f)
                        path.j(3.0f, 17.0f)
                        path.p(2.0f)
                        path.e()
                        path.l(3.0f, 11.0f)
                        path.i(18.0f)
                        path.j(21.0f, 9.0f)
                        path.j(3.0f, 9.0f)
                        path.p(2.0f)
                        path.e()
                        path.l(3.0f, 5.0f)
                        path.p(2.0f)
                        path.i(18.0f)
                        path.j(21.0f, 5.0f)
                        path.j(3.0f, 5.0f)
                        path.e()
                        // l43.a adds path.b to the builder with 0 and the fill, and builder.b()
                        // then produces the icon. Every path command must run before this.
                        l43.a(builder, path.b, 0, fill)
                        reorderIcon = builder.b()
                        zn6.b_2 = reorderIcon
                    }
                    val iconSize = androidx.compose.foundation.layout.b.n(baseModifier, 28f)
                    val tint: Long
                    // When state is true the tint is he5.h, and when it is false it is he5.m. The
                    // d0 keys here differ from those in showHeaderSection and case 4.
                    if (state.value as Boolean) {
                        impl.d0(-2044577141)
                        val colorsLocal = pw8.a
                        tint = (impl.j(colorsLocal) as he5).h
                    } else {
                        impl.d0(-2044576081)
                        val colorsLocal = pw8.a
                        tint = (impl.j(colorsLocal) as he5).m
                    }
                    impl.p(false)
                    k33.a(reorderIcon, null, iconSize, tint, composer, 432, 0)
                    h37.c(composer, androidx.compose.foundation.layout.b.q(baseModifier, mg5.a.g))
                    val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
                    val columnKeyHash = impl.T.hashCode()
                    val columnLocalMap = impl.l()
                    val columnMaterialized = ph0.K(composer, baseModifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    o67.U(composer, columnPolicy, setMeasurePolicy)
                    o67.U(composer, columnLocalMap, setLocalMap)
                    kb2.o(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    o67.U(composer, columnMaterialized, setModifier)
                    val title = m57.O(2131820711, composer)
                    val typographyLocal = xl9.a
                    // This title copy passes sk2.l with 3 and mask 16711675, the same values that
                    // case 4 uses.
                    val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).h, 0L, 0L, sk2.l, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711675)
                    val colorsLocal = pw8.a
                    ku8.b(title, null, (impl.j(colorsLocal) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val subtitle = m57.O(2131820710, composer)
                    val subtitleStyle = (impl.j(typographyLocal) as ul9).l
                    ku8.b(subtitle, null, (impl.j(colorsLocal) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // These two p(true) calls close the column and the inner row, so the lf3.N()
                    // icon sits in the outer row, which the last p(true) closes.
                    impl.p(true)
                    impl.p(true)
                    k33.a(lf3.N(), null, androidx.compose.foundation.layout.b.n(baseModifier, padding), (impl.j(colorsLocal) as he5).m, composer, 432, 0)
                    impl.p(true)
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 4 matches case 3 except for its Filled.FolderOpen icon cached in xn0.f, its d0
            // keys, and title ids 2131821181 and 2131821180.
            4 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                val applier = impl.a
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val fullWidth = androidx.compose.foundation.layout.b.f(baseModifier, 1.0f)
                    val padding = 20f
                    val paddedRow = c82.B0(fullWidth, padding)
                    val spaceBetween = qv.f
                    val centerVertically = if0.q
                    val rowPolicy = h67.a(spaceBetween, centerVertically, composer, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = ph0.K(composer, paddedRow)
                    val nodeFactory = r61.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = r61.f
                    o67.U(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = r61.e
                    o67.U(composer, localMap, setLocalMap)
                    val setKeyHash = r61.g
                    o67.U(composer, keyHash, setKeyHash)
                    val applyKeyHash = r61.h
                    o67.R(composer, applyKeyHash)
                    val setModifier = r61.d
                    o67.U(composer, materialized, setModifier)
                    val innerRowPolicy = h67.a(qv.a, centerVertically, composer, 48)
                    val innerKeyHash = impl.T.hashCode()
                    val innerLocalMap = impl.l()
                    val innerMaterialized = ph0.K(composer, baseModifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    o67.U(composer, innerRowPolicy, setMeasurePolicy)
                    o67.U(composer, innerLocalMap, setLocalMap)
                    kb2.o(innerKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    o67.U(composer, innerMaterialized, setModifier)
                    // Icon is built once and cached in a static field.
                    var folderIcon = xn0.f
                    // As in case 3, the path is built only while xn0.f is still null.
                    if (folderIcon == null) {
                        val builder = l43("Filled.FolderOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultPathData = nr9.a
                        val fill = r68(oz0.b)
                        val path = dv(2)
                        path.l(20.0f, 6.0f)
                        path.i(-8.0f)
                        path.k(-2.0f, -2.0f)
                        path.j(4.0f, 4.0f)
                        path.g(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.j(2.0f, 18.0f)
                        path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.i(16.0f)
                        path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(22.0f, 8.0f)
                        path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.e()
                        path.l(20.0f, 18.0f)
                        path.j(4.0f, 18.0f)
                        path.j(4.0f, 8.0f)
                        path.i(16.0f)
                        path.p(10.0f)
                        path.e()
                        l43.a(builder, path.b, 0, fill)
                        folderIcon = builder.b()
                        xn0.f = folderIcon
                    }
                    val iconSize = androidx.compose.foundation.layout.b.n(baseModifier, 28f)
                    val tint: Long
                    if (state.value as Boolean) {
                        impl.d0(-1982282239)
                        val colorsLocal = pw8.a
                        tint = (impl.j(colorsLocal) as he5).h
                    } else {
                        impl.d0(-1982281179)
                        val colorsLocal = pw8.a
                        tint = (impl.j(colorsLocal) as he5).m
                    }
                    impl.p(false)
                    k33.a(folderIcon, null, iconSize, tint, composer, 432, 0)
                    h37.c(composer, androidx.compose.foundation.layout.b.q(baseModifier, mg5.a.g))
                    val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
                    val columnKeyHash = impl.T.hashCode()
                    val columnLocalMap = impl.l()
                    val columnMaterialized = ph0.K(composer, baseModifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    o67.U(composer, columnPolicy, setMeasurePolicy)
                    o67.U(composer, columnLocalMap, setLocalMap)
                    kb2.o(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    o67.U(composer, columnMaterialized, setModifier)
                    val title = m57.O(2131821181, composer)
                    val typographyLocal = xl9.a
                    val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).h, 0L, 0L, sk2.l, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711675)
                    val colorsLocal = pw8.a
                    ku8.b(title, null, (impl.j(colorsLocal) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val subtitle = m57.O(2131821180, composer)
                    val subtitleStyle = (impl.j(typographyLocal) as ul9).l
                    ku8.b(subtitle, null, (impl.j(colorsLocal) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    impl.p(true)
                    impl.p(true)
                    k33.a(lf3.N(), null, androidx.compose.foundation.layout.b.n(baseModifier, padding), (impl.j(colorsLocal) as he5).m, composer, 432, 0)
                    impl.p(true)
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 5 decorates a text field in the same way as showTextFieldPlaceholder, but reads
            // va.c from state.
            5 -> {
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as a71
                var dirty = p3 as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if ((composer as un2).h(innerTextField)) 4 else 2)
                }
                val impl = composer as un2
                if (impl.U(dirty and 1, (dirty and 0x13) != 18)) {
                    // Only an empty va.c shows the placeholder, so a value of spaces counts as
                    // filled here. Cases 6, 16 and 21 use isBlank instead.
                    if ((state.value as va).c.length == 0) {
                        impl.d0(1513184839)
                        val placeholder = m57.O(2131820690, composer)
                        val style = (impl.j(xl9.a) as ul9).k
                        ku8.b(placeholder, null, (impl.j(pw8.a) as he5).n, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                        impl.p(false)
                    } else {
                        impl.d0(1513609353)
                        impl.p(false)
                    }
                    // The inner field runs on both branches, after the optional placeholder.
                    innerTextField.invoke(composer, dirty and 0xe)
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 6 is showTextFieldPlaceholder with placeholder id 2131820760 and different d0
            // keys.
            6 -> {
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as a71
                var dirty = p3 as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if ((composer as un2).h(innerTextField)) 4 else 2)
                }
                val impl = composer as un2
                if (impl.U(dirty and 1, (dirty and 0x13) != 18)) {
                    if ((state.value as String).isBlank()) {
                        impl.d0(-344488227)
                        val placeholder = m57.O(2131820760, composer)
                        val style = (impl.j(xl9.a) as ul9).k
                        ku8.b(placeholder, null, (impl.j(pw8.a) as he5).n, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                        impl.p(false)
                    } else {
                        impl.d0(-344196238)
                        impl.p(false)
                    }
                    innerTextField.invoke(composer, dirty and 0xe)
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 7 builds a full-width row with a title and a count text, then a spacer after
            // the row.
            7 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val fullWidth = androidx.compose.foundation.layout.b.f(baseModifier, 1.0f)
                    val rowPolicy = h67.a(qv.f, if0.q, composer, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = ph0.K(composer, fullWidth)
                    val nodeFactory = r61.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    o67.U(composer, rowPolicy, r61.f)
                    o67.U(composer, localMap, r61.e)
                    o67.U(composer, keyHash, r61.g)
                    o67.R(composer, r61.h)
                    o67.U(composer, materialized, r61.d)
                    val title = m57.O(2131821245, composer)
                    val typographyLocal = xl9.a
                    val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).h, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
                    val colorsLocal = pw8.a
                    ku8.b(title, null, (impl.j(colorsLocal) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    // The id depends on whether hx0.i has exactly one entry, and the size is also
                    // the format argument. Size 1 gives 2131821170 with 1, while size 0 or 5 gives
                    // 2131821171 with that size.
                    val count = m57.P(
                        if ((state.value as hx0).i.size == 1) 2131821170 else 2131821171,
                        arrayOf<Any?>((state.value as hx0).i.size), composer,
                    )
                    val countStyle = (impl.j(typographyLocal) as ul9).l
                    ku8.b(count, null, (impl.j(colorsLocal) as he5).n, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, countStyle, composer, 0, 0, 65530)
                    // The row is closed before the spacer, so the spacer comes after the row
                    // rather than inside it.
                    impl.p(true)
                    h37.c(composer, androidx.compose.foundation.layout.b.h(baseModifier, mg5.a.f))
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 8 repeats showSyncStatusCard with ids 2131821284 and 2131821285 and gives hx0.h
            // to yo8.a.
            8 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                val applier = impl.a
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val paddedRow = c82.B0(androidx.compose.foundation.layout.b.f(baseModifier, 1.0f), 20f)
                    val rowPolicy = h67.a(qv.f, if0.q, composer, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = ph0.K(composer, paddedRow)
                    val nodeFactory = r61.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = r61.f
                    o67.U(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = r61.e
                    o67.U(composer, localMap, setLocalMap)
                    val setKeyHash = r61.g
                    o67.U(composer, keyHash, setKeyHash)
                    val applyKeyHash = r61.h
                    o67.R(composer, applyKeyHash)
                    val setModifier = r61.d
                    o67.U(composer, materialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        z73.a("invalid weight; must be greater than zero")
                    }
                    val weight = jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
                    val columnKeyHash = impl.T.hashCode()
                    val columnLocalMap = impl.l()
                    val columnMaterialized = ph0.K(composer, weight)
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    o67.U(composer, columnPolicy, setMeasurePolicy)
                    o67.U(composer, columnLocalMap, setLocalMap)
                    kb2.o(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    o67.U(composer, columnMaterialized, setModifier)
                    val title = m57.O(2131821284, composer)
                    val typographyLocal = xl9.a
                    val titleStyle = gv8.a((impl.j(typographyLocal) as ul9).h, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
                    val colorsLocal = pw8.a
                    ku8.b(title, null, (impl.j(colorsLocal) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val spacing = mg5.a
                    h37.c(composer, androidx.compose.foundation.layout.b.h(baseModifier, spacing.d))
                    val subtitle = m57.O(2131821285, composer)
                    val subtitleStyle = (impl.j(typographyLocal) as ul9).l
                    ku8.b(subtitle, null, (impl.j(colorsLocal) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // Closes the column. The spacer of spacing.f and yo8.a then sit in the row,
                    // which closes at the end.
                    impl.p(true)
                    h37.c(composer, androidx.compose.foundation.layout.b.q(baseModifier, spacing.f))
                    yo8.a(
                        (state.value as hx0).h, null, false,
                        jr6.k(
                            (impl.j(colorsLocal) as he5).h, oz0.b((impl.j(colorsLocal) as he5).h, 0.3f), (impl.j(colorsLocal) as he5).m,
                            (impl.j(colorsLocal) as he5).c, composer, 65484,
                        ),
                        composer, 48, 92,
                    )
                    impl.p(true)
                } else {
                    impl.X()
                }
                Unit
            }
            // Cases 9, 10, 13 to 17 and 19 to 28 hand all three arguments unchanged to the private
            // methods above.
            9 -> showSyncStatusCard(p1, p2, p3)
            10 -> showLibrarySyncCard(p1, p2, p3)
            // Case 11 uses title id 2131821479 when hx0.a is true and 2131821215 otherwise, styled
            // from typography e, then adds a spacer of spacing.h.
            11 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val groupKey: Int
                    val titleId: Int
                    if ((state.value as hx0).a) {
                        groupKey = -1256325923
                        titleId = 2131821479
                    } else {
                        groupKey = -1256324432
                        titleId = 2131821215
                    }
                    val title = kb2.f(impl, groupKey, titleId, composer, false)
                    val titleStyle = gv8.a((impl.j(xl9.a) as ul9).e, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
                    ku8.b(title, null, (impl.j(pw8.a) as he5).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    h37.c(composer, androidx.compose.foundation.layout.b.h(baseModifier, mg5.a.h))
                } else {
                    impl.X()
                }
                Unit
            }
            // Case 12 passes label 2131821766 and a click handler to ro0.l. The handler is built
            // from lk1 with 13 and state only when R returns y61.a.
            12 -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val label = m57.O(2131821766, composer)
                    var onClick = impl.R()
                    if (onClick === y61.a) {
                        onClick = lk1(13, state)
                        impl.o0(onClick)
                    }
                    ro0.l(label, onClick as Function0<Unit>, composer, 48)
                } else {
                    impl.X()
                }
                Unit
            }
            13 -> showConfirmActionItem(p1, p2, p3)
            14 -> showSourceModeItem(p1, p2, p3)
            15 -> showToggleButton(p1, p2, p3)
            16 -> showTextFieldPlaceholder(p1, p2, p3)
            17 -> showActionListItem(p1, p2, p3)
            // Case 18 uses no composer. p1, p2 and p3 must be a String, an Int and a Boolean, and
            // are passed in that order to the Function3 held in state. Its result is dropped and
            // Unit returned.
            18 -> {
                val rowKey = p1 as String
                val index = p2 as Int
                val flag = p3 as Boolean
                (state.value as Function3<Any?, Any?, Any?, Any?>).invoke(rowKey, index, flag)
                Unit
            }
            // Cases 19, 22, 23, 24 and 26 never read p3, and those helpers make no U check.
            19 -> showAnimatedInfoBox(p1, p2, p3)
            20 -> showSubtitleCard(p1, p2, p3)
            21 -> showNullableSubtitle(p1, p2, p3)
            22 -> showAppVersion(p1, p2, p3)
            23 -> showUpdateInfo(p1, p2, p3)
            24 -> showLinkRow(p1, p2, p3)
            25 -> showHeaderSection(p1, p2, p3)
            26 -> showNullableTextRow(p1, p2, p3)
            27 -> showTagCard(p1, p2, p3)
            28 -> showCaptionCard(p1, p2, p3)
            else -> {
                val composer = p2 as a71
                val changed = p3 as Int
                val impl = composer as un2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val text = m57.O(2131823514, composer)
                    val style = (impl.j(xl9.a) as ul9).m
                    val color: Long
                    if (state.value as Boolean) {
                        impl.d0(-1377475140)
                        color = (impl.j(pw8.a) as he5).j
                    } else {
                        impl.d0(-1377474020)
                        color = (impl.j(pw8.a) as he5).l
                    }
                    // A single p(false) closes whichever d0 group the branch above opened.
                    impl.p(false)
                    ku8.b(text, c82.C0(baseModifier, 20f, 10f), color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
                } else {
                    impl.X()
                }
                Unit
            }
        }
    }
}

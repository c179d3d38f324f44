/*
 * Renders the body of one of two composable lambdas, kind 0 or kind 1, from values fixed at
 * construction. The primary constructor is private, so each public constructor sets kind and fixes
 * the runtime types of primary, secondary, tertiary, extra and content, which invoke casts back
 * for that kind. Kind 0 lays out a title, a card built with h57.b and a button built with i5a.e.
 * Kind 1 shows three LabeledSection blocks, an optional status message from DialogUiState and a
 * ButtonRow. Handlers are read with composerImpl.R() and, when newly built, handed to o0.
 */
package unnamed

// Two composable lambda bodies share this class; kind 0 is the card content, kind 1 the dialog content.
public class PluginContentLambda private constructor(
    val kind: Int,
    val stateHolder: n45<Any?>,
    val primary: Any?,
    val onAction: Function0<*>,
    val secondary: Any?,
    val tertiary: Any?,
    val extra: Any?,
    val content: Function<*>,
    val enabled: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 1; extra must be a DialogDetails and content a Function0, the types the dialog
     * branch casts back to.
     */
    public constructor(
        stateHolder: n45<Any?>,
        primary: n45<Any?>,
        onAction: Function0<*>,
        secondary: n45<Any?>,
        tertiary: n45<Any?>,
        extra: DialogDetails,
        content: Function0<*>,
        enabled: Boolean
    ) : this(1, stateHolder, primary, onAction, secondary, tertiary, extra, content, enabled)

    /**
     * Builds kind 0 with a String primary, an o68 secondary, a jg2 tertiary, a tg2 extra and a
     * Function1 content, the types the card branch casts to.
     */
    public constructor(
        enabled: Boolean,
        primary: String,
        onAction: Function0<*>,
        secondary: o68,
        tertiary: jg2,
        stateHolder: n45<Any?>,
        extra: tg2,
        content: Function1<*, *>
    ) : this(0, stateHolder, primary, onAction, secondary, tertiary, extra, content, enabled)

    /**
     * Returns Unit unless the status ordinal in kind 1 is out of range; composerArg must be an un2
     * and changedArg an Int, or the casts throw ClassCastException.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val text = primary as String
                val secondaryValue = secondary as o68
                val tertiaryValue = tertiary as jg2
                val requester = extra as tg2
                val onChange = content as Function1<*, *>
                val composer = composerArg as a71
                val changed = changedArg as Int
                // shouldCompose is false only when bits 0 and 4 of changed equal 16; changed = 17
                // or 0 both give true.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // The outer node follows a fixed order: the policy from k01.a, then h0, then
                    // k(nodeFactory) when S is true or r0 otherwise, then the o67 setters for
                    // policy, locals, hash, the hash check and modifier.
                    val modifierCompanion = d05.b
                    val paddedModifier = c82.B0(modifierCompanion, 20)
                    val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
                    val columnHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnModifier = ph0.K(composer, paddedModifier)
                    val nodeFactory = r61.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = r61.f
                    o67.U(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = r61.e
                    o67.U(composer, columnLocals, setLocals)
                    val setHash = r61.g
                    o67.U(composer, columnHash, setHash)
                    val setHashIfChanged = r61.h
                    o67.R(composer, setHashIfChanged)
                    val setModifier = r61.d
                    o67.U(composer, columnModifier, setModifier)
                    val title = m57.O(2131822982, composer)
                    val typographyLocal = xl9.a
                    val titleStyle = ((composer as un2).j(typographyLocal) as ul9).h
                    ku8.b(
                        title, null, lf3.K(composer).l, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65530
                    )
                    val spacing = AppSpacing.current
                    val mediumSpacing = spacing.medium
                    val smallSpacing = spacing.small
                    h37.c(composer, androidx.compose.foundation.layout.b.h(modifierCompanion, mediumSpacing))
                    val rowModifier = androidx.compose.foundation.layout.b.f(modifierCompanion, 1.0f)
                    // The inner node repeats the outer order with an h67.a policy spaced by
                    // medium, except that kb2.o receives the hash and both hash setters in one
                    // call.
                    val rowPolicy = h67.a(qv.g(spacing.medium), if0.q, composer, 48)
                    val rowHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val materializedRowModifier = ph0.K(composer, rowModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    o67.U(composer, rowPolicy, setMeasurePolicy)
                    o67.U(composer, rowLocals, setLocals)
                    kb2.o(rowHash, composer, setHash, composer, setHashIfChanged)
                    o67.U(composer, materializedRowModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        z73.a("invalid weight; must be greater than zero")
                    }
                    val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                    val weightModifier = jm3(weight, true)
                    val cardColors = jd0.j(lf3.K(composer).b, 0L, lf3.K(composer).b, 0L, composer, 0, 250)
                    val borderWidth = spacing.extraSmall
                    // The card border is built from two strokes that share the AppShapes corner
                    // radius: one of width extraSmall in the lf3.K color x, and one from lf3.M
                    // built from the small spacing value and 1.0.
                    val focusedStroke = i5a.d(lf3.K(composer).x, borderWidth)
                    val cornerRadius = AppShapes.current.cornerRadius
                    val focusedShape = c67.b(cornerRadius)
                    val focusedBorder = wc0(focusedStroke, focusedShape, 2)
                    val pressedStroke = lf3.M(composer).a(smallSpacing.value, 1.0f)
                    val pressedShape = c67.b(cornerRadius)
                    val cardBorder = jd0.g(focusedBorder, wc0(pressedStroke, pressedShape, 2), composer, 28)
                    val cardShape = jd0.w(c67.b(cornerRadius), composer, 30)
                    val cardScale = jd0.v(1.0f, 29)
                    // cardClick is built as sd6(5, stateHolder) only when R() returns y61.a;
                    // otherwise whatever R() returns is used as is, with no check of stateHolder.
                    var cardClick = composerImpl.R()
                    val stateHolder = this.stateHolder
                    val empty = y61.a
                    if (cardClick === empty) {
                        cardClick = sd6(5, stateHolder)
                        composerImpl.o0(cardClick)
                    }
                    val onCardClick = cardClick as Function0<*>
                    val onAction = this.onAction
                    // The card content comes from k over requester, both values, onAction,
                    // tertiaryValue, text, onChange and stateHolder.
                    h57.b(
                        onCardClick, weightModifier, null, false, 0.0f, cardShape, cardColors, cardScale, cardBorder,
                        null, null,
                        kj0.P(
                            -1402690950,
                            k(requester, secondaryValue, onAction, tertiaryValue, text, onChange, stateHolder),
                            composer
                        ),
                        composer, 6, 48, 1564
                    )
                    val enabled = this.enabled
                    // The button is enabled only when enabled is false and text has a
                    // non-whitespace character: enabled = false with "abc" gives true, with "  "
                    // gives false, and enabled = true always gives false.
                    val buttonEnabled = !enabled && !text.isBlank()
                    // Both yi6 blocks are built only when R() returns y61.a and take no inputs;
                    // yi6(0) goes to xp5.a0 and yi6(1) goes to nh7.b.
                    var firstBlock = composerImpl.R()
                    if (firstBlock === empty) {
                        firstBlock = yi6(0)
                        composerImpl.o0(firstBlock)
                    }
                    val semanticsModifier = xp5.a0(modifierCompanion, firstBlock as Function1<*, *>)
                    var secondBlock = composerImpl.R()
                    if (secondBlock === empty) {
                        secondBlock = yi6(1)
                        composerImpl.o0(secondBlock)
                    }
                    val buttonModifier = nh7.b(semanticsModifier, false, secondBlock as Function1<*, *>)
                    val containerColor = lf3.K(composer).h
                    val contentColor = lf3.K(composer).i
                    val buttonColors = qf0.b(
                        containerColor, lf3.K(composer).j, contentColor, lf3.K(composer).k, 0L, 0L, composer, 240
                    )
                    val buttonStroke = lf3.M(composer).a(smallSpacing.value, 1.0f)
                    val buttonShape = c67.a()
                    val buttonBorder = qf0.a(null, wc0(buttonStroke, buttonShape, 2), composer, 29)
                    // submit is rebuilt as n9(17, ...) when any of the f and h checks on onAction,
                    // secondaryValue and tertiaryValue returns true, or when R() returned y61.a;
                    // stateHolder is passed in but not checked.
                    val inputsChanged =
                        composerImpl.f(onAction) or composerImpl.f(secondaryValue) or composerImpl.h(tertiaryValue)
                    var submit = composerImpl.R()
                    if (inputsChanged || submit === empty) {
                        val action = n9(17, onAction, secondaryValue, tertiaryValue, stateHolder)
                        composerImpl.o0(action)
                        submit = action
                    }
                    i5a.e(
                        submit as Function0<*>, buttonModifier, buttonEnabled, null, null, buttonColors, buttonBorder,
                        null, kj0.P(1805609129, z8(enabled, 14), composer), composer, 0, 384, 3444
                    )
                    // These two p(true) calls match the two h0 calls above, one for each node
                    // begun in this branch.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            else -> {
                // These casts match the kind 1 constructor: primary, secondary and tertiary were
                // n45 holders, extra a DialogDetails and content a Function0.
                val firstState = primary as n45<Any?>
                val secondState = secondary as n45<Any?>
                val dialogState = tertiary as n45<Any?>
                val details = extra as DialogDetails
                val onDismiss = content as Function0<*>
                val composer = composerArg as a71
                val changed = changedArg as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // The three sections come in a fixed order: the first shows content from ak(5,
                    // stateHolder), the second from ak(6, firstState), and the third from s4 with
                    // onAction and secondState.
                    val firstTitle = m57.O(2131823219, composer)
                    val stateHolder = this.stateHolder
                    DialogComponents.LabeledSection(
                        firstTitle, kj0.P(-1662807624, ak(5, stateHolder), composer), composer, 48
                    )
                    DialogComponents.LabeledSection(
                        m57.O(2131823265, composer), kj0.P(690234543, ak(6, firstState), composer), composer, 48
                    )
                    val thirdTitle = m57.O(2131823245, composer)
                    val onAction = this.onAction
                    DialogComponents.LabeledSection(
                        thirdTitle, kj0.P(813138480, s4(onAction, secondState, 29), composer), composer, 48
                    )
                    // With no status, only the d0 call with key -218237801 and a p(false) run and
                    // no message is shown; a status takes the other key, and every path here that
                    // calls d0 also calls p(false).
                    val status = (dialogState.value as DialogUiState).status
                    if (status == null) {
                        composerImpl.d0(-218237801)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-218237800)
                        val message: String
                        // Each status ordinal maps to a string resource: 0, 1, 2 and 4 each have
                        // their own, 5 and 6 share one, and 3 formats its text with
                        // details.primaryValue() and secondaryValue(). Any other ordinal throws
                        // the Throwable that u84.t returns.
                        when (status.ordinal) {
                            0 -> message = kb2.f(composerImpl, -1727084813, 2131823230, composer, false)
                            1 -> message = kb2.f(composerImpl, -1727073032, 2131823232, composer, false)
                            2 -> message = kb2.f(composerImpl, -1727079846, 2131823233, composer, false)
                            // Only ordinal 3 calls d0 and p(false) itself around m57.P; the other
                            // cases pass a key and a resource id to kb2.f instead.
                            3 -> {
                                composerImpl.d0(-1727077111)
                                message = m57.P(
                                    2131823234,
                                    arrayOf<Any?>(details.primaryValue(), details.secondaryValue()),
                                    composer
                                )
                                composerImpl.p(false)
                            }
                            4 -> message = kb2.f(composerImpl, -1727082410, 2131823229, composer, false)
                            5, 6 -> message = kb2.f(composerImpl, -1727069611, 2131823231, composer, false)
                            else -> throw u84.t(composerImpl, -1727085853, false)
                        }
                        val typographyLocal = xl9.a
                        val localsComposer = composer as un2
                        // The message uses text style l from ul9 and color t from the he5 held
                        // under pw8.a.
                        val messageStyle = (localsComposer.j(typographyLocal) as ul9).l
                        ku8.b(
                            message, null, (localsComposer.j(pw8.a) as he5).t, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, messageStyle, composer, 0, 0, 65530
                        )
                        composerImpl.p(false)
                    }
                    val enabled = this.enabled
                    // The row content is e4 over dialogState, onDismiss, onAction and enabled, so
                    // it receives the same dialogState holder the status message was read from.
                    SettingsComponents.ButtonRow(
                        null, kj0.P(894526065, e4(5, dialogState, onDismiss, onAction, enabled), composer),
                        composer, 48, 1
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
        }
    }
}

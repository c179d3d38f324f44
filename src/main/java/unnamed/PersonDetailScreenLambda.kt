/*
 * Implements one Function3 whose two constructors pick one of two composable bodies through
 * variant: 0 lays out a person detail column with a header and an animated credits section, and 1
 * lays out a row of player control buttons. Both constructors fill the same Any? fields, but each
 * variant stores different values in them, and invoke casts them back according to variant. Each
 * body opens a layout node on the composer, applies its measure policy, locals and modifier, emits
 * its children, then closes the node with p(true). Lambdas handed to children are read back from
 * the composer and rebuilt only when their inputs change.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.IntOffset
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.PersonDetail

class PersonDetailScreenLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Either 0 or 1, set only by the constructors; it picks the branch invoke runs and so decides
     * how every other field is cast.
     */
    val variant: Int
    /**
     * Holds the PersonDetail in variant 0 and the primary click callback in variant 1.
     */
    val person: Any?
    val isExpanded: Boolean
    /**
     * Holds the expanded-state holder in variant 0 and the control-focused callback in variant 1.
     */
    val state: Any?
    val onBack: Any?
    val credits: Any?
    val palette: Any?
    val scope: w62
    /**
     * Holds the content state in variant 0 and the control-unfocused callback in variant 1.
     */
    val contentState: Any?
    val content: Any?
    val repository: Any?
    val callback: Function<*>
    /**
     * Holds the e15 focus state in variant 0 and the send click callback in variant 1.
     */
    val focusState: Any?

    constructor(
        person: PersonDetail,
        isExpanded: Boolean,
        state: nh4<Boolean>,
        onBack: Function1<*, *>,
        credits: List<*>,
        palette: mt5,
        scope: w62,
        contentState: nh4<*>,
        content: Function3<*, *, *, *>,
        repository: xt5,
        callback: Function1<*, *>,
        focusState: e15,
    ) {
        // Variant 0 stores each argument in the field of the same name, so the casts in the first
        // branch of invoke mirror these parameter types.
        variant = 0
        this.person = person
        this.isExpanded = isExpanded
        this.state = state
        this.onBack = onBack
        this.credits = credits
        this.palette = palette
        this.scope = scope
        this.contentState = contentState
        this.content = content
        this.repository = repository
        this.callback = callback
        this.focusState = focusState
    }

    /**
     * Each cast in a branch must match what that variant's constructor stored. If a constructor's
     * assignments change without the matching casts, the casts throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(animatedVisibilityScope: Any?, composerArg: Any?, changed: Any?): Any? {
        val baseModifier: Modifier = kd4.b
        // Compared by identity against values read with composerImpl.R(), to detect that a slot
        // holds nothing cached yet.
        val empty: Any = tz0.a
        when (variant) {
            0 -> {
                val detail = person as PersonDetail
                val expandedState = state as nh4<Boolean>
                val onToggle = onBack as Function1<*, *>
                val creditList = credits as List<*>
                val paletteValue = palette as mt5
                val contentStateValue = contentState as nh4<*>
                val contentFn = content as Function3<*, *, *, *>
                val repositoryValue = repository as xt5
                val callbackFn = callback as Function1<*, *>
                val focus = focusState as e15
                val composer = composerArg as vz0
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.b.c
                val columnPolicy: MeasurePolicy = ht0.a(yt.c, z80.s, composer, 0)
                val composerImpl = composer as qd2
                val compoundKeyHash = composerImpl.T.hashCode()
                val localMap: CompositionLocalMap = composerImpl.l()
                val materialized: Modifier = zs0.N(composer, fillMaxSize)
                val nodeFactory = mz0.b
                // Opens the layout node. When composerImpl.S is set, k is called with nodeFactory;
                // otherwise r0 is called. The jt7 calls below then set the measure policy, local
                // map, compound key hash and materialized modifier, in that order, and
                // composerImpl.p(true) at the end of the branch closes the node.
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                jt7.m(composer, columnPolicy, mz0.f)
                jt7.m(composer, localMap, mz0.e)
                jt7.m(composer, compoundKeyHash, mz0.g)
                jt7.l(composer, mz0.h)
                jt7.m(composer, materialized, mz0.d)
                // This is the holder's current value, passed to the header separately from the
                // isExpanded field.
                val expanded = expandedState.value as Boolean
                // The toggle lambda captures expandedState. A new one is built and stored with o0
                // when the composer reports that expandedState changed, or when the slot held the
                // empty marker.
                val stateChanged = composerImpl.f(expandedState)
                var toggleLambda = composerImpl.R()
                if (stateChanged || toggleLambda === empty) {
                    toggleLambda = j(12, expandedState)
                    composerImpl.o0(toggleLambda)
                }
                val onExpandedChange = toggleLambda as Function1<*, *>
                val expandedFlag = isExpanded
                // ExpandToggleLambda captures isExpanded, expandedState and onToggle, so it is
                // rebuilt when any one of the three checks reports a change.
                val clickChanged =
                    composerImpl.g(expandedFlag) or composerImpl.f(expandedState) or composerImpl.f(onToggle)
                var clickLambda = composerImpl.R()
                if (clickChanged || clickLambda === empty) {
                    clickLambda = ExpandToggleLambda(expandedFlag, onToggle, expandedState, 0)
                    composerImpl.o0(clickLambda)
                }
                // When isExpanded is true, the header gets baseModifier passed through kt0.a;
                // otherwise it gets baseModifier unchanged.
                PersonDetailHeader.render(
                    detail,
                    expandedFlag,
                    expanded,
                    onExpandedChange,
                    clickLambda as Function0<*>,
                    if (expandedFlag) kt0.a(baseModifier) else baseModifier,
                    composer,
                    0
                )
                // Credits show only when the list has items and the screen is not expanded. For
                // example, 5 credits with isExpanded false shows them, while an empty list or
                // isExpanded true hides them.
                val showCredits = !creditList.isEmpty() && !expandedFlag
                val fadeIn: EnterTransition = bw1.d(null, 3)
                val topAlignment: Alignment.Vertical = z80.p
                // The enter transition is fadeIn plus bw1.c at top alignment plus a spring slide.
                // The exit below mirrors it with bw1.e, bw1.j and slideOut.
                val enterBase: EnterTransition = fadeIn.plus(bw1.c(null, topAlignment, 13))
                var enterSizeLambda = composerImpl.R()
                // This slot has no change key, only the empty check, so the y80(20) lambda is
                // built once and read back on later invokes; the y80(21) exit lambda follows the
                // same rule.
                if (enterSizeLambda === empty) {
                    enterSizeLambda = y80(20)
                    composerImpl.o0(enterSizeLambda)
                }
                val initialSize = enterSizeLambda as Function1<*, *>
                val one = 1L
                // Packed (1, 1) size used as the animation's visibility threshold
                val unitSize = (one and 0xffffffffL) or (one shl 32)
                // The enter and exit springs are built from identical arguments, but as separate
                // objects.
                val enterSpec: SpringSpec<IntOffset> = mk2.j0(0.0f, 400.0f, IntOffset(unitSize), 1)
                val enterSize = kb0(6, initialSize)
                val enter: EnterTransition = enterBase.plus(slideIn(enterSpec, enterSize))
                val exitBase: ExitTransition = bw1.e(null, 3).a(bw1.j(null, topAlignment, 13))
                var exitSizeLambda = composerImpl.R()
                if (exitSizeLambda === empty) {
                    exitSizeLambda = y80(21)
                    composerImpl.o0(exitSizeLambda)
                }
                val targetSize = exitSizeLambda as Function1<*, *>
                val exitSpec: SpringSpec<IntOffset> = mk2.j0(0.0f, 400.0f, IntOffset(unitSize), 1)
                val exitSize = kb0(8, targetSize)
                // showCredits and the two transitions go to OverlaySupport.animatedVisibility. The
                // content is PersonCreditsLambda over the remaining variant 0 fields, wrapped by
                // ix0.G under a fixed key.
                OverlaySupport.animatedVisibility(
                    showCredits,
                    null,
                    enter,
                    exitBase.plus(slideOut(exitSpec, exitSize)),
                    null,
                    ix0.G(
                        -1504800692,
                        PersonCreditsLambda(
                            creditList,
                            paletteValue,
                            scope,
                            contentStateValue,
                            contentFn,
                            repositoryValue,
                            callbackFn,
                            focus
                        ),
                        composer
                    ),
                    composer,
                    1600518,
                    18
                )
                // Closes the column node opened by h0 before returning.
                composerImpl.p(true)
                return Unit
            }
            else -> {
                // Variant 1 casts each field back to what the second constructor put there, so
                // these local names, not the field names, tell what each value is.
                val onPrimaryClick = person as Function0<*>
                val onControlFocused = state as Function0<*>
                val onControlUnfocused = contentState as Function0<*>
                val painter = onBack as AsyncImagePainter
                val onAspectRatioClick = callback as Function0<*>
                val onSecondaryClick = credits as Function0<*>
                val onTertiaryClick = palette as Function0<*>
                val lastControlFocus = content as w62
                val playerState = repository as PlayerUiState
                val onSendClick = focusState as Function0<*>
                val composer = composerArg as vz0
                val arrangement: Arrangement.Horizontal = yt.a
                val rowPolicy: MeasurePolicy = xb6.a(yt.g(xs4.a.d), z80.q, composer, 48)
                val composerImpl = composer as qd2
                val compoundKeyHash = composerImpl.T.hashCode()
                val localMap: CompositionLocalMap = composerImpl.l()
                val materialized: Modifier = zs0.N(composer, baseModifier)
                val nodeFactory = mz0.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                jt7.m(composer, rowPolicy, mz0.f)
                jt7.m(composer, localMap, mz0.e)
                jt7.m(composer, compoundKeyHash, mz0.g)
                jt7.l(composer, mz0.h)
                jt7.m(composer, materialized, mz0.d)
                // All four buttons follow the same steps: an icon, a label from yz3.N with a
                // numeric id, and a click lambda built by g with its own tag and kept until its
                // callback changes. They all share focusRequester and the focused and unfocused
                // callbacks.
                val primaryIcon: ImageVector = r66.B()
                val primaryLabel = yz3.N(2131821042, composer)
                val primaryChanged = composerImpl.f(onPrimaryClick)
                var primaryClick = composerImpl.R()
                if (primaryChanged || primaryClick === empty) {
                    primaryClick = g(15, onPrimaryClick)
                    composerImpl.o0(primaryClick)
                }
                val primaryClickFn = primaryClick as Function0<*>
                // scope serves as the focus requester for every control in this row, including the
                // send button.
                val focusRequester = scope
                PlayerControls.iconButton(
                    primaryIcon, null, primaryLabel, primaryClickFn, null, focusRequester, false,
                    onControlFocused, onControlUnfocused, composer, 0, 82
                )
                // The vector lives in c15.N, so it is built on the first invoke that finds the
                // slot null and read from there afterwards.
                var aspectIcon = c15.N
                if (aspectIcon == null) {
                    // Builds and caches the Filled.AspectRatio vector icon
                    val builder = zt2("Filled.AspectRatio", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val emptyPath = vp8.a
                    val fill = q77(ks0.b)
                    val path = fm(4)
                    path.o(19.0f, 12.0f)
                    path.l(-2.0f)
                    path.s(3.0f)
                    path.l(-3.0f)
                    path.s(2.0f)
                    path.l(5.0f)
                    path.s(-5.0f)
                    path.h()
                    path.o(7.0f, 9.0f)
                    path.l(3.0f)
                    path.m(10.0f, 7.0f)
                    path.m(5.0f, 7.0f)
                    path.s(5.0f)
                    path.l(2.0f)
                    path.m(7.0f, 9.0f)
                    path.h()
                    path.o(21.0f, 3.0f)
                    path.m(3.0f, 3.0f)
                    path.j(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.s(14.0f)
                    path.j(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.l(18.0f)
                    path.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.m(23.0f, 5.0f)
                    path.j(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.h()
                    path.o(21.0f, 19.01f)
                    path.m(3.0f, 19.01f)
                    path.m(3.0f, 4.99f)
                    path.l(18.0f)
                    path.s(14.02f)
                    path.h()
                    // path.e is added to the builder with fill, and builder.b() then produces the
                    // ImageVector that is stored below.
                    zt2.a(builder, path.e, 0, fill)
                    aspectIcon = builder.b()
                    c15.N = aspectIcon
                }
                val aspectLabel = yz3.N(2131821012, composer)
                val aspectChanged = composerImpl.f(onAspectRatioClick)
                var aspectClick = composerImpl.R()
                if (aspectChanged || aspectClick === empty) {
                    aspectClick = g(16, onAspectRatioClick)
                    composerImpl.o0(aspectClick)
                }
                // Unlike the other three buttons, the aspect button also gets painter as its
                // second argument, and it passes 64 and 80 where the others pass their own flags.
                PlayerControls.iconButton(
                    aspectIcon, painter, aspectLabel, aspectClick as Function0<*>, null, focusRequester, false,
                    onControlFocused, onControlUnfocused, composer, 64, 80
                )
                val secondaryIcon: ImageVector = ik3.M()
                val secondaryLabel = yz3.N(2131821039, composer)
                val secondaryChanged = composerImpl.f(onSecondaryClick)
                var secondaryClick = composerImpl.R()
                if (secondaryChanged || secondaryClick === empty) {
                    secondaryClick = g(17, onSecondaryClick)
                    composerImpl.o0(secondaryClick)
                }
                PlayerControls.iconButton(
                    secondaryIcon, null, secondaryLabel, secondaryClick as Function0<*>, null, focusRequester, false,
                    onControlFocused, onControlUnfocused, composer, 0, 82
                )
                val tertiaryIcon: ImageVector = ng0.i0()
                val tertiaryLabel = yz3.N(2131821054, composer)
                val tertiaryChanged = composerImpl.f(onTertiaryClick)
                var tertiaryClick = composerImpl.R()
                if (tertiaryChanged || tertiaryClick === empty) {
                    tertiaryClick = g(18, onTertiaryClick)
                    composerImpl.o0(tertiaryClick)
                }
                // Only the tertiary button receives lastControlFocus, in its fifth argument slot.
                PlayerControls.iconButton(
                    tertiaryIcon, null, tertiaryLabel, tertiaryClick as Function0<*>, lastControlFocus, focusRequester,
                    false, onControlFocused, onControlUnfocused, composer, 0, 66
                )
                // Both branches open a group with their own key through d0 and close it with
                // p(false). This keeps open and close calls paired, and the two outcomes occupy
                // distinct groups.
                if (playerState.showSendButton) {
                    composerImpl.d0(-1864063986)
                    val sendLabel = playerState.sendButtonLabel
                    val status = playerState.sendStatus
                    // canSend is false while status is Sending or Sent, and true for any other
                    // status.
                    val canSend = status != SendStatus.Sending && status != SendStatus.Sent
                    PlayerControls.sendStatusButton(
                        sendLabel, isExpanded, onSendClick, canSend, focusRequester,
                        onControlFocused, onControlUnfocused, composer, 0
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(-1863327860)
                    composerImpl.p(false)
                }
                // Closes the row node opened by h0.
                composerImpl.p(true)
                return Unit
            }
        }
    }

    /**
     * Variant 1 stores its twelve arguments in the variant 0 fields under unrelated names, so the
     * cast for each field in invoke must name the type assigned here.
     */
    constructor(
        onPrimaryClick: Function0<*>,
        scope: w62,
        onControlFocused: Function0<*>,
        onControlUnfocused: Function0<*>,
        painter: AsyncImagePainter,
        onAspectRatioClick: Function0<*>,
        onSecondaryClick: Function0<*>,
        onTertiaryClick: Function0<*>,
        lastControlFocus: w62,
        playerState: PlayerUiState,
        isExpanded: Boolean,
        onSendClick: Function0<*>,
    ) {
        variant = 1
        person = onPrimaryClick
        this.scope = scope
        state = onControlFocused
        contentState = onControlUnfocused
        onBack = painter
        callback = onAspectRatioClick
        credits = onSecondaryClick
        palette = onTertiaryClick
        content = lastControlFocus
        repository = playerState
        // isExpanded keeps its meaning in this variant and is handed to sendStatusButton.
        this.isExpanded = isExpanded
        focusState = onSendClick
    }
}

/*
 * Renders one of two Compose contents, chosen by caseId. Only the two secondary constructors set
 * caseId: 0 gives the pairing dialog body and 1 gives a row of menu items. Both constructors put
 * their arguments into the same thirteen shared fields, so a field's name does not say what it
 * holds, and invoke casts each field back to the type its case stored there. In case 0, invoke
 * shows one of three things: a loading line, a busy row, or the pairing code and status section.
 * It then always adds the buttons built by DialogButtonsLambda. In case 1, it lays out a fixed
 * order of menu items through MenuItems, plus an extra item and a send item when their inputs
 * allow them.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImagePainter

/**
 * Composable content with two variants: case 0 draws the pairing dialog body,
 * case 1 draws the row of menu items.
 */
class DialogContentLambda4 private constructor(
    val caseId: Int,
    val onDismiss: Function0<*>,
    val state: Any?,
    val onConfirm: Function0<*>,
    val sourceState: Any?,
    val painterState: Any?,
    val progressState: Any?,
    val retryAction: Any?,
    val message: Any?,
    val successStatus: Any?,
    val warningStatus: Any?,
    val showLoading: Boolean,
    val errorStatus: Any?,
    val expandedState: n45<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the menu variant (caseId 1). Here state holds the tg2 given to every item, and
     * sourceState and onConfirm are passed to every item. painterState holds the painter for the
     * aspect ratio item and progressState holds that item's action. retryAction holds the optional
     * extra item's action. message holds the last item's action and successStatus that item's own
     * tg2. warningStatus holds the MenuState and errorStatus the send action.
     */
    constructor(
        onDismiss: Function0<*>,
        state: tg2,
        onConfirm: Function0<*>,
        sourceState: Function0<*>,
        painterState: AsyncImagePainter,
        progressState: Function0<*>,
        retryAction: Function0<*>?,
        message: Function0<*>,
        successStatus: tg2?,
        warningStatus: MenuState,
        showLoading: Boolean,
        errorStatus: Function0<*>,
        expandedState: n45<Any?>
    ) : this(
        caseId = 1,
        onDismiss = onDismiss,
        state = state,
        onConfirm = onConfirm,
        sourceState = sourceState,
        painterState = painterState,
        progressState = progressState,
        retryAction = retryAction,
        message = message,
        successStatus = successStatus,
        warningStatus = warningStatus,
        showLoading = showLoading,
        errorStatus = errorStatus,
        expandedState = expandedState
    )

    /**
     * Builds the pairing dialog variant (caseId 0). Here message holds the busy row's text and
     * sourceState holds the PairingCode state. painterState holds the status text state and
     * progressState the status busy flag. retryAction holds the state passed to the buttons.
     * successStatus, warningStatus and errorStatus hold the three strings that switch the status
     * color.
     */
    constructor(
        showLoading: Boolean,
        state: LinkTarget,
        expandedState: n45<Any?>,
        message: String,
        sourceState: n45<Any?>,
        painterState: n45<Any?>,
        successStatus: String,
        warningStatus: String,
        errorStatus: String,
        progressState: n45<Any?>,
        onDismiss: Function0<*>,
        onConfirm: Function0<*>,
        retryAction: n45<Any?>
    ) : this(
        caseId = 0,
        onDismiss = onDismiss,
        state = state,
        onConfirm = onConfirm,
        sourceState = sourceState,
        painterState = painterState,
        progressState = progressState,
        retryAction = retryAction,
        message = message,
        successStatus = successStatus,
        warningStatus = warningStatus,
        showLoading = showLoading,
        errorStatus = errorStatus,
        expandedState = expandedState
    )

    /**
     * p2 must be an a71 that is also a un2, or the casts throw ClassCastException. Case 0 also
     * needs p1 to be a ColumnScope and p3 an Int, while case 1 ignores both. Both cases return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = d05.b
        // Sentinel compared by identity with what un.R() returns below. A match means nothing is
        // stored yet, so the value is built and handed to un.o0.
        val empty = y61.a
        return when (caseId) {
            0 -> {
                val target = state as LinkTarget
                val loadingText = message as String
                val codeState = sourceState as n45<Any?>
                val statusState = painterState as n45<Any?>
                val success = successStatus as String
                val warning = warningStatus as String
                val error = errorStatus as String
                val statusBusyState = progressState as n45<Any?>
                val retryState = retryAction as n45<Any?>
                val scope = p1 as ColumnScope
                val composer = p2 as a71
                var changed = p3 as Int
                val centerVertically = if0.q
                val centerHorizontally = if0.t
                // When the bits under mask 6 are all clear, one is set from un.f(scope): 4 when it
                // returns true, 2 otherwise. For example, changed 0 with a false result becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as un2).f(scope)) 4 else 2
                }
                // Worked values: changed 2 gives 2 and 0x13 = 2, so shouldRender is true. Changed
                // 18 gives 18, so it is false. un.U then gets this flag with the lowest bit of
                // changed, and its answer picks between drawing and un.X().
                val shouldRender = (changed and 0x13) != 18
                val un = composer as un2
                if (un.U(changed and 1, shouldRender)) {
                    // The branches are checked in order and only one runs. showLoading wins over
                    // expandedState, and the pairing section appears only when both are false. The
                    // loading line formats target.name into its text.
                    if (showLoading) {
                        un.d0(191764218)
                        val text = m57.P(2131821591, arrayOf<Any?>(target.name), composer)
                        val style = (un.j(xl9.a) as ul9).k
                        val color = (un.j(pw8.a) as he5).m
                        ku8.b(text, androidx.compose.foundation.layout.b.f(modifier, 1.0f), color, 0L, null, null, 0L,
                            dr8(3), 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65016)
                        un.p(false)
                    } else if (expandedState.value as Boolean) {
                        un.d0(192134389)
                        val rowModifier = androidx.compose.foundation.layout.b.f(modifier, 1.0f)
                        val measurePolicy = h67.a(qv.h(mg5.a.f, centerHorizontally), centerVertically, composer, 48)
                        val compositeKeyHash = un.T.hashCode()
                        val localMap = un.l()
                        val materialized = ph0.K(composer, rowModifier)
                        val factory = r61.b
                        // The same setup sequence is used by all three rows in this file: un.h0(),
                        // then un.k(factory) when un.S is true or un.r0() otherwise, then five o67
                        // calls. Each sequence is later matched by un.p(true).
                        un.h0()
                        if (un.S) {
                            un.k(factory)
                        } else {
                            un.r0()
                        }
                        o67.U(composer, measurePolicy, r61.f)
                        o67.U(composer, localMap, r61.e)
                        o67.U(composer, compositeKeyHash, r61.g)
                        o67.R(composer, r61.h)
                        o67.U(composer, materialized, r61.d)
                        f04.a(androidx.compose.foundation.layout.b.n(modifier, 18f), 0L, composer, 6, 2)
                        val style = (un.j(xl9.a) as ul9).k
                        ku8.b(loadingText, null, (un.j(pw8.a) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, style, composer, 0, 0, 65530)
                        un.p(true)
                        un.p(false)
                    } else {
                        un.d0(192755071)
                        // A null code skips the image and the details, but the status section
                        // below still runs.
                        val code = codeState.value as PairingCode?
                        if (code == null) {
                            un.d0(192745119)
                            un.p(false)
                        } else {
                            val url = code.url
                            un.d0(192745120)
                            val urlChanged = un.f(url)
                            var cached = un.R()
                            if (urlChanged || cached === empty) {
                                // Bitmap generated from the url, remembered per url; null when generation fails
                                cached = runCatching { if0.c(420, 1, url) }.getOrNull() as Bitmap?
                                un.o0(cached)
                            }
                            val bitmap = cached as Bitmap?
                            val title = m57.O(2131821594, composer)
                            val style = (un.j(xl9.a) as ul9).k
                            val color = (un.j(pw8.a) as he5).m
                            ku8.b(title, androidx.compose.foundation.layout.b.f(modifier, 1.0f), color, 0L, null, null,
                                0L, dr8(3), 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65016)
                            // runCatching turns any exception from if0.c into a null bitmap, so a
                            // failed generation only drops the image. The title and
                            // PairingCodeDetails are still shown.
                            if (bitmap != null) {
                                un.d0(965270865)
                                val image = hj(bitmap)
                                val description = m57.O(2131821094, composer)
                                // The scope from p1 supplies the align call, which centers the
                                // image horizontally in the column.
                                kj0.h(image, description,
                                    androidx.compose.foundation.layout.b.n(with(scope) { Modifier.align(centerHorizontally) }, 196f), na1.b,
                                    composer, 24576, 232)
                                un.p(false)
                            } else {
                                un.d0(965671602)
                                un.p(false)
                            }
                            // Runs whether or not a bitmap was produced, with the same url that
                            // keys the stored bitmap.
                            PairingCodeDetails.show(code.code, url, androidx.compose.foundation.layout.b.f(modifier, 1.0f),
                                composer, 384)
                            un.p(false)
                        }
                        // The status row appears whenever the status state holds a non-null
                        // string, whatever the pairing code is.
                        val status = statusState.value as String?
                        if (status == null) {
                            un.d0(194072291)
                            un.p(false)
                        } else {
                            un.d0(194072292)
                            val rowModifier = androidx.compose.foundation.layout.b.f(modifier, 1.0f)
                            val spacing = mg5.a
                            val measurePolicy = h67.a(qv.h(spacing.e, centerHorizontally), centerVertically, composer, 48)
                            val compositeKeyHash = un.T.hashCode()
                            val localMap = un.l()
                            val materialized = ph0.K(composer, rowModifier)
                            val factory = r61.b
                            un.h0()
                            if (un.S) {
                                un.k(factory)
                            } else {
                                un.r0()
                            }
                            o67.U(composer, measurePolicy, r61.f)
                            o67.U(composer, localMap, r61.e)
                            o67.U(composer, compositeKeyHash, r61.g)
                            o67.R(composer, r61.h)
                            o67.U(composer, materialized, r61.d)
                            // f04.a comes before the status text only while statusBusyState holds
                            // true. Its size comes from mg5.a.g.
                            if (statusBusyState.value as Boolean) {
                                un.d0(1891996126)
                                f04.a(androidx.compose.foundation.layout.b.n(modifier, spacing.g), 0L, composer, 0, 2)
                                un.p(false)
                            } else {
                                un.d0(1892104719)
                                un.p(false)
                            }
                            val style = (un.j(xl9.a) as ul9).l
                            val color: Long
                            // Kotlin's != compares string contents. If status equals warning, the
                            // second test fails and the else branch picks color t, and the same
                            // holds for success or error. Any other text uses color m.
                            if (status != success && status != warning && status != error) {
                                un.d0(1892457592)
                                color = (un.j(pw8.a) as he5).m
                                un.p(false)
                            } else {
                                un.d0(1892373024)
                                color = (un.j(pw8.a) as he5).t
                                un.p(false)
                            }
                            ku8.b(status, null, color, 0L, null, null, 0L, dr8(3), 0L, 0, false, 0, 0, null, style,
                                composer, 0, 0, 65018)
                            un.p(true)
                            un.p(false)
                        }
                        un.p(false)
                    }
                    // Reached after whichever branch ran, so the buttons appear in the loading,
                    // busy and pairing states alike. DialogButtonsLambda also gets the retry and
                    // code states and expandedState.
                    uo7.e(centerHorizontally,
                        kj0.P(303143839,
                            DialogButtonsLambda(onDismiss, showLoading, onConfirm, retryState, expandedState, codeState),
                            composer),
                        composer, 54, 0)
                } else {
                    // Taken when un.U returns false. Nothing in this case is drawn or stored on
                    // that pass.
                    un.X()
                }
                Unit
            }
            else -> {
                // Any caseId other than 0 lands here, though the constructors only produce 1.
                // Every item shares the row set up below and gets focusRequester, confirm and
                // itemAction in the same slots.
                val focusRequester = state as tg2
                val itemAction = sourceState as Function0<*>
                val painter = painterState as AsyncImagePainter
                val aspectAction = progressState as Function0<*>
                val extraAction = retryAction as Function0<*>?
                val lastItemAction = message as Function0<*>
                val lastFocusRequester = successStatus as tg2?
                val menuState = warningStatus as MenuState
                val sendAction = errorStatus as Function0<*>
                val composer = p2 as a71
                val measurePolicy = h67.a(qv.g(mg5.a.d), if0.q, composer, 48)
                val un = composer as un2
                val compositeKeyHash = un.T.hashCode()
                val localMap = un.l()
                val materialized = ph0.K(composer, modifier)
                val factory = r61.b
                un.h0()
                if (un.S) {
                    un.k(factory)
                } else {
                    un.r0()
                }
                o67.U(composer, measurePolicy, r61.f)
                o67.U(composer, localMap, r61.e)
                o67.U(composer, compositeKeyHash, r61.g)
                o67.R(composer, r61.h)
                o67.U(composer, materialized, r61.d)
                val firstIcon = zn6.q()
                val firstLabel = m57.O(2131821092, composer)
                val dismiss = onDismiss
                // The dismiss wrapper ClickLambda(22, ...) is rebuilt only when un.f(dismiss)
                // reports true or nothing is stored. Otherwise the stored one is reused. The
                // aspect and last items follow the same pattern with 23 and 24.
                val dismissChanged = un.f(dismiss)
                var firstClick = un.R()
                if (dismissChanged || firstClick === empty) {
                    firstClick = ClickLambda(22, dismiss)
                    un.o0(firstClick)
                }
                val confirm = onConfirm
                MenuItems.item(firstIcon, null, firstLabel, firstClick as Function0<*>, null, focusRequester, false,
                    confirm, itemAction, 0L, composer, 0, 594)
                // gp5.P is a shared static slot. The first call that finds it null builds the icon
                // from the fixed path data below and stores it. Every later call reuses it and
                // skips the path work.
                var aspectIcon = gp5.P
                if (aspectIcon == null) {
                    val builder = l43("Filled.AspectRatio", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = r68(oz0.b)
                    val path = dv(2)
                    path.l(19.0f, 12.0f)
                    path.i(-2.0f)
                    path.p(3.0f)
                    path.i(-3.0f)
                    path.p(2.0f)
                    path.i(5.0f)
                    path.p(-5.0f)
                    path.e()
                    path.l(7.0f, 9.0f)
                    path.i(3.0f)
                    path.j(10.0f, 7.0f)
                    path.j(5.0f, 7.0f)
                    path.p(5.0f)
                    path.i(2.0f)
                    path.j(7.0f, 9.0f)
                    path.e()
                    path.l(21.0f, 3.0f)
                    path.j(3.0f, 3.0f)
                    path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.p(14.0f)
                    path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.i(18.0f)
                    path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.j(23.0f, 5.0f)
                    path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.e()
                    path.l(21.0f, 19.01f)
                    path.j(3.0f, 19.01f)
                    path.j(3.0f, 4.99f)
                    path.i(18.0f)
                    path.p(14.02f)
                    path.e()
                    l43.a(builder, path.b, 0, fill)
                    aspectIcon = builder.b()
                    gp5.P = aspectIcon
                }
                val aspectLabel = m57.O(2131821058, composer)
                val aspectChanged = un.f(aspectAction)
                var aspectClick = un.R()
                if (aspectChanged || aspectClick === empty) {
                    aspectClick = ClickLambda(23, aspectAction)
                    un.o0(aspectClick)
                }
                // The only item given a non-null painter in its second slot.
                MenuItems.item(aspectIcon, painter, aspectLabel, aspectClick as Function0<*>, null, focusRequester,
                    false, confirm, itemAction, 0L, composer, 64, 592)
                val thirdIcon = m57.D()
                val thirdLabel = m57.O(2131821107, composer)
                // Unlike the other wrappers this one has no key check. StateLambda(3,
                // expandedState) is created once, when nothing is stored, and then reused.
                var thirdClick = un.R()
                if (thirdClick === empty) {
                    thirdClick = StateLambda(3, expandedState)
                    un.o0(thirdClick)
                }
                MenuItems.item(thirdIcon, null, thirdLabel, thirdClick as Function0<*>, null, focusRequester, false,
                    confirm, itemAction, 0L, composer, 3072, 594)
                // The extra item appears only when a non-null action was given. That action is
                // passed straight through, with no stored wrapper.
                if (extraAction == null) {
                    un.d0(2046705869)
                    un.p(false)
                } else {
                    un.d0(2046705870)
                    MenuItems.item(z14.s(), null, m57.O(2131821089, composer), extraAction, null, focusRequester,
                        false, confirm, itemAction, 0L, composer, 0, 594)
                    un.p(false)
                }
                val lastIcon = vn0.S()
                val lastLabel = m57.O(2131821105, composer)
                val lastChanged = un.f(lastItemAction)
                var lastClick = un.R()
                if (lastChanged || lastClick === empty) {
                    lastClick = ClickLambda(24, lastItemAction)
                    un.o0(lastClick)
                }
                // The only item that passes lastFocusRequester, which may be null, in the fifth
                // slot. Every other item passes null there.
                MenuItems.item(lastIcon, null, lastLabel, lastClick as Function0<*>, lastFocusRequester,
                    focusRequester, false, confirm, itemAction, 0L, composer, 0, 578)
                // The send item reads its text and status from menuState and also gets showLoading
                // and the send action. When showSendItem is false, nothing is added.
                if (menuState.showSendItem) {
                    un.d0(2047992773)
                    val sendText = menuState.sendText
                    val sendStatus = menuState.sendStatus
                    // The send item is disabled while a send is in progress or already done
                    val enabled = sendStatus != SendStatus.Sending && sendStatus != SendStatus.Sent
                    MenuItems.sendItem(sendText, showLoading, sendAction, enabled, focusRequester, confirm,
                        itemAction, composer, 0)
                    un.p(false)
                } else {
                    un.d0(2048728899)
                    un.p(false)
                }
                // Matches the un.h0() that set up this row, the same way case 0 closes its inner
                // rows.
                un.p(true)
                Unit
            }
        }
    }
}

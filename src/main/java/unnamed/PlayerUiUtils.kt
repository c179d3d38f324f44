/*
 * Builds the player's panels, and adds small helpers for vector icons, artwork bitmaps, Bundle
 * binders, media session tokens and a drift measure. The panels are a confirmation dialog and
 * panel, stepper rows of two step buttons, an ambient overlay with a slideshow, and an audio track
 * dialog with its track list, items and audio settings controls. The UI functions share one shape.
 * Per-argument checks on the composer fill a dirty mask of three-bit fields, and the result of
 * comp.U on that mask decides whether the body runs or comp.X() is called instead. Callbacks and
 * effects are reused from comp.R() unless it returns y61.a or an input reported a change.
 * AudioSettingsControls places three StepperSettingRow calls, each placing two StepButton calls,
 * and picks tg2 focus handles from the enabled flags so that focus moves between rows land on
 * enabled buttons.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.view.View
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.versionedparcelable.ParcelImpl

import com.sysalin.tv.domain.model.AmbientModeSettings

import java.lang.reflect.Method
import java.util.Locale

import kotlinx.coroutines.flow.asStateFlow

var parcelableMethod: Method? = null
var parcelableMethodChecked: Boolean = false
/**
 * The Filled.Add vector built by filledAddIcon is kept here after its first call; while this is
 * null, the next call builds and stores a new one.
 */
var addIcon: m43? = null
var cachedIcon: m43? = null
/**
 * Holds the vector built by filledBookmarkBorderIcon in the same way, so that path is only built
 * while this field is still null.
 */
var bookmarkBorderIcon: m43? = null

val lock: Any = Any()

/**
 * Shows the dialog through uo7.k with the same two m57.O strings as ConfirmationPanel, so both
 * show the same texts. Its content is h(onConfirm, onCancel, 0), and a g(0, onBack) wrapper goes
 * to i02.a with false as its first argument.
 */
fun ConfirmationDialog(onConfirm: Function0<*>, onCancel: Function0<*>, onBack: Function0<*>, composer: a71, changed: Int) {
    val comp = composer as un2
    comp.f0(-522364844)
    // Each argument owns a field of the dirty mask: 4 or 2 for onConfirm, 32 or 16 for onCancel
    // and 256 or 128 for onBack, the higher value when comp.h returns true for it. changed is ORed
    // in without testing its fields first, so all three checks run on every call, unlike
    // ConfirmationPanel.
    val dirty = (if (comp.h(onConfirm)) 4 else 2) or changed or (if (comp.h(onCancel)) 32 else 16) or
        (if (comp.h(onBack)) 256 else 128)
    // 0x93 keeps bit 0 and the low bit of each field, and 146 is 2 + 16 + 128, so U's second
    // argument is false only when all three checks gave the low value and bit 0 is clear. Example
    // with changed 0: a changed onBack gives 2 + 16 + 256 = 274, which masks to 18 and so differs
    // from 146.
    if (comp.U(dirty and 1, (dirty and 0x93) != 146)) {
        // True when the onBack field reads 256, its high value. Then, or when R returns y61.a on
        // first use, a new g(0, onBack) is built and stored with o0, so the wrapper given to i02.a
        // holds the current onBack instead of an earlier one.
        val backChanged = (dirty and 0x380) == 256
        var backHandler = comp.R()
        if (backChanged || backHandler === y61.a) {
            backHandler = g(0, onBack)
            comp.o0(backHandler)
        }
        i02.a(false, backHandler as Function0<*>, comp, 0, 1)
        uo7.k(m57.O(2131820581, comp), m57.O(2131820578, comp), false,
            kj0.P(-159147950, h(onConfirm, onCancel, 0), comp), comp, 3072, 4)
    } else {
        comp.X()
    }
    // Whether the body ran or was skipped, a scope returned by comp.u() gets an object in d built
    // from the original arguments and changed, not dirty; the same closing step ends the other UI
    // functions in this file.
    val scope = comp.u()
    if (scope != null) {
        scope.d = i(onConfirm, onCancel, onBack, changed, 0)
    }
}

/**
 * Lays out a full-size column with 14f spacing. It holds the two strings through uo7.c, then a
 * full-width element with weight 1.0 whose content k(...) gets the scroller, scroll state,
 * bringIntoView value, focus requester, focus modifier and both callbacks.
 */
fun ConfirmationPanel(onConfirm: Function0<*>, onCancel: Function0<*>, initialFocus: tg2?, composer: a71, changed: Int, defaults: Int) {
    val comp = composer as un2
    comp.f0(-250442466)
    // A field is only computed when changed leaves it zero: bits 1–2 for onConfirm, 4–5 for
    // onCancel and 7–8 for initialFocus. A field the caller already filled is kept as is and its
    // check is skipped.
    var dirty = if ((changed and 6) == 0) (if (comp.h(onConfirm)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.h(onCancel)) 32 else 16)
    }
    // Bit value 4 of defaults marks initialFocus as omitted: its field becomes 0x180 without
    // calling comp.f, and the body then sets focusRequester to null whatever was passed.
    val focusDefault = defaults and 4
    var focusRequester = initialFocus
    if (focusDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.f(initialFocus)) 256 else 128)
    }
    if (comp.U(dirty and 1, (dirty and 0x93) != 146)) {
        if (focusDefault != 0) {
            // Because focusRequester is reassigned here, a defaulted call stores null in scope.d
            // at the end, while a skipped body keeps the caller's initialFocus there.
            focusRequester = null
        }
        val context = comp.j(LocalContext) as Context
        val scrollState = xp5.n0(comp)
        // The focused holder is created once with a67.N(false) and not replaced. Both the focus
        // handler j(0, focused), attached through c82.z0, and the scroller o(...) receive this
        // same holder, which is how they share the focus value.
        var focusedHolder = comp.R()
        val empty = y61.a
        if (focusedHolder === empty) {
            focusedHolder = a67.N(false)
            comp.o0(focusedHolder)
        }
        val focused = focusedHolder as n45<Any?>
        var onFocusChange = comp.R()
        if (onFocusChange === empty) {
            onFocusChange = j(0, focused)
            comp.o0(onFocusChange)
        }
        val base = d05.b
        val focusModifier = c82.z0(base, onFocusChange as Function1<*, *>)
        val bringIntoView = comp.j(ne0.a) as le0
        // The scroller captures scrollState and bringIntoView, so it is rebuilt when comp.f
        // reports either as changed; focused is not checked because its holder is only created
        // when R returns y61.a.
        val scrollerChanged = comp.f(scrollState) or comp.f(bringIntoView)
        var scrollerHolder = comp.R()
        if (scrollerChanged || scrollerHolder === empty) {
            scrollerHolder = o(bringIntoView, scrollState, focused)
            comp.o0(scrollerHolder)
        }
        val scroller = scrollerHolder as o
        val fillSize = androidx.compose.foundation.layout.b.d(base, 1.0f)
        val columnPolicy = k01.a(qv.g(14f), if0.s, comp, 6)
        // keyHash, localMap and materialized are computed before the node is emitted and written
        // into it right after. This goes through o67.U with r61.f, r61.e, r61.g and r61.d, with
        // o67.R and r61.h in between. The same sequence, sometimes with lq0.u for the key step,
        // follows every h0() in this file.
        val keyHash = comp.T.hashCode()
        val localMap = comp.l()
        val materialized = ph0.K(comp, fillSize)
        val constructor = r61.b
        // Emit the layout node: create it on first composition, reuse it afterwards.
        comp.h0()
        if (comp.S) {
            comp.k(constructor)
        } else {
            comp.r0()
        }
        o67.U(comp, columnPolicy, r61.f)
        o67.U(comp, localMap, r61.e)
        o67.U(comp, keyHash, r61.g)
        o67.R(comp, r61.h)
        o67.U(comp, materialized, r61.d)
        uo7.c(0, 4, comp, null, m57.O(2131820581, comp), m57.O(2131820578, comp))
        val fillWidth = androidx.compose.foundation.layout.b.f(base, 1.0f)
        if (!(1.0f > 0.0)) {
            z73.a("invalid weight; must be greater than zero")
        }
        // fillWidth gets jm3 with the weight capped at Float.MAX_VALUE and true, and the result
        // goes to uo7.f together with the k(...) content; that content object is built on every
        // body run rather than stored with o0.
        uo7.f(fillWidth.d(jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true)), null, null,
            kj0.P(1328120386, k(scroller, scrollState, bringIntoView, focusRequester, focusModifier, onConfirm, onCancel, 0), comp),
            comp, 3120, 4)
        // Pairs with the h0() above; across this file every h0() is matched by a later p(true) at
        // the same nesting.
        comp.p(true)
    } else {
        comp.X()
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = l(onConfirm, onCancel, focusRequester, changed, defaults, 0)
    }
}

/**
 * Draws a setting as a column: the label in white at alpha 0.92, the value through kj0.b with
 * xg3.Ltr, a 6f-spaced row holding the decrease and increase StepButton, and the description in
 * white at alpha 0.66.
 */
fun StepperSettingRow(
    label: String,
    value: String,
    description: String,
    decreaseEnabled: Boolean,
    increaseEnabled: Boolean,
    decreaseFocus: tg2,
    increaseFocus: tg2,
    decreaseLeftFocus: tg2,
    increaseLeftFocus: tg2,
    upFocus: tg2?,
    downFocus: tg2,
    onDecrease: Function0<*>,
    onIncrease: Function0<*>,
    onDecreaseHold: Function1<*, *>?,
    onIncreaseHold: Function1<*, *>?,
    composer: a71,
    changed: Int,
    defaults: Int
) {
    val comp = composer as un2
    comp.f0(-883717897)
    // dirtyFirst holds ten three-bit fields, label through upFocus at bits 1–29, each computed
    // only when changed leaves it zero; the remaining five arguments go into dirtySecond.
    var dirty = if ((changed and 6) == 0) (if (comp.f(label)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.f(value)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.f(description)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.g(decreaseEnabled)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.g(increaseEnabled)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (comp.f(decreaseFocus)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (comp.f(increaseFocus)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (comp.f(decreaseLeftFocus)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (comp.f(increaseLeftFocus)) 67108864 else 33554432)
    }
    val dirtyFirst = if ((changed and 0x30000000) == 0) dirty or (if (comp.f(upFocus)) 536870912 else 268435456) else dirty
    // dirtySecond is built without changed, so its five checks run on every call: downFocus, both
    // click callbacks and both hold callbacks. The downFocus test is written with a negation but
    // still yields 4 when comp.f returns true and 2 otherwise.
    val dirtyCallbacks = (if (!comp.f(downFocus)) 2 else 4) or (if (comp.h(onDecrease)) 32 else 16) or
        (if (comp.h(onIncrease)) 256 else 128)
    // Bits 0x2000 and 0x4000 of defaults mark the two hold callbacks as omitted. Their fields
    // become 0xc00 and 0x6000 without calling comp.h, and the body replaces both with null
    // whatever was passed.
    val decreaseHoldDefault = defaults and 0x2000
    var decreaseHold = onDecreaseHold
    val dirtyDecreaseHold = if (decreaseHoldDefault != 0) {
        dirtyCallbacks or 0xc00
    } else {
        dirtyCallbacks or (if (comp.h(onDecreaseHold)) 2048 else 1024)
    }
    val increaseHoldDefault = defaults and 0x4000
    var increaseHold = onIncreaseHold
    val dirtySecond = if (increaseHoldDefault != 0) {
        dirtyDecreaseHold or 0x6000
    } else {
        dirtyDecreaseHold or (if (comp.h(onIncreaseHold)) 16384 else 8192)
    }
    // 0x12492493 keeps bit 0 and the low bit of each field in dirtyFirst, and 306783378 is
    // 0x12492492, those low bits alone. 0x2493 and 9362 (0x2492) do the same for the five fields
    // of dirtySecond. U's second argument is false only when every field in both masks has its low
    // bit set and bit 0 is clear.
    if (comp.U(dirtyFirst and 1, (dirtyFirst and 0x12492493) != 306783378 || (dirtySecond and 0x2493) != 9362)) {
        decreaseHold = if (decreaseHoldDefault != 0) null else decreaseHold
        increaseHold = if (increaseHoldDefault == 0) increaseHold else null
        val base = d05.b
        val fillWidth = androidx.compose.foundation.layout.b.f(base, 1.0f)
        val columnPolicy = k01.a(qv.g(mg5.a.d), if0.s, comp, 0)
        val keyHash = comp.T.hashCode()
        val localMap = comp.l()
        val materialized = ph0.K(comp, fillWidth)
        val constructor = r61.b
        comp.h0()
        if (comp.S) {
            comp.k(constructor)
        } else {
            comp.r0()
        }
        val setMeasurePolicy = r61.f
        o67.U(comp, columnPolicy, setMeasurePolicy)
        val setLocalMap = r61.e
        o67.U(comp, localMap, setLocalMap)
        val setKeyHash = r61.g
        o67.U(comp, keyHash, setKeyHash)
        val applyKeyHash = r61.h
        o67.R(comp, applyKeyHash)
        val setModifier = r61.d
        o67.U(comp, materialized, setModifier)
        val typography = xl9.a
        val labelStyle = (comp.j(typography) as ul9).k
        val white = oz0.d
        ku8.b(label, null, oz0.b(white, 0.92f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, comp,
            (dirtyFirst and 0xe) or 0x180, 0, 65530)
        // Only the value string is wrapped, in i4(value, 1), and handed to kj0.b together with
        // x71.n.a(xg3.Ltr); the label and description are drawn outside that call.
        kj0.b(x71.n.a(xg3.Ltr), kj0.P(-1330692223, i4(value, 1), comp), comp, 56)
        val rowPolicy = h67.a(qv.g(6f), if0.p, comp, 6)
        val rowKeyHash = comp.T.hashCode()
        val rowLocalMap = comp.l()
        val rowModifier = ph0.K(comp, base)
        comp.h0()
        if (comp.S) {
            comp.k(constructor)
        } else {
            comp.r0()
        }
        o67.U(comp, rowPolicy, setMeasurePolicy)
        o67.U(comp, rowLocalMap, setLocalMap)
        lq0.u(rowKeyHash, comp, setKeyHash, comp, applyKeyHash)
        o67.U(comp, rowModifier, setModifier)
        val decreaseIcon = ut6.G()
        val decreaseLabel = m57.O(2131821067, comp)
        // The decrease button's right neighbour is increaseFocus only while increase is enabled,
        // else tg2.b. The increase button passes null with defaults 32 (0x20), and since its
        // packed mask has bit 0 clear, StepButton takes its defaults branch and uses tg2.b as the
        // right neighbour.
        val decreaseRightFocus = if (increaseEnabled) increaseFocus else tg2.b
        // The shifts move each field of this row's masks into the slot the matching StepButton
        // argument uses in its own mask. For example, decreaseFocus at bits 16–17 lands on bits
        // 10–11, StepButton's focusRequester field, through shr 6. decreaseEnabled at bits 10–11
        // reaches the enabled field at bits 7–8 through shr 3. icon and description get no bits,
        // so StepButton checks them itself.
        val shifted6 = dirtyFirst shr 6
        val shifted9 = dirtyFirst shr 9
        val downBits = shifted9 and 0x380000
        val shifted21 = dirtySecond shl 21
        val clickBits = shifted21 and 0x1c00000
        val shifted18 = dirtySecond shl 18
        StepButton(decreaseIcon, decreaseLabel, decreaseEnabled, decreaseFocus, decreaseLeftFocus, decreaseRightFocus, upFocus,
            downFocus, onDecrease, decreaseHold, comp,
            ((dirtyFirst shr 3) and 0x380) or (shifted6 and 0x1c00) or (shifted9 and 0xe000) or downBits or clickBits or
                (shifted21 and 0xe000000) or (shifted18 and 0x70000000), 0)
        // The increase icon is the cached filledAddIcon vector. Its arguments sit one field later
        // in this row's masks, so the shifts differ. increaseLeftFocus at bits 25–26 reaches
        // leftFocus at 13–14 through shr 12, and onIncreaseHold at bits 13–14 of dirtySecond
        // reaches 28–29 through shl 15.
        StepButton(filledAddIcon(), m57.O(2131821078, comp), increaseEnabled, increaseFocus, increaseLeftFocus, null, upFocus,
            downFocus, onIncrease, increaseHold, comp,
            (shifted9 and 0x1c00) or (shifted6 and 0x380) or (0xe000 and (dirtyFirst shr 12)) or downBits or clickBits or
                (shifted18 and 0xe000000) or ((dirtySecond shl 15) and 0x70000000), 32)
        comp.p(true)
        val descriptionStyle = (comp.j(typography) as ul9).l
        ku8.b(description, null, oz0.b(white, 0.66f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, descriptionStyle,
            comp, (shifted6 and 0xe) or 0x180, 0, 65530)
        comp.p(true)
    } else {
        comp.X()
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = xz(label, value, description, decreaseEnabled, increaseEnabled, decreaseFocus, increaseFocus, decreaseLeftFocus,
            increaseLeftFocus, upFocus, downFocus, onDecrease, onIncrease, decreaseHold, increaseHold, changed, defaults)
    }
}

/**
 * Combines a timeout effect, a shown-state effect, a view-bound effect while shown, and an n81.f
 * block driven by the controller's shown value, whose content h(controller, slidesState, 2) gets
 * the slides. Settings and slides come from an ef view model, either the one passed in or one
 * created from the ViewModelStoreOwner.
 */
fun AmbientModeOverlay(controller: ie, active: Boolean, onShown: Function0<*>, viewModel: ef?, composer: a71, changed: Int) {
    val comp = composer as un2
    comp.f0(-1753122888)
    // The viewModel field gets 0x400 without a check; 0x493 and 1170 (0x492) then compare bit 0
    // and the low bits of the four fields, as in the other functions.
    val dirty = changed or (if (comp.h(controller)) 4 else 2) or (if (comp.g(active)) 32 else 16) or
        (if (comp.h(onShown)) 256 else 128) or 0x400
    val resolvedViewModel: ef?
    if (comp.U(dirty and 1, (dirty and 0x493) != 1170)) {
        comp.Z()
        val currentViewModel: ef
        val dirtyWithDefaults: Int
        // With bit 0 of changed set and comp.D() false, the passed viewModel is used and must not
        // be null, since !! throws otherwise. In every other case a view model is made through
        // m57.S from the owner returned by x14.a, and a missing owner throws
        // IllegalStateException. Both branches clear the viewModel field bits 0x1c00.
        if ((changed and 1) != 0 && !comp.D()) {
            comp.X()
            dirtyWithDefaults = dirty and 0x1c00.inv()
            currentViewModel = viewModel!!
        } else {
            comp.e0(1890788296)
            val owner = x14.a(comp)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = kj0.C(owner, comp)
            comp.e0(1729797275)
            val extras = if (owner is ks2) owner.defaultViewModelCreationExtras else xd1.b
            val created = m57.S(ef::class.java, owner, factory, extras, comp)
            comp.p(false)
            comp.p(false)
            currentViewModel = created as ef
            dirtyWithDefaults = dirty and 0x1c00.inv()
        }
        comp.q()
        val settingsState = lj0.y(currentViewModel.b, comp)
        val shownState = lj0.y(controller.d, comp)
        val slidesState = lj0.y(currentViewModel.d, comp)
        val lifecycleState = a67.w(((comp.j(k14.a) as kw3).lifecycle as mw3).j, comp)
        // Ambient mode can start only when the stored AmbientModeSettings has enabled set, the
        // caller passes active, and aw3.a(aw3.RESUMED) holds for the current lifecycle value; if
        // any of the three fails, ambientActive is false.
        val ambientActive = (settingsState.value as AmbientModeSettings).enabled && active &&
            (lifecycleState.value as aw3).a(aw3.RESUMED)
        // Minutes times 60000L gives milliseconds as a Long, e.g. 5 minutes becomes 300000, and a
        // timeoutMinutes of 0 gives 0.
        val timeoutMs = (settingsState.value as AmbientModeSettings).timeoutMinutes * 60000L
        // The re(...) block captures ambientActive, timeoutMs and the controller, is rebuilt when
        // any of the three reports a change, and z12.f receives ambientActive and timeoutMs as its
        // key pair.
        val timeoutChanged = comp.g(ambientActive) or comp.h(controller) or comp.e(timeoutMs)
        var timeoutEffect = comp.R()
        val empty = y61.a
        if (timeoutChanged || timeoutEffect === empty) {
            timeoutEffect = re(0, timeoutMs, controller, null, ambientActive)
            comp.o0(timeoutEffect)
        }
        z12.f(ambientActive, timeoutMs, timeoutEffect as Function2<*, *, *>, comp)
        val shown = shownState.value as Boolean
        // The onShown field, bits 7–9, reads 256 when comp.h reported a change. Together with the
        // shownState object and the view model, this decides whether je(...) is rebuilt, while
        // z12.d is keyed on the shown Boolean itself.
        val shownChanged = comp.f(shownState) or ((dirtyWithDefaults and 0x380) == 256) or comp.h(currentViewModel)
        var shownEffect = comp.R()
        if (shownChanged || shownEffect === empty) {
            shownEffect = je(onShown, currentViewModel, shownState, null, 1)
            comp.o0(shownEffect)
        }
        resolvedViewModel = currentViewModel
        z12.d(comp, shown, shownEffect as Function2<*, *, *>)
        // e0(view, 4) is only set up while the controller reports shown; it is rebuilt when comp.h
        // reports a different LocalView.
        if (shownState.value as Boolean) {
            comp.d0(-480522534)
            val view = comp.j(LocalView) as View
            val viewChanged = comp.h(view)
            var viewEffect = comp.R()
            if (viewChanged || viewEffect === empty) {
                viewEffect = e0(view, 4)
                comp.o0(viewEffect)
            }
            z12.b(view, viewEffect as Function1<*, *>, comp)
            comp.p(false)
        } else {
            comp.d0(-480353398)
            comp.p(false)
        }
        // Visibility follows shownState directly, with the two specs from l52.d and l52.e around
        // i02.E(900, ...) and i02.E(400, ...); the content receives the slidesState object rather
        // than a copied list.
        n81.f(shownState.value as Boolean, null, l52.d(i02.E(900, 0, null, 6), 2), l52.e(i02.E(400, 0, null, 6), 2),
            null, kj0.P(-1131811696, h(controller, slidesState, 2), comp), comp, 200064, 18)
    } else {
        comp.X()
        // A skipped body keeps the caller's viewModel, possibly null, for scope.d; a body that ran
        // stores the one resolved above.
        resolvedViewModel = viewModel
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = pe(changed, 0, controller, onShown, resolvedViewModel, active)
    }
}

/**
 * Fills the modifier with a black box. Once a slide is set, it draws the backdrop with alpha and
 * zoom layers, a gradient scrim, and a bottom-start column with the title and genres, each moved
 * by its own progress value and offset.
 */
fun AmbientSlideshow(slides: List<*>, modifier: g05, composer: a71, changed: Int) {
    val comp = composer as un2
    comp.f0(-1314701466)
    val dirty = changed or (if (comp.f(slides)) 4 else 2) or (if (comp.f(modifier)) 32 else 16)
    if (comp.U(dirty and 1, (dirty and 0x13) != 18)) {
        val context = comp.j(LocalContext) as Context
        val configuration = comp.j(LocalConfiguration) as Configuration
        val density = comp.j(x71.h) as fs1
        // Screen width and height come from Configuration in dp and go through density.N; the text
        // offsets 18f and 12f go through q0. Both sizes take part in the cycle's change check
        // below, so a configuration with a different size rebuilds the cycle.
        val screenWidthPx = density.N(configuration.screenWidthDp.toFloat())
        val screenHeightPx = density.N(configuration.screenHeightDp.toFloat())
        val titleOffset = density.q0(18f)
        val genresOffset = density.q0(12f)
        // Six holders are created once and kept: currentSlide starting at null, four i5a.a(0.0f)
        // values for backdrop alpha, title progress, genres progress and backdrop zoom, and
        // motionState from gf.a(null).
        var slideHolder = comp.R()
        val empty = y61.a
        if (slideHolder === empty) {
            slideHolder = a67.N(null)
            comp.o0(slideHolder)
        }
        val currentSlide = slideHolder as n45<Any?>
        var backdropAlphaHolder = comp.R()
        if (backdropAlphaHolder === empty) {
            backdropAlphaHolder = i5a.a(0.0f)
            comp.o0(backdropAlphaHolder)
        }
        val backdropAlpha = backdropAlphaHolder as qo
        var titleProgressHolder = comp.R()
        if (titleProgressHolder === empty) {
            titleProgressHolder = i5a.a(0.0f)
            comp.o0(titleProgressHolder)
        }
        val titleProgress = titleProgressHolder as qo
        var genresProgressHolder = comp.R()
        if (genresProgressHolder === empty) {
            genresProgressHolder = i5a.a(0.0f)
            comp.o0(genresProgressHolder)
        }
        val genresProgress = genresProgressHolder as qo
        var backdropZoomHolder = comp.R()
        if (backdropZoomHolder === empty) {
            backdropZoomHolder = i5a.a(0.0f)
            comp.o0(backdropZoomHolder)
        }
        val backdropZoom = backdropZoomHolder as qo
        var motionHolder = comp.R()
        if (motionHolder === empty) {
            motionHolder = a67.N(gf.a(null))
            comp.o0(motionHolder)
        }
        val motionState = motionHolder as n45<Any?>
        val latestSlides = a67.V(slides, comp)
        // tf(...) receives the wrapped slides, context, screen size, all four animated values and
        // the slide and motion holders; it is rebuilt when any checked input changes, and the two
        // holders are not part of the check.
        val cycleChanged = comp.f(latestSlides) or comp.h(context) or comp.d(screenWidthPx) or comp.d(screenHeightPx) or
            comp.h(backdropZoom) or comp.h(backdropAlpha) or comp.h(genresProgress) or comp.h(titleProgress)
        var slideCycle = comp.R()
        if (cycleChanged || slideCycle === empty) {
            slideCycle = tf(backdropZoom, backdropAlpha, titleProgress, genresProgress, latestSlides, context, screenWidthPx,
                screenHeightPx, currentSlide, motionState, null)
            comp.o0(slideCycle)
        }
        // Unit as the key never changes, so what varies between runs is only which tf(...) object
        // is stored and handed to z12.d.
        z12.d(comp, Unit, slideCycle as Function2<*, *, *>)
        val sizedModifier = ng0.s(androidx.compose.foundation.layout.b.d(modifier, 1.0f))
        val black = oz0.b
        val boxModifier = i5a.h(sizedModifier, black, i5a.r)
        val boxPolicy = nd0.d(if0.g, false)
        val keyHash = comp.T.hashCode()
        val localMap = comp.l()
        val materialized = ph0.K(comp, boxModifier)
        val constructor = r61.b
        comp.h0()
        if (comp.S) {
            comp.k(constructor)
        } else {
            comp.r0()
        }
        val setMeasurePolicy = r61.f
        o67.U(comp, boxPolicy, setMeasurePolicy)
        val setLocalMap = r61.e
        o67.U(comp, localMap, setLocalMap)
        val setKeyHash = r61.g
        o67.U(comp, keyHash, setKeyHash)
        val applyKeyHash = r61.h
        o67.R(comp, applyKeyHash)
        val setModifier = r61.d
        o67.U(comp, materialized, setModifier)
        comp.d0(2016705174)
        // With no slide yet, the box holds nothing but its black background, and the d0 group is
        // ended at once with p(false).
        val slide = currentSlide.value as AmbientSlide?
        if (slide == null) {
            comp.p(false)
        } else {
            val item = slide.a
            val backdrop = slide.b
            val base = d05.b
            val backdropFill = androidx.compose.foundation.layout.b.d(base, 1.0f)
            val backdropLayerChanged = comp.h(backdropAlpha) or comp.h(backdropZoom)
            var backdropLayer = comp.R()
            if (backdropLayerChanged || backdropLayer === empty) {
                // The backdrop's n4 layer reads alpha, zoom and motionState, while the scrim's mf
                // layer reads only alpha, so backdrop and scrim share one alpha value.
                backdropLayer = n4(backdropAlpha, backdropZoom, motionState, 1)
                comp.o0(backdropLayer)
            }
            kj0.h(backdrop, null, c82.o0(backdropFill, backdropLayer as Function1<*, *>), na1.a, comp, 24624, 232)
            val scrimFill = androidx.compose.foundation.layout.b.d(base, 1.0f)
            val scrimChanged = comp.h(backdropAlpha)
            var scrimLayer = comp.R()
            if (scrimChanged || scrimLayer === empty) {
                scrimLayer = mf(backdropAlpha, 0)
                comp.o0(scrimLayer)
            }
            val scrimModifier = c82.o0(scrimFill, scrimLayer as Function1<*, *>)
            // The scrim gradient has two stops, oz0.k at 0.45 and black at alpha 0.7 at 1.0,
            // applied over the full-size scrim modifier.
            val colorStops = arrayOf<Pair<*, *>>(
                lq0.t(oz0.k, 0.45f),
                lq0.t(oz0.b(black, 0.7f), 1.0f)
            )
            nd0.a(i5a.g(scrimModifier, b3a.u(colorStops, 0.0f, 0.0f, 14), null, 6), comp, 0)
            val bottomStart = if0.m
            val aligned = sd0.a.a(base, bottomStart)
            val horizontalPadding = 72f
            // The text column is aligned bottom-start, given 72f for both horizontal values and
            // 64f as the last padding value, and bounded at 560f through b.s.
            val contentModifier = androidx.compose.foundation.layout.b.s(
                c82.F0(aligned, horizontalPadding, 0.0f, horizontalPadding, 64f, 2), 0.0f, 560f, 1)
            val contentAlignment = if0.t
            val contentPolicy = k01.a(qv.c, contentAlignment, comp, 48)
            val contentKeyHash = comp.T.hashCode()
            val contentLocalMap = comp.l()
            val contentMaterialized = ph0.K(comp, contentModifier)
            comp.h0()
            if (comp.S) {
                comp.k(constructor)
            } else {
                comp.r0()
            }
            o67.U(comp, contentPolicy, setMeasurePolicy)
            o67.U(comp, contentLocalMap, setLocalMap)
            lq0.u(contentKeyHash, comp, setKeyHash, comp, applyKeyHash)
            o67.U(comp, contentMaterialized, setModifier)
            val titleLayerChanged = comp.h(titleProgress) or comp.c(titleOffset)
            var titleLayer = comp.R()
            if (titleLayerChanged || titleLayer === empty) {
                titleLayer = nf(titleProgress, titleOffset, 0)
                comp.o0(titleLayer)
            }
            val titleModifier = c82.o0(base, titleLayer as Function1<*, *>)
            // A title image in slide.c replaces the text title and gets item.name as its second
            // argument, with its size bounded by 150f and 460f. Without an image, item.name is
            // drawn as white text in weight sk2.l. Both use titleModifier, so either form moves
            // with titleProgress.
            if (slide.c != null) {
                comp.d0(985714016)
                kj0.h(slide.c, item.name,
                    androidx.compose.foundation.layout.b.s(
                        androidx.compose.foundation.layout.b.i(titleModifier, 0.0f, 150f, 1), 0.0f, 460f, 1),
                    na1.b, comp, 27648, 224)
                comp.p(false)
            } else {
                comp.d0(986125789)
                val title = item.name
                val titleStyle = (comp.j(xl9.a) as ul9).c
                val titleWeight = sk2.l
                ku8.b(title, titleModifier, oz0.d, 0L, titleWeight, null, 0L, dr8(3), 0L, 2, false, 2, 0, null, titleStyle,
                    comp, 196992, 3120, 54744)
                comp.p(false)
            }
            // Genres show only for a non-empty list, joined with two spaces, a bullet and two
            // spaces, so [Drama, Crime] becomes "Drama  •  Crime". h37.c places a 14f element
            // before them, and their layer nf(genresProgress, genresOffset, 1) moves them apart
            // from the title.
            if (!item.genres.isEmpty()) {
                comp.d0(986605576)
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, 14f))
                val genres = item.genres.joinToString("  \u2022  ")
                val genresStyle = (comp.j(xl9.a) as ul9).i
                val genresColor = oz0.b(oz0.d, 0.85f)
                val genresLayerChanged = comp.h(genresProgress) or comp.c(genresOffset)
                var genresLayer = comp.R()
                if (genresLayerChanged || genresLayer === empty) {
                    genresLayer = nf(genresProgress, genresOffset, 1)
                    comp.o0(genresLayer)
                }
                ku8.b(genres, c82.o0(base, genresLayer as Function1<*, *>), genresColor, 0L, null, null, 0L, dr8(3), 0L, 2,
                    false, 1, 0, null, genresStyle, comp, 384, 3120, 54776)
                comp.p(false)
            } else {
                comp.d0(987235992)
                comp.p(false)
            }
            comp.p(true)
            comp.p(false)
        }
        comp.p(true)
    } else {
        comp.X()
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = of(slides, modifier, changed, 0)
    }
}

/**
 * Builds a scrolling column of three stepper rows for audio delay, amplification and center mix,
 * an optional night-mode button and a persist-amplification button. Focus between them is wired
 * from the enabled flags so that moves skip buttons that cannot act.
 */
fun AudioSettingsControls(
    delayMs: Int,
    amplification: Int,
    amplificationEnabled: Boolean,
    centerMixLevel: Int,
    centerMixEnabled: Boolean,
    nightMode: ib5,
    nightModeAvailable: Boolean,
    persistAmplification: Boolean,
    delayDecreaseFocus: tg2,
    delayIncreaseFocus: tg2,
    ampDecreaseFocus: tg2,
    ampIncreaseFocus: tg2,
    centerDecreaseFocus: tg2,
    centerIncreaseFocus: tg2,
    nightModeFocus: tg2,
    persistFocus: tg2,
    leftExitFocus: tg2,
    onDelayChange: Function1<*, *>,
    onAmplificationChange: Function2<*, *, *>,
    onCenterMixLevelChange: Function1<*, *>,
    onNightModeChange: Function1<*, *>,
    onPersistAmplificationChange: Function1<*, *>,
    composer: a71,
    changed: Int
) {
    val comp = composer as un2
    comp.f0(-1692822775)
    // dirty holds eight fields, delayMs through persistAmplification at bits 1–23, with nightMode
    // compared by ordinal through comp.d; none of the focus handles gets a check.
    val dirty = changed or (if (comp.d(delayMs)) 4 else 2) or (if (comp.d(amplification)) 32 else 16) or
        (if (comp.g(amplificationEnabled)) 256 else 128) or (if (comp.d(centerMixLevel)) 2048 else 1024) or
        (if (comp.g(centerMixEnabled)) 16384 else 8192) or (if (comp.d(nightMode.ordinal)) 131072 else 65536) or
        (if (comp.g(nightModeAvailable)) 1048576 else 524288) or (if (comp.g(persistAmplification)) 8388608 else 4194304)
    // 0x1b6db6 fills the first seven fields of dirtyCallbacks with 0b110 without any check.
    // onDelayChange, onAmplificationChange and onCenterMixLevelChange follow at bits 22–23, 25–26
    // and 28–29, and the two toggle callbacks get their own mask, dirtyToggles.
    val dirtyCallbacks = 0x1b6db6 or (if (comp.h(onDelayChange)) 8388608 else 4194304) or
        (if (comp.h(onAmplificationChange)) 67108864 else 33554432) or
        (if (comp.h(onCenterMixLevelChange)) 536870912 else 268435456)
    val dirtyToggles = (if (comp.h(onNightModeChange)) 4 else 2) or (if (comp.h(onPersistAmplificationChange)) 32 else 16)
    if (comp.U(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyCallbacks and 0x12492493) != 306783378 ||
            (dirtyToggles and 0x13) != 18)) {
        // Delay is clamped to -60000..60000, amplification to 0..10 and center mix to -10..30, and
        // every label, callback and focus choice below uses the clamped values. A limit disables
        // only the button pushing past it. A false feature flag disables both amplification or
        // both center buttons, while delay has no such flag.
        val delay = delayMs.coerceIn(-60000, 60000)
        val canDecreaseDelay = delay > -60000
        val canIncreaseDelay = delay < 60000
        val amp = amplification.coerceIn(0, 10)
        val canDecreaseAmp = amplificationEnabled && amp > 0
        val canIncreaseAmp = amplificationEnabled && amp < 10
        val center = centerMixLevel.coerceIn(-10, 30)
        val canDecreaseCenter = centerMixEnabled && center > -10
        val canIncreaseCenter = centerMixEnabled && center < 30
        // Focus targets that wire D-pad navigation between the rows, skipping disabled buttons.
        val bottomTarget = if (nightModeAvailable) nightModeFocus else persistFocus
        // delayTarget is the delay row's first enabled button and is the amplification row's up
        // target; bottomTarget, just above, is night mode when available and persist otherwise.
        val delayTarget = if (canDecreaseDelay) delayDecreaseFocus else delayIncreaseFocus
        // afterDelayTarget walks down to the first enabled amplification button, then center, then
        // bottomTarget. Example: with amplification disabled and center at 30, only center
        // decrease is enabled, so it is centerDecreaseFocus.
        val afterDelayTarget = if (canDecreaseAmp) {
            ampDecreaseFocus
        } else if (canIncreaseAmp) {
            ampIncreaseFocus
        } else if (canDecreaseCenter) {
            centerDecreaseFocus
        } else if (canIncreaseCenter) {
            centerIncreaseFocus
        } else {
            bottomTarget
        }
        // afterAmpTarget makes the same walk starting at the center row and is the amplification
        // row's down target.
        val afterAmpTarget = if (canDecreaseCenter) centerDecreaseFocus else if (canIncreaseCenter) centerIncreaseFocus else bottomTarget
        // lastRowLeftTarget searches upward from the center row. Its fallback delayIncreaseFocus
        // is enabled whenever delay decrease is not, since the clamped delay cannot sit at both
        // -60000 and 60000.
        val lastRowLeftTarget = if (canDecreaseCenter) {
            centerDecreaseFocus
        } else if (canIncreaseCenter) {
            centerIncreaseFocus
        } else if (canDecreaseAmp) {
            ampDecreaseFocus
        } else if (canIncreaseAmp) {
            ampIncreaseFocus
        } else if (canDecreaseDelay) {
            delayDecreaseFocus
        } else {
            delayIncreaseFocus
        }
        // When a row's decrease button is disabled, its increase button's left target becomes
        // leftExitFocus instead.
        val delayIncreaseLeft = if (canDecreaseDelay) delayDecreaseFocus else leftExitFocus
        val ampIncreaseLeft = if (canDecreaseAmp) ampDecreaseFocus else leftExitFocus
        val centerIncreaseLeft = if (canDecreaseCenter) centerDecreaseFocus else leftExitFocus
        // lastRowRightTarget prefers increase over decrease, walks up from center to
        // amplification, and ends at leftExitFocus without reaching the delay row.
        val lastRowRightTarget = if (canIncreaseCenter) {
            centerIncreaseFocus
        } else if (canDecreaseCenter) {
            centerDecreaseFocus
        } else if (canIncreaseAmp) {
            ampIncreaseFocus
        } else if (canDecreaseAmp) {
            ampDecreaseFocus
        } else {
            leftExitFocus
        }
        // The center description comes from one of two strings, for enabled and disabled, fetched
        // through lq0.j with distinct group keys.
        val centerMixDescription = if (centerMixEnabled) {
            lq0.j(comp, 626324315, 2131820810, comp, false)
        } else {
            lq0.j(comp, 626391988, 2131820812, comp, false)
        }
        val amplificationDescription: String
        // Amplification has three descriptions: disabled, enabled and persisted, and enabled but
        // not persisted; the last two are formatted with 0 and 10, the clamp limits.
        if (!amplificationEnabled) {
            amplificationDescription = lq0.j(comp, 990042263, 2131820855, comp, false)
        } else if (persistAmplification) {
            comp.d0(990044893)
            amplificationDescription = m57.P(2131820854, arrayOf<Any?>(0, 10), comp)
            comp.p(false)
        } else {
            comp.d0(990050167)
            amplificationDescription = m57.P(2131820853, arrayOf<Any?>(0, 10), comp)
            comp.p(false)
        }
        val base = d05.b
        val scrollModifier = xp5.o0(androidx.compose.foundation.layout.b.f(base, 1.0f), xp5.n0(comp), true)
        val spacing = mg5.a
        val paddedModifier = c82.F0(scrollModifier, 0.0f, spacing.d, 0.0f, spacing.e, 5)
        val rowSpacing = qv.g(10f)
        val columnAlignment = if0.s
        val columnPolicy = k01.a(rowSpacing, columnAlignment, comp, 6)
        val keyHash = comp.T.hashCode()
        val localMap = comp.l()
        val materialized = ph0.K(comp, paddedModifier)
        val constructor = r61.b
        comp.h0()
        if (comp.S) {
            comp.k(constructor)
        } else {
            comp.r0()
        }
        val setMeasurePolicy = r61.f
        o67.U(comp, columnPolicy, setMeasurePolicy)
        val setLocalMap = r61.e
        o67.U(comp, localMap, setLocalMap)
        val setKeyHash = r61.g
        o67.U(comp, keyHash, setKeyHash)
        val applyKeyHash = r61.h
        o67.R(comp, applyKeyHash)
        val setModifier = r61.d
        o67.U(comp, materialized, setModifier)
        val delayLabel = m57.O(2131820822, comp)
        // Locale.US keeps the decimal separator a dot. Zero prints without a sign as 0.000s. Other
        // values print with a sign and three decimals after dividing by 1000, so 1250 gives
        // +1.250s and -40 gives -0.040s.
        val delayText = if (delay == 0) {
            lq0.q(arrayOf<Any?>(0.0f), 1, Locale.US, "%.3fs", "format(...)")
        } else {
            lq0.q(arrayOf<Any?>(delay / 1000.0f), 1, Locale.US, "%+.3fs", "format(...)")
        }
        // The range text gets -60.0 and 60.0, the delay clamp limits divided by 1000.
        val delayRange = m57.P(2131820823, arrayOf<Any?>(-60.0f, 60.0f), comp)
        val delayKeyChanged = comp.d(delay)
        // onDelayChange's field is bits 22–24 of dirtyCallbacks, with 8388608 as its high value.
        // Each of the four delay callbacks is rebuilt when the clamped delay, onDelayChange or the
        // opposite button's enabled flag changes, and each receives that opposite button's flag
        // and focus handle.
        val delayCallbackBits = dirtyCallbacks and 0x1c00000
        val delayDecreaseChanged = delayKeyChanged or (delayCallbackBits == 8388608) or comp.g(canIncreaseDelay)
        var onDelayDecrease = comp.R()
        val empty = y61.a
        if (delayDecreaseChanged || onDelayDecrease === empty) {
            onDelayDecrease = sz(delay, onDelayChange, canIncreaseDelay, delayIncreaseFocus, 3)
            comp.o0(onDelayDecrease)
        }
        val delayDecrease = onDelayDecrease as Function0<*>
        val delayIncreaseChanged = comp.d(delay) or (delayCallbackBits == 8388608) or comp.g(canDecreaseDelay)
        var onDelayIncrease = comp.R()
        if (delayIncreaseChanged || onDelayIncrease === empty) {
            onDelayIncrease = sz(delay, onDelayChange, canDecreaseDelay, delayDecreaseFocus, 0)
            comp.o0(onDelayIncrease)
        }
        val delayIncrease = onDelayIncrease as Function0<*>
        val delayDecreaseHoldChanged = comp.d(delay) or (delayCallbackBits == 8388608) or comp.g(canIncreaseDelay)
        var onDelayDecreaseHold = comp.R()
        if (delayDecreaseHoldChanged || onDelayDecreaseHold === empty) {
            // tz(...) takes the same inputs as sz(...) and supplies the row's hold callbacks. Only
            // the delay row gets them; the other rows pass null with defaults 24576, which is
            // 0x2000 | 0x4000.
            onDelayDecreaseHold = tz(delay, onDelayChange, canIncreaseDelay, delayIncreaseFocus, 0)
            comp.o0(onDelayDecreaseHold)
        }
        val delayDecreaseHold = onDelayDecreaseHold as Function1<*, *>
        val delayIncreaseHoldChanged = (delayCallbackBits == 8388608) or comp.d(delay) or comp.g(canDecreaseDelay)
        var onDelayIncreaseHold = comp.R()
        if (delayIncreaseHoldChanged || onDelayIncreaseHold === empty) {
            onDelayIncreaseHold = tz(delay, onDelayChange, canDecreaseDelay, delayDecreaseFocus, 1)
            comp.o0(onDelayIncreaseHold)
        }
        // 819658752 is 0x30DB0000, which presets the decreaseFocus, increaseFocus,
        // decreaseLeftFocus and upFocus fields to 0b11, so StepperSettingRow skips those four
        // checks. The other rows pass 14352384 (0xDB0000), which leaves upFocus to be checked
        // because their up targets vary.
        StepperSettingRow(delayLabel, delayText, delayRange, canDecreaseDelay, canIncreaseDelay, delayDecreaseFocus,
            delayIncreaseFocus, leftExitFocus, delayIncreaseLeft, null, afterDelayTarget, delayDecrease, delayIncrease,
            delayDecreaseHold, onDelayIncreaseHold as Function1<*, *>, comp, 819658752, 0)
        val innerModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
        val innerPolicy = k01.a(qv.g(6f), columnAlignment, comp, 6)
        val innerKeyHash = comp.T.hashCode()
        val innerLocalMap = comp.l()
        val innerMaterialized = ph0.K(comp, innerModifier)
        comp.h0()
        if (comp.S) {
            comp.k(constructor)
        } else {
            comp.r0()
        }
        o67.U(comp, innerPolicy, setMeasurePolicy)
        o67.U(comp, innerLocalMap, setLocalMap)
        lq0.u(innerKeyHash, comp, setKeyHash, comp, applyKeyHash)
        o67.U(comp, innerMaterialized, setModifier)
        val ampLabel = m57.O(2131820850, comp)
        val ampValue = m57.P(2131820856, arrayOf<Any?>(amp), comp)
        val ampKeysChanged = comp.d(amp) or comp.g(canIncreaseAmp)
        // onAmplificationChange sits at bits 25–27, with 67108864 as its high value. uz(...) gets
        // the clamped amp, the opposite button's enabled flag and its focus handle, with 0 for
        // decrease and 1 for increase.
        val ampCallbackBits = dirtyCallbacks and 0xe000000
        val ampDecreaseChanged = ampKeysChanged or (ampCallbackBits == 67108864)
        var onAmpDecrease = comp.R()
        if (ampDecreaseChanged || onAmpDecrease === empty) {
            onAmpDecrease = uz(amp, canIncreaseAmp, onAmplificationChange, ampIncreaseFocus, 0)
            comp.o0(onAmpDecrease)
        }
        val ampDecrease = onAmpDecrease as Function0<*>
        val ampIncreaseChanged = comp.d(amp) or comp.g(canDecreaseAmp) or (ampCallbackBits == 67108864)
        var onAmpIncrease = comp.R()
        if (ampIncreaseChanged || onAmpIncrease === empty) {
            onAmpIncrease = uz(amp, canDecreaseAmp, onAmplificationChange, ampDecreaseFocus, 1)
            comp.o0(onAmpIncrease)
        }
        // The amplification row's up target is delayTarget and its down target afterAmpTarget;
        // like the center row, it passes no hold callbacks.
        StepperSettingRow(ampLabel, ampValue, amplificationDescription, canDecreaseAmp, canIncreaseAmp, ampDecreaseFocus,
            ampIncreaseFocus, leftExitFocus, ampIncreaseLeft, delayTarget, afterAmpTarget, ampDecrease,
            onAmpIncrease as Function0<*>, null, null, comp, 14352384, 24576)
        val centerLabel = m57.O(2131820811, comp)
        val centerValue = m57.P(2131820813, arrayOf<Any?>(center), comp)
        val centerKeyChanged = comp.d(center)
        // onCenterMixLevelChange sits at bits 28–30, with 536870912 as its high value; the center
        // row reuses sz(...) with last arguments 1 and 2, where the delay row used 3 and 0.
        val centerCallbackBits = dirtyCallbacks and 0x70000000
        val centerDecreaseChanged = centerKeyChanged or (centerCallbackBits == 536870912) or comp.g(canIncreaseCenter)
        var onCenterDecrease = comp.R()
        if (centerDecreaseChanged || onCenterDecrease === empty) {
            onCenterDecrease = sz(center, onCenterMixLevelChange, canIncreaseCenter, centerIncreaseFocus, 1)
            comp.o0(onCenterDecrease)
        }
        val centerDecrease = onCenterDecrease as Function0<*>
        val centerIncreaseChanged = comp.d(center) or (centerCallbackBits == 536870912) or comp.g(canDecreaseCenter)
        var onCenterIncrease = comp.R()
        if (centerIncreaseChanged || onCenterIncrease === empty) {
            onCenterIncrease = sz(center, onCenterMixLevelChange, canDecreaseCenter, centerDecreaseFocus, 2)
            comp.o0(onCenterIncrease)
        }
        // The center row's up target is the first enabled amplification button, else delayTarget,
        // and its down target is bottomTarget.
        StepperSettingRow(centerLabel, centerValue, centerMixDescription, canDecreaseCenter, canIncreaseCenter,
            centerDecreaseFocus, centerIncreaseFocus, leftExitFocus, centerIncreaseLeft,
            if (canDecreaseAmp) ampDecreaseFocus else if (canIncreaseAmp) ampIncreaseFocus else delayTarget, bottomTarget,
            centerDecrease, onCenterIncrease as Function0<*>, null, null, comp, 14352384, 24576)
        // The night-mode button appears only when nightModeAvailable. Any mode other than ib5.OFF
        // counts as on and sets both container colours to lf3.K(comp).h; otherwise both are oz0.k.
        if (nightModeAvailable) {
            comp.d0(1009828772)
            val nightModeOn = nightMode != ib5.OFF
            val nightModifier = i5a.n(androidx.compose.foundation.layout.b.f(base, 1.0f), nightModeFocus)
            // n4 gets the last-row right and left targets plus persistFocus, and is rebuilt when
            // either last-row target changes.
            val nightNavChanged = comp.f(lastRowRightTarget) or comp.f(lastRowLeftTarget)
            var nightNav = comp.R()
            if (nightNavChanged || nightNav === empty) {
                nightNav = n4(lastRowRightTarget, lastRowLeftTarget, persistFocus, 2)
                comp.o0(nightNav)
            }
            val nightNavModifier = xp5.a0(nightModifier, nightNav as Function1<*, *>)
            val containerColor: Long
            if (nightModeOn) {
                comp.d0(448240798)
                containerColor = lf3.K(comp).h
                comp.p(false)
            } else {
                comp.d0(448241472)
                comp.p(false)
                containerColor = oz0.k
            }
            val focusedContainerColor: Long
            if (nightModeOn) {
                comp.d0(448244542)
                focusedContainerColor = lf3.K(comp).h
                comp.p(false)
            } else {
                comp.d0(448245216)
                comp.p(false)
                focusedContainerColor = oz0.k
            }
            val colors = rj0.b(containerColor, focusedContainerColor, comp, 0, 58)
            val radius = xf5.a.e
            val shape = rj0.e(c67.b(radius), 6)
            val borderWidth = spacing.c
            val idleStroke = i5a.d(oz0.b(oz0.d, 0.18f), borderWidth)
            val idleShape = c67.b(radius)
            val idleBorder = wc0(idleStroke, idleShape, 2)
            val focusedStroke = ue5.b(lf3.M(comp), spacing.c)
            val focusedShape = c67.b(radius)
            val border = rj0.a(idleBorder, wc0(focusedStroke, focusedShape, 2), comp, 4)
            val scale = rj0.d(1.0f, 1)
            // j4(onNightModeChange, nightMode, 11) is rebuilt when onNightModeChange or the
            // nightMode ordinal reports a change. onNightModeChange sits at dirtyToggles bits 1–3
            // with high value 4, and the ordinal at dirty bits 16–18 with high value 131072.
            val nightClickChanged = ((dirtyToggles and 0xe) == 4) or ((dirty and 0x70000) == 131072)
            var onNightClick = comp.R()
            if (nightClickChanged || onNightClick === empty) {
                onNightClick = j4(onNightModeChange, nightMode, 11)
                comp.o0(onNightClick)
            }
            ph0.a(onNightClick as Function0<*>, nightNavModifier, null, shape, colors, scale, border, null, null,
                kj0.P(-1825035706, pu(nightMode, nightModeOn, 1), comp), comp, 805306368, 388)
            comp.p(false)
        } else {
            comp.d0(1011928557)
            comp.p(false)
        }
        val persistModifier = i5a.n(androidx.compose.foundation.layout.b.f(base, 1.0f), persistFocus)
        // persistAmplification owns bits 22–24 of dirty, so 8388608 marks a change; the flag
        // drives the semantics block nu(persistAmplification, 2), both container colours and the
        // click object.
        val persistBits = dirty and 0x1c00000
        val persistChanged = persistBits == 8388608
        var persistSemantics = comp.R()
        if (persistChanged || persistSemantics === empty) {
            persistSemantics = nu(persistAmplification, 2)
            comp.o0(persistSemantics)
        }
        val persistSemanticsModifier = nh7.b(persistModifier, false, persistSemantics as Function1<*, *>)
        // Besides the last-row targets, persist navigation depends on nightModeAvailable (bits
        // 19–21, high value 1048576), since e00 also receives nightModeFocus.
        val persistNavChanged = comp.f(lastRowRightTarget) or ((dirty and 0x380000) == 1048576) or comp.f(lastRowLeftTarget)
        var persistNav = comp.R()
        if (persistNavChanged || persistNav === empty) {
            persistNav = e00(lastRowRightTarget, nightModeAvailable, nightModeFocus, lastRowLeftTarget)
            comp.o0(persistNav)
        }
        val persistNavModifier = xp5.a0(persistSemanticsModifier, persistNav as Function1<*, *>)
        val persistContainerColor: Long
        if (persistAmplification) {
            comp.d0(448313982)
            persistContainerColor = lf3.K(comp).h
            comp.p(false)
        } else {
            comp.d0(448314656)
            comp.p(false)
            persistContainerColor = oz0.k
        }
        val persistFocusedContainerColor: Long
        if (persistAmplification) {
            comp.d0(448317886)
            persistFocusedContainerColor = lf3.K(comp).h
            comp.p(false)
        } else {
            comp.d0(448318560)
            comp.p(false)
            persistFocusedContainerColor = oz0.k
        }
        val persistColors = rj0.b(persistContainerColor, persistFocusedContainerColor, comp, 0, 58)
        val persistRadius = xf5.a.e
        val persistShape = rj0.e(c67.b(persistRadius), 6)
        val persistBorderWidth = spacing.c
        // The night-mode button's first border is white at alpha 0.18, while this one uses oz0.k;
        // the second border of both is lf3.M(comp) at width spacing.c.
        val persistIdleStroke = i5a.d(oz0.k, persistBorderWidth)
        val persistIdleShape = c67.b(persistRadius)
        val persistIdleBorder = wc0(persistIdleStroke, persistIdleShape, 2)
        val persistFocusedStroke = ue5.b(lf3.M(comp), spacing.c)
        val persistFocusedShape = c67.b(persistRadius)
        val persistBorder = rj0.a(persistIdleBorder, wc0(persistFocusedStroke, persistFocusedShape, 2), comp, 4)
        val persistScale = rj0.d(1.0f, 1)
        // qz(0, onPersistAmplificationChange, persistAmplification) is rebuilt when the flag or
        // the callback (dirtyToggles bits 4–6, high value 32) changes, so the stored click holds
        // the current flag.
        val persistClickChanged = (persistBits == 8388608) or ((dirtyToggles and 0x70) == 32)
        var onPersistClick = comp.R()
        if (persistClickChanged || onPersistClick === empty) {
            onPersistClick = qz(0, onPersistAmplificationChange, persistAmplification)
            comp.o0(onPersistClick)
        }
        ph0.a(onPersistClick as Function0<*>, persistNavModifier, null, persistShape, persistColors, persistScale,
            persistBorder, null, null, kj0.P(-1869619861, z8(persistAmplification, 1), comp), comp, 805306368, 388)
        comp.p(true)
        comp.p(true)
    } else {
        comp.X()
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = rz(delayMs, amplification, amplificationEnabled, centerMixLevel, centerMixEnabled, nightMode,
            nightModeAvailable, persistAmplification, delayDecreaseFocus, delayIncreaseFocus, ampDecreaseFocus,
            ampIncreaseFocus, centerDecreaseFocus, centerIncreaseFocus, nightModeFocus, persistFocus, leftExitFocus,
            onDelayChange, onAmplificationChange, onCenterMixLevelChange, onNightModeChange, onPersistAmplificationChange,
            changed)
    }
}

/**
 * Creates nine focus handles, two saved states and a list state. It runs an initial-focus effect
 * keyed on visible, tracks and selectedIndex and a refocus effect keyed on the last control and
 * amplification. Everything then goes through zz(...) as the content of rd3.f, together with
 * visible, onDismiss and modifier.
 */
fun AudioTrackDialog(
    visible: Boolean,
    tracks: List<*>,
    selectedIndex: Int,
    audioDelayMs: Int,
    amplification: Int,
    amplificationEnabled: Boolean,
    centerMixLevel: Int,
    centerMixEnabled: Boolean,
    nightMode: ib5,
    nightModeAvailable: Boolean,
    persistAmplification: Boolean,
    onTrackSelected: Function1<*, *>,
    onAudioDelayChange: Function1<*, *>,
    onAmplificationChange: Function1<*, *>,
    onCenterMixLevelChange: Function1<*, *>,
    onNightModeChange: Function1<*, *>,
    onPersistAmplificationChange: Function1<*, *>,
    onDismiss: Function0<*>,
    modifier: g05,
    composer: a71,
    changed: Int
) {
    val comp = composer as un2
    comp.f0(263365918)
    // Ten fields fill dirty, visible through nightModeAvailable, so persistAmplification opens
    // dirtyCallbacks at bits 1–2 ahead of the seven callbacks and modifier; neither mask skips
    // fields that changed already filled.
    val dirty = changed or (if (comp.g(visible)) 4 else 2) or (if (comp.f(tracks)) 32 else 16) or
        (if (comp.d(selectedIndex)) 256 else 128) or (if (comp.d(audioDelayMs)) 2048 else 1024) or
        (if (comp.d(amplification)) 16384 else 8192) or (if (comp.g(amplificationEnabled)) 131072 else 65536) or
        (if (comp.d(centerMixLevel)) 1048576 else 524288) or (if (comp.g(centerMixEnabled)) 8388608 else 4194304) or
        (if (comp.d(nightMode.ordinal)) 67108864 else 33554432) or (if (comp.g(nightModeAvailable)) 536870912 else 268435456)
    val dirtyCallbacks = (if (comp.g(persistAmplification)) 4 else 2) or (if (comp.h(onTrackSelected)) 32 else 16) or
        (if (comp.h(onAudioDelayChange)) 256 else 128) or (if (comp.h(onAmplificationChange)) 2048 else 1024) or
        (if (comp.h(onCenterMixLevelChange)) 16384 else 8192) or (if (comp.h(onNightModeChange)) 131072 else 65536) or
        (if (comp.h(onPersistAmplificationChange)) 1048576 else 524288) or (if (comp.h(onDismiss)) 8388608 else 4194304) or
        (if (comp.f(modifier)) 67108864 else 33554432)
    // 306783378 and 38347922 are the low-bit patterns of ten and nine fields, so U's second
    // argument is true when any of the nineteen fields shows its high value or bit 0 of dirty is
    // set.
    if (comp.U(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyCallbacks and 0x2492493) != 38347922)) {
        val empty = y61.a
        // Each focus handle is read from comp.R() and only taken from lq0.d(comp) when R returns
        // y61.a; there is one handle for the track list and eight for the settings controls.
        val trackListHolder = comp.R()
        val trackListFocus = (if (trackListHolder === empty) lq0.d(comp) else trackListHolder) as tg2
        val delayDecreaseHolder = comp.R()
        val delayDecreaseFocus = (if (delayDecreaseHolder === empty) lq0.d(comp) else delayDecreaseHolder) as tg2
        val delayIncreaseHolder = comp.R()
        val delayIncreaseFocus = (if (delayIncreaseHolder === empty) lq0.d(comp) else delayIncreaseHolder) as tg2
        val ampDecreaseHolder = comp.R()
        val ampDecreaseFocus = (if (ampDecreaseHolder === empty) lq0.d(comp) else ampDecreaseHolder) as tg2
        val ampIncreaseHolder = comp.R()
        val ampIncreaseFocus = (if (ampIncreaseHolder === empty) lq0.d(comp) else ampIncreaseHolder) as tg2
        val centerDecreaseHolder = comp.R()
        val centerDecreaseFocus = (if (centerDecreaseHolder === empty) lq0.d(comp) else centerDecreaseHolder) as tg2
        val centerIncreaseHolder = comp.R()
        val centerIncreaseFocus = (if (centerIncreaseHolder === empty) lq0.d(comp) else centerIncreaseHolder) as tg2
        val nightModeHolder = comp.R()
        val nightModeFocus = (if (nightModeHolder === empty) lq0.d(comp) else nightModeHolder) as tg2
        val persistHolder = comp.R()
        val persistFocus = (if (persistHolder === empty) lq0.d(comp) else persistHolder) as tg2
        val listState = zp3.a(0, 0, comp, 0, 3)
        // Same clamps and enabled flags as AudioSettingsControls; the two focus effects below use
        // them to pick targets.
        val delay = audioDelayMs.coerceIn(-60000, 60000)
        val canDecreaseDelay = delay > -60000
        val canIncreaseDelay = delay < 60000
        val amp = amplification.coerceIn(0, 10)
        val canDecreaseAmp = amplificationEnabled && amp > 0
        val canIncreaseAmp = amplificationEnabled && amp < 10
        val center = centerMixLevel.coerceIn(-10, 30)
        val canDecreaseCenter = centerMixEnabled && center > -10
        val canIncreaseCenter = centerMixEnabled && center < 30
        // rowFocusState and lastControlState come from mf3.L with an empty key array and the
        // initialisers x2(13) and x2(14), each created once.
        var rowFocusInit = comp.R()
        if (rowFocusInit === empty) {
            rowFocusInit = x2(13)
            comp.o0(rowFocusInit)
        }
        val rowFocusState = mf3.L(arrayOf<Any?>(), rowFocusInit as Function0<*>, comp, 48) as n45<Any?>
        var lastControlInit = comp.R()
        if (lastControlInit === empty) {
            lastControlInit = x2(14)
            comp.o0(lastControlInit)
        }
        val lastControlState = mf3.L(arrayOf<Any?>(), lastControlInit as Function0<*>, comp, 48) as n45<Any?>
        val visibleBits = dirty and 0xe
        // The initial-focus effect is rebuilt in several cases: when visible (bits 1–3), tracks
        // (4–6) or selectedIndex (7–9) report a change, when the list state changes, or when any
        // of the six enabled flags flips. z12.e receives visible, tracks and selectedIndex as
        // keys.
        val initialFocusChanged = ((dirty and 0x380) == 256) or ((visibleBits == 4) or ((dirty and 0x70) == 32)) or
            comp.f(listState) or comp.g(canDecreaseDelay) or comp.g(canIncreaseDelay) or comp.g(canDecreaseAmp) or
            comp.g(canIncreaseAmp) or comp.g(canDecreaseCenter) or comp.g(canIncreaseCenter)
        var initialFocusEffect = comp.R()
        if (initialFocusChanged || initialFocusEffect === empty) {
            initialFocusEffect = f00(visible, tracks, listState, canDecreaseDelay, delayDecreaseFocus, canIncreaseDelay,
                delayIncreaseFocus, canDecreaseAmp, ampDecreaseFocus, canIncreaseAmp, ampIncreaseFocus, canDecreaseCenter,
                centerDecreaseFocus, canIncreaseCenter, centerIncreaseFocus, persistFocus, selectedIndex, trackListFocus, null)
            comp.o0(initialFocusEffect)
        }
        z12.e(visible, tracks, selectedIndex, initialFocusEffect as Function2<*, *, *>, comp)
        // The refocus keys are visible, the last control's value, and the raw amplification and
        // amplificationEnabled, so a step from 12 to 13 gives a new key set even though both clamp
        // to 10.
        val refocusKeys = arrayOf<Any?>(visible, lastControlState.value as xy?, amplification, amplificationEnabled)
        val refocusChanged = (visibleBits == 4) or comp.f(lastControlState) or comp.g(canDecreaseDelay) or
            comp.g(canIncreaseDelay) or comp.g(canDecreaseAmp) or comp.g(canIncreaseAmp) or comp.g(canDecreaseCenter) or
            comp.g(canIncreaseCenter)
        var refocusEffect = comp.R()
        if (refocusChanged || refocusEffect === empty) {
            refocusEffect = g00(visible, canDecreaseDelay, canIncreaseDelay, canDecreaseAmp, canIncreaseAmp, canDecreaseCenter,
                canIncreaseCenter, delayDecreaseFocus, delayIncreaseFocus, ampDecreaseFocus, ampIncreaseFocus,
                centerDecreaseFocus, centerIncreaseFocus, persistFocus, lastControlState, null)
            comp.o0(refocusEffect)
        }
        z12.g(refocusKeys, refocusEffect as Function2<*, *, *>, comp)
        val horizontalPadding = 44f
        val contentPadding = mn5(horizontalPadding, 28f, horizontalPadding, 64f)
        val content = kj0.P(898131288,
            zz(tracks, selectedIndex, listState, trackListFocus, canDecreaseDelay, delayDecreaseFocus, canIncreaseDelay,
                delayIncreaseFocus, canDecreaseAmp, ampDecreaseFocus, canIncreaseAmp, ampIncreaseFocus, canDecreaseCenter,
                centerDecreaseFocus, canIncreaseCenter, centerIncreaseFocus, persistFocus, rowFocusState, onTrackSelected,
                audioDelayMs, amplification, amplificationEnabled, centerMixLevel, centerMixEnabled, nightMode,
                nightModeAvailable, persistAmplification, nightModeFocus, onAudioDelayChange, lastControlState,
                onAmplificationChange, onCenterMixLevelChange, onNightModeChange, onPersistAmplificationChange), comp)
        // shr 18 moves onDismiss from bits 22–23 to 4–5 and modifier from 25–26 to 7–8, the fields
        // rd3.f uses for its second and third arguments; visibleBits passes visible's field at 1–3
        // unchanged.
        val shiftedCallbacks = dirtyCallbacks shr 18
        rd3.f(visible, onDismiss, modifier, false, false, false, 0L, contentPadding, null, content, comp,
            visibleBits or 0x30000c00 or (shiftedCallbacks and 0x70) or (shiftedCallbacks and 0x380), 368)
    } else {
        comp.X()
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = d00(visible, tracks, selectedIndex, audioDelayMs, amplification, amplificationEnabled, centerMixLevel,
            centerMixEnabled, nightMode, nightModeAvailable, persistAmplification, onTrackSelected, onAudioDelayChange,
            onAmplificationChange, onCenterMixLevelChange, onNightModeChange, onPersistAmplificationChange, onDismiss,
            modifier, changed)
    }
}

/**
 * Draws one track as a clickable element with a selection colour, an optional focus requester, an
 * exit focus target and a focus callback; its content a00(1, track, details, selected) receives a
 * details line built from codec, channel count and sample rate.
 */
fun AudioTrackItem(track: h39, selected: Boolean, onFocused: Function0<*>, onClick: Function0<*>, exitFocus: tg2,
    focusRequester: tg2?, composer: a71, changed: Int) {
    val comp = composer as un2
    comp.f0(360435030)
    val dirty = changed or (if (comp.f(track)) 4 else 2) or (if (comp.g(selected)) 32 else 16) or
        (if (comp.h(onFocused)) 256 else 128) or (if (comp.h(onClick)) 2048 else 1024) or
        (if (comp.f(exitFocus)) 16384 else 8192) or (if (comp.f(focusRequester)) 131072 else 65536)
    if (comp.U(dirty and 1, (0x12493 and dirty) != 74898)) {
        val codec = track.codec
        val channels = track.channelCount
        // listOfNotNull drops absent parts before joining with " | ", so a track with only a codec
        // shows just that, and one with none shows an empty string. The sample rate is divided by
        // 1000 with Int division, so 44100 becomes 44 before lq0.g gets it with " kHz".
        val channelText = if (channels != null) lq0.g(channels.toInt(), " ch") else null
        val sampleRate = track.sampleRate
        val details = listOfNotNull(codec, channelText,
            if (sampleRate != null) lq0.g(sampleRate.toInt() / 1000, " kHz") else null).joinToString(" | ")
        val base: g05 = d05.b
        val fillWidth = androidx.compose.foundation.layout.b.f(base, 1.0f)
        // The selected field (bits 4–6, high value 32) decides whether nu(selected, 1) is rebuilt;
        // the focus requester is attached after the semantics only when one is given.
        val selectedChanged = (dirty and 0x70) == 32
        var semantics = comp.R()
        val empty = y61.a
        if (selectedChanged || semantics === empty) {
            semantics = nu(selected, 1)
            comp.o0(semantics)
        }
        val semanticsModifier = nh7.b(fillWidth, false, semantics as Function1<*, *>)
            .d(if (focusRequester != null) i5a.n(base, focusRequester) else base)
        // exitFocus owns bits 13–15 (high value 16384), and j9(exitFocus, 3) is rebuilt only when
        // it changes; onFocused (bits 7–9, high value 256) drives c00(0, onFocused) in the same
        // way.
        val exitChanged = (0xe000 and dirty) == 16384
        var focusProperties = comp.R()
        if (exitChanged || focusProperties === empty) {
            focusProperties = j9(exitFocus, 3)
            comp.o0(focusProperties)
        }
        val propertiesModifier = xp5.a0(semanticsModifier, focusProperties as Function1<*, *>)
        val focusCallbackChanged = (dirty and 0x380) == 256
        var onFocusChange = comp.R()
        if (focusCallbackChanged || onFocusChange === empty) {
            onFocusChange = c00(0, onFocused)
            comp.o0(onFocusChange)
        }
        val itemModifier = c82.z0(propertiesModifier, onFocusChange as Function1<*, *>)
        val containerColor: Long
        // A selected track uses the colour from pw8.a for both container slots and others use
        // oz0.k for both, so within each case the two slots match.
        if (selected) {
            comp.d0(-1514257633)
            containerColor = (comp.j(pw8.a) as he5).h
            comp.p(false)
        } else {
            comp.d0(-1514256959)
            comp.p(false)
            containerColor = oz0.k
        }
        val focusedContainerColor: Long
        if (selected) {
            comp.d0(-1514254305)
            focusedContainerColor = (comp.j(pw8.a) as he5).h
            comp.p(false)
        } else {
            comp.d0(-1514253631)
            comp.p(false)
            focusedContainerColor = oz0.k
        }
        val colors = rj0.b(containerColor, focusedContainerColor, comp, 0, 58)
        val radius = xf5.a.e
        val shape = rj0.e(c67.b(radius), 6)
        val spacing = mg5.a
        val borderWidth = spacing.c
        val idleStroke = i5a.d(oz0.k, borderWidth)
        val idleShape = c67.b(radius)
        val idleBorder = wc0(idleStroke, idleShape, 2)
        val focusedStroke = ue5.b(comp.j(pw8.g) as ue5, spacing.c)
        val focusedShape = c67.b(radius)
        val border = rj0.a(idleBorder, wc0(focusedStroke, focusedShape, 2), comp, 4)
        // Only onClick's field is forwarded, shifted from bits 10–12 to 1–3 to match ph0.a's first
        // argument, with 0x30000000 preset.
        ph0.a(onClick, itemModifier, null, shape, colors, rj0.d(1.0f, 1), border, null, null,
            kj0.P(-1281818592, a00(1, track, details, selected), comp), comp, ((dirty shr 9) and 0xe) or 0x30000000, 388)
    } else {
        comp.X()
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = ck(track, selected, onFocused, onClick, exitFocus, focusRequester, changed, 1)
    }
}

/**
 * Shows a message when tracks is empty, otherwise a full-width list through mf3.d, bounded at
 * 620f, whose items come from wz(...).
 */
fun AudioTrackList(tracks: List<*>, selectedIndex: Int, listState: yp3, exitFocus: tg2, selectedFocus: tg2,
    onTrackSelected: Function1<*, *>, onTrackFocused: Function1<*, *>, composer: a71, changed: Int) {
    val comp = composer as un2
    comp.f0(-2060090165)
    // Fields follow argument order except exitFocus, which gets no check: tracks 1–2,
    // selectedIndex 4–5, listState 7–8, selectedFocus 13–14, onTrackSelected 16–17 and
    // onTrackFocused 19–20.
    val dirtyInputs = changed or (if (comp.f(tracks)) 4 else 2) or (if (comp.d(selectedIndex)) 32 else 16) or
        (if (comp.f(listState)) 256 else 128) or (if (comp.f(selectedFocus)) 16384 else 8192) or
        (if (comp.h(onTrackSelected)) 131072 else 65536)
    val dirty = (if (comp.h(onTrackFocused)) 1048576 else 524288) or dirtyInputs
    if (comp.U(dirty and 1, (0x92493 and dirty) != 599186)) {
        val noTracks = tracks.isEmpty()
        val base = d05.b
        // The empty branch ends its group, sets scope.d with vz(..., 0) and returns before the
        // list code; the normal path stores vz(..., 1) instead.
        if (noTracks) {
            comp.d0(-1358081672)
            val message = m57.O(2131820843, comp)
            val messageStyle = (comp.j(xl9.a) as ul9).j
            val messageColor = oz0.b(oz0.d, 0.7f)
            val spacing = mg5.a
            ku8.b(message, c82.F0(base, 0.0f, spacing.e, 0.0f, spacing.f, 5), messageColor, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, messageStyle, comp, 384, 0, 65528)
            comp.p(false)
            val scope = comp.u()
            if (scope != null) {
                scope.d = vz(tracks, selectedIndex, listState, exitFocus, selectedFocus, onTrackSelected, onTrackFocused,
                    changed, 0)
                return
            }
            return
        }
        comp.d0(-1357775113)
        comp.p(false)
        val itemSpacing = qv.g(6f)
        val edgePadding = mg5.a.e
        val contentPadding = c82.M(0.0f, edgePadding, 0.0f, edgePadding, 5)
        val listModifier = androidx.compose.foundation.layout.b.f(
            androidx.compose.foundation.layout.b.i(base, 0.0f, 620f, 1), 1.0f)
        // wz(...) is rebuilt when selectedIndex, tracks, onTrackSelected, onTrackFocused or
        // selectedFocus shows its high value.
        val itemsChanged = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4) or ((0x70000 and dirty) == 131072) or
            ((0x380000 and dirty) == 1048576) or ((0xe000 and dirty) == 16384)
        var items = comp.R()
        if (itemsChanged || items === y61.a) {
            val trackItems = wz(tracks, selectedIndex, onTrackSelected, onTrackFocused, selectedFocus, exitFocus)
            comp.o0(trackItems)
            items = trackItems
        }
        // shr 3 moves listState's field from bits 7–8 to 4–5, its slot as mf3.d's second argument,
        // and 0x6006 presets two other fields.
        mf3.d(listModifier, listState, contentPadding, itemSpacing, null, null, false, null, items as Function1<*, *>, comp,
            ((dirty shr 3) and 0x70) or 0x6006, 488)
    } else {
        comp.X()
    }
    val scope = comp.u() ?: return
    scope.d = vz(tracks, selectedIndex, listState, exitFocus, selectedFocus, onTrackSelected, onTrackFocused, changed, 1)
}

/**
 * Draws a square icon button of size spacing.k with a focus requester and four neighbours from
 * yz(...). When onPressedChange is given, the pressed value read from the interaction source and
 * the enabled flag key the effect j00(...), which receives the wrapped callback.
 */
fun StepButton(icon: m43, description: String, enabled: Boolean, focusRequester: tg2, leftFocus: tg2, rightFocus: tg2?,
    upFocus: tg2?, downFocus: tg2, onClick: Function0<*>, onPressedChange: Function1<*, *>?, composer: a71, changed: Int,
    defaults: Int) {
    val comp = composer as un2
    comp.f0(-1500185266)
    var dirty = if ((changed and 6) == 0) (if (comp.f(icon)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.f(description)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.g(enabled)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.f(focusRequester)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.f(leftFocus)) 16384 else 8192)
    }
    var right = rightFocus
    if ((changed and 0x30000) == 0) {
        // Bit 0x20 of defaults means rightFocus was omitted. comp.f is not called and the field
        // takes its low value 65536, and the body later replaces right with tg2.b and clears the
        // field.
        dirty = dirty or (if ((defaults and 0x20) == 0 && comp.f(rightFocus)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (comp.f(upFocus)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (comp.f(downFocus)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (comp.h(onClick)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (comp.h(onPressedChange)) 536870912 else 268435456)
    }
    if (comp.U(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        comp.Z()
        // With bit 0 of changed set and comp.D() false, only the field is cleared and right keeps
        // the passed value, even null; otherwise an omitted rightFocus becomes tg2.b.
        if ((changed and 1) != 0 && !comp.D()) {
            comp.X()
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
        } else if ((defaults and 0x20) != 0) {
            right = tg2.b
            dirty = dirty and 0x70000.inv()
        }
        comp.q()
        val sourceHolder = comp.R()
        val empty = y61.a
        val interactionSource = (if (sourceHolder === empty) lq0.e(comp) else sourceHolder) as o35
        // Only callers passing onPressedChange get pressed tracking. AudioSettingsControls
        // supplies hold callbacks only for the delay row, so the amplification and center buttons
        // take the other branch.
        if (onPressedChange != null) {
            comp.d0(1410948687)
            val pressedState = lf3.v(interactionSource, comp, 6)
            val latestOnPressedChange = a67.V(onPressedChange, comp)
            val pressed = pressedState.value as Boolean
            // The effect is rebuilt when the pressed state object, enabled (high value 256) or the
            // wrapped callback changes, and z12.f is keyed on the pressed Boolean and enabled.
            val pressedChanged = comp.f(pressedState) or ((dirty and 0x380) == 256) or comp.f(latestOnPressedChange)
            var pressedEffect = comp.R()
            if (pressedChanged || pressedEffect === empty) {
                pressedEffect = j00(enabled, pressedState, latestOnPressedChange, null)
                comp.o0(pressedEffect)
            }
            z12.f(pressed, enabled, pressedEffect as Function2<*, *, *>, comp)
            comp.p(false)
        } else {
            comp.d0(1412091316)
            comp.p(false)
        }
        val spacing = mg5.a
        val buttonSize = spacing.k
        val borderWidth = spacing.c
        val sizedModifier = i5a.n(androidx.compose.foundation.layout.b.q(d05.b, buttonSize), focusRequester)
        val enabledBits = dirty and 0x380
        // Navigation is rebuilt when leftFocus, enabled, rightFocus, upFocus or downFocus reports
        // a change; the right clause also looks at the field bits a caller preset.
        val navChanged = ((dirty and 0xe000) == 16384) or (enabledBits == 256) or
            (((0x70000 and dirty) xor 0x30000) > 131072 && comp.f(right) || (dirty and 0x30000) == 131072) or
            ((0x380000 and dirty) == 1048576) or ((0x1c00000 and dirty) == 8388608)
        var focusNav = comp.R()
        if (navChanged || focusNav === empty) {
            val navigation = yz(0, leftFocus, right, upFocus, downFocus, enabled)
            comp.o0(navigation)
            focusNav = navigation
        }
        val navModifier = xp5.a0(sizedModifier, focusNav as Function1<*, *>)
        // A disabled button differs in three ways: white at alpha 0.06 for both container slots,
        // oz0.k instead of white at 0.18 for the first border, and 0.0f instead of 1.0f as the
        // second argument to ue5.a for the other border.
        val colors = rj0.b(if (enabled) oz0.k else oz0.b(oz0.d, 0.06f), if (enabled) oz0.k else oz0.b(oz0.d, 0.06f),
            comp, 0, 58)
        val radius = xf5.a.e
        val shape = rj0.e(c67.b(radius), 6)
        val border = rj0.a(wc0(i5a.d(if (enabled) oz0.b(oz0.d, 0.18f) else oz0.k, borderWidth), c67.b(radius), 2),
            wc0((comp.j(pw8.g) as ue5).a(borderWidth, if (enabled) 1.0f else 0.0f), c67.b(radius), 2), comp, 4)
        val scale = rj0.d(1.0f, 1)
        // ou(enabled, onClick, 1) captures both values, so it is rebuilt when enabled (256) or
        // onClick (67108864) shows its high value.
        val clickChanged = (enabledBits == 256) or ((dirty and 0xe000000) == 67108864)
        var click = comp.R()
        if (clickChanged || click === empty) {
            click = ou(enabled, onClick, 1)
            comp.o0(click)
        }
        // The interaction source passed here is the same object lf3.v reads for the pressed state,
        // so the button's own presses are what the hold tracking sees.
        ph0.a(click as Function0<*>, navModifier, null, shape, colors, scale, border, null, interactionSource,
            kj0.P(962180120, a00(description, enabled, 0, icon), comp), comp, 905969664, 132)
    } else {
        comp.X()
    }
    val scope = comp.u()
    if (scope != null) {
        scope.d = b00(icon, description, enabled, focusRequester, leftFocus, right, upFocus, downFocus, onClick,
            onPressedChange, changed, defaults)
    }
}

// Returns null when the request does not succeed or the result can't be turned into a bitmap.
suspend fun loadArtworkBitmap(context: Context, url: String?, size: Pair<*, *>?): hj? {
    val builder = a43(context)
    builder.data(url)
    if (size != null) {
        // Both size parts are cast to Number and truncated with toInt; a non-Number throws
        // ClassCastException out of this function, since only the bitmap step is wrapped in
        // runCatching.
        builder.f((size.component1() as Number).toInt(), (size.component2() as Number).toInt())
    }
    val request = builder.a()
    val loader = d38.a(context)
    val result = (loader as dy6).c(request)
    // Any result other than an im8 returns null before conversion; the cast to dy6 above has no
    // guard, so a loader of another type throws.
    val success = (if (result is im8) result else null) ?: return null
    return runCatching {
        val bitmap: Bitmap = yh0.K(success.a)
        hj(bitmap)
    }.getOrNull()
}

/**
 * Returns the stored vector when addIcon is set; otherwise builds the Filled.Add vector with fill
 * r68(oz0.b), stores it in addIcon and returns it.
 */
fun filledAddIcon(): m43 {
    val cached = addIcon
    if (cached != null) {
        return cached
    }
    val builder = l43("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = r68(oz0.b)
    val path = dv(2)
    path.l(19.0f, 13.0f)
    path.i(-6.0f)
    path.p(6.0f)
    path.i(-2.0f)
    path.p(-6.0f)
    path.h(5.0f)
    path.p(-2.0f)
    path.i(6.0f)
    path.o(5.0f)
    path.i(2.0f)
    path.p(6.0f)
    path.i(6.0f)
    path.p(2.0f)
    path.e()
    l43.a(builder, path.b, 0, fill)
    val icon = builder.b()
    addIcon = icon
    return icon
}

/**
 * Delegates to Bundle.getBinder, which returns null when key has no mapping or maps to a value of
 * another type.
 */
fun getBinder(bundle: Bundle, key: String?): IBinder? {
    return bundle.getBinder(key)
}

/**
 * Uses the same scheme as filledAddIcon with bookmarkBorderIcon as the store; its l43 arguments
 * differ only in the name.
 */
fun filledBookmarkBorderIcon(): m43 {
    val cached = bookmarkBorderIcon
    if (cached != null) {
        return cached
    }
    val builder = l43("Filled.BookmarkBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = r68(oz0.b)
    val path = dv(2)
    path.l(17.0f, 3.0f)
    path.j(7.0f, 3.0f)
    path.g(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
    path.j(5.0f, 21.0f)
    path.k(7.0f, -3.0f)
    path.k(7.0f, 3.0f)
    path.j(19.0f, 5.0f)
    path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
    path.e()
    path.l(17.0f, 18.0f)
    path.k(-5.0f, -2.18f)
    path.j(7.0f, 18.0f)
    path.j(7.0f, 5.0f)
    path.i(10.0f)
    path.p(13.0f)
    path.e()
    l43.a(builder, path.b, 0, fill)
    val icon = builder.b()
    bookmarkBorderIcon = icon
    return icon
}

fun lineTextSegmentIterator(): f3 {
    // A single shared instance is created lazily and kept by the iterator's companion.
    return f3.getInstance()
}

/**
 * Delegates to Drawable.getOutline, which writes into the outline passed in rather than returning
 * one.
 */
fun getOutline(drawable: Drawable, outline: Outline) {
    drawable.getOutline(outline)
}

/**
 * Returns the c field of the ParcelImpl stored under "a" in the nested SESSION_TOKEN2 bundle, or
 * null when that bundle is absent. A missing or wrong-typed "a" entry throws
 * IllegalArgumentException, which the RuntimeException catch turns into null along with other
 * runtime failures.
 */
fun sessionTokenFromBundle(bundle: Bundle): hs9? {
    try {
        val tokenBundle = bundle.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
        if (tokenBundle != null) {
            // The nested bundle gets hs9's class loader before its entry is read, so unparcelling
            // looks up classes through that loader.
            tokenBundle.setClassLoader(hs9::class.java.classLoader)
            val parcel = tokenBundle.getParcelable<Parcelable>("a")
            if (parcel !is ParcelImpl) {
                throw IllegalArgumentException("Invalid parcel")
            }
            return parcel.c
        }
    } catch (ignored: RuntimeException) {
    }
    return null
}

/**
 * With rate and intercept as read here, drift at position x is (rate - 1) * x + intercept, and the
 * result is the larger absolute value at the first and last sample's a; with no samples it is
 * |intercept|. Example: rate 1.001, intercept -5, first 1000, last 20000 give |1 - 5| = 4 and |20
 * - 5| = 15, so 15. Since the expression is linear, the ends give the maximum over all samples
 * when they are ordered by a.
 */
fun m50.maxAbsoluteDrift(): Double {
    val samples = a
    val rate = q
    val intercept = r
    val first = samples.firstOrNull() as p40?
    if (first != null) {
        return Math.max(Math.abs((rate - 1.0) * first.a + intercept), Math.abs((rate - 1.0) * (a.last() as p40).a + intercept))
    }
    return Math.abs(intercept)
}

/**
 * Delegates to Bundle.putBinder; a null binder is stored as a null value under key.
 */
fun putBinder(bundle: Bundle, key: String?, binder: IBinder?) {
    bundle.putBinder(key, binder)
}

/**
 * Reads the whole raw resource into memory, closing the stream through use; any Exception, such as
 * a missing resource or an I/O error, yields null.
 */
fun Context.readRawResourceBytes(): ByteArray? {
    return try {
        resources.openRawResource(2131230800).use { it.readBytes() }
    } catch (e: Exception) {
        null
    }
}

/**
 * True only for SELECTED_THEN_SEARCH when the reason is neither NO_SUBTITLE_TRACKS nor
 * NO_USABLE_REFERENCE; a null reason does not block the search.
 */
fun d40.shouldSearchAfterSelection(reason: z30?): Boolean {
    return this == d40.SELECTED_THEN_SEARCH && reason != z30.NO_SUBTITLE_TRACKS && reason != z30.NO_USABLE_REFERENCE
}

/*
 * Holds eight captured values and, when invoked, emits one of five composable UI bodies chosen by
 * kind, which only the constructors set, to 0 through 4. Each constructor stores its arguments in
 * the same untyped fields under different roles, and invoke casts those fields back according to
 * kind, so what a field means depends on which constructor built the object. The one typed field,
 * owner, is passed by every branch into the content or callbacks it builds. Each branch caches its
 * lambdas through the composer: a slot read with R is reused unless a watched input changed or the
 * slot still holds the y61.a sentinel, in which case a new value is built and stored with o0.
 */
package unnamed

import android.content.Context

// kind selects which of the composable bodies in invoke runs
class ComposeLambda2 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Only the constructors set this, to 0 through 4, and invoke's else branch is the one that
     * runs for kind 4.
     */
    @JvmField val kind: Int
    /**
     * Holds a List in kinds 0, 2, 3 and 4 but a Function0 in kind 1, so it is cast only inside a
     * branch.
     */
    @JvmField val list: Any?
    @JvmField val extra: Any?
    @JvmField val owner: tg2
    /**
     * An n45 in every kind except 3, where it carries a Context.
     */
    @JvmField val valueState: Any?
    @JvmField val callback: Any?
    @JvmField val secondary: Any?
    @JvmField val onDismiss: Any?
    @JvmField val primary: Any?

    constructor(
        owner: tg2,
        onDismiss: tg2,
        primary: tg2,
        secondary: gm3,
        valueState: n45<Any?>,
        extra: n45<Any?>,
        callback: n45<Any?>,
        list: List<*>,
    ) {
        // This constructor's last argument is a List and its first three are tg2; the second and
        // third of those land in onDismiss and primary.
        kind = 2
        this.list = list
        this.valueState = valueState
        this.owner = owner
        this.extra = extra
        this.callback = callback
        this.secondary = secondary
        this.onDismiss = onDismiss
        this.primary = primary
    }

    /**
     * p1 is never read; p2 must be the composer, and only kinds 1, 2 and 4 read p3 as the Int flag
     * word that can skip composition. Every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifierCompanion = d05.b
        // Cached slots are compared to this by identity; a slot still holding it is treated as
        // unset and is filled with a freshly built value.
        val empty = y61.a
        when (kind) {
            // Kind 0 ignores p3 and composes every time: it opens a layout node, emits the m2a.g
            // header with the size of list, then passes three cached callbacks to m2a.e.
            0 -> {
                val scope = list as List<*>
                val page = extra as ym6
                val tab = valueState as n45<Any?>
                val content = callback as Function3<*, *, *, *>
                val state = secondary as jn6
                val onSelectTab = onDismiss as Function1<*, *>
                val strings = primary as ip5
                val composer = p2 as a71
                val measurePolicy = k01.a(qv.c, if0.s, composer, 0)
                val composerImpl = composer as un2
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val nodeModifier = ph0.K(composer, modifierCompanion)
                val nodeFactory = r61.b
                // h0 starts the node; when S is true the node factory goes to k, otherwise r0 is
                // called, and only then do the five o67 calls set measure policy, locals, key hash
                // and modifier. In every branch of invoke, each h0 is matched by a p(true) later
                // in the same branch.
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                o67.U(composer, measurePolicy, r61.f)
                o67.U(composer, localMap, r61.e)
                o67.U(composer, compositeKeyHash, r61.g)
                o67.R(composer, r61.h)
                o67.U(composer, nodeModifier, r61.d)
                m2a.g(m57.O(2131821038, composer), scope.size, composer, 0)
                val selectedValue = tab.value as String?
                val currentIndex = strings.h()
                // Each callback is rebuilt only when the inputs it captures report a change: tab
                // for tabCallback, tab or content for contentCallback, and state (checked with h
                // rather than f) for stateCallback. Otherwise the earlier instance is reused and
                // m2a.e keeps getting the same lambda.
                val tabChanged = composerImpl.f(tab)
                var tabCallback = composerImpl.R()
                if (tabChanged || tabCallback === empty) {
                    tabCallback = o4(16, tab)
                    composerImpl.o0(tabCallback)
                }
                // or, unlike ||, evaluates both f calls, so each input is checked even when the
                // first already reports a change.
                val contentChanged = composerImpl.f(tab) or composerImpl.f(content)
                var contentCallback = composerImpl.R()
                if (contentChanged || contentCallback === empty) {
                    contentCallback = m4(content, tab, 10)
                    composerImpl.o0(contentCallback)
                }
                val stateChanged = composerImpl.h(state)
                var stateCallback = composerImpl.R()
                if (stateChanged || stateCallback === empty) {
                    stateCallback = e0(state, 15)
                    composerImpl.o0(stateCallback)
                }
                m2a.e(
                    scope,
                    page,
                    owner,
                    selectedValue,
                    currentIndex,
                    tabCallback as Function0<*>,
                    contentCallback as Function1<*, *>,
                    stateCallback as Function1<*, *>,
                    onSelectTab,
                    composer,
                    384,
                )
                // Closes the node started by h0 at the top of this branch.
                composerImpl.p(true)
            }
            // Kind 1 starts no layout node of its own: it composes ph0.a with the w9 content and
            // then uo7.e with the f4 content, both built from captured fields.
            1 -> {
                val viewModel = valueState as n45<Any?>
                val mainAction = list as Function0<*>
                val onCalculateStorage = extra as n45<Any?>
                val onDownloadLocation = callback as String?
                val onOpenSearch = secondary as Function0<*>
                val onReplaceCover = onDismiss as Function0<*>
                val onResetCover = primary as pa8<Any?>
                val composer = p2 as a71
                val flags = p3 as Int
                // Worked: flags 16 masks to 16 and gives false, while 17 masks to 17 and 0 masks
                // to 0, both giving true. U gets this result together with the low bit, and when
                // it returns false the branch calls X instead of composing.
                val shouldCompose = (flags and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(flags and 1, shouldCompose)) {
                    val fillWidth = androidx.compose.foundation.layout.b.f(modifierCompanion, 1.0f)
                    // Built from the first viewModel seen and checked only against the sentinel,
                    // so a later viewModel does not rebuild it; onClick below is cached the same
                    // way.
                    var semantics = composerImpl.R()
                    if (semantics === empty) {
                        semantics = j(29, viewModel)
                        composerImpl.o0(semantics)
                    }
                    val cardModifier = c82.z0(fillWidth, semantics as Function1<*, *>)
                    val colorSchemeLocal = pw8.a
                    // The same he5.b colour is passed in both colour slots.
                    val colors = rj0.b(
                        (composerImpl.j(colorSchemeLocal) as he5).b,
                        (composerImpl.j(colorSchemeLocal) as he5).b,
                        composer,
                        0,
                        58,
                    )
                    val dimens = mg5.a
                    val borderWidth = dimens.b
                    val outline = i5a.d((composerImpl.j(colorSchemeLocal) as he5).x, borderWidth)
                    // One radius feeds three shapes, the normal outline, the pressed outline and
                    // the card shape, so changing it here changes all of them.
                    val cornerRadius = 10f
                    val outlineShape = c67.b(cornerRadius)
                    val border = wc0(outline, outlineShape, 2)
                    val pressedOutline = (composerImpl.j(pw8.g) as ue5).a(dimens.c, 1.0f)
                    val pressedShape = c67.b(cornerRadius)
                    // Combines the normal border and a second border built from the ue5 value
                    // scaled by dimens.c, both at width mode 2.
                    val borders = rj0.a(border, wc0(pressedOutline, pressedShape, 2), composer, 4)
                    val shapes = rj0.e(c67.b(cornerRadius), 6)
                    val scale = rj0.d(1.0f, 5)
                    var onClick = composerImpl.R()
                    val target = owner
                    if (onClick === empty) {
                        onClick = vq(target, 1)
                        composerImpl.o0(onClick)
                    }
                    // The content slot gets the w9 lambda wrapped by kj0.P under a fixed integer
                    // key; uo7.e below wraps its f4 lambda the same way.
                    ph0.a(
                        onClick as Function0<*>,
                        cardModifier,
                        null,
                        shapes,
                        colors,
                        scale,
                        borders,
                        null,
                        null,
                        kj0.P(-1329970960, w9(target, mainAction, onCalculateStorage, viewModel, onDownloadLocation), composer),
                        composer,
                        805306374,
                        388,
                    )
                    uo7.e(
                        null,
                        kj0.P(2034688255, f4(6, onOpenSearch, onReplaceCover, mainAction, onResetCover), composer),
                        composer,
                        48,
                        1,
                    )
                } else {
                    // Reached when U rejects the flag word; nothing in this branch is composed.
                    composerImpl.X()
                }
            }
            // Kind 2 fills a node with the list driven by listState, takes its row content from
            // pl3, then passes the same listState to xp7.b, so both read one state object.
            2 -> {
                val entries = list as List<*>
                val viewModel = valueState as n45<Any?>
                val onFetchFullDetail = extra as n45<Any?>
                val selectedTheme = callback as n45<Any?>
                val groupState = secondary as gm3
                val leadingTarget = onDismiss as tg2
                val trailingTarget = primary as tg2
                val composer = p2 as a71
                val flags = p3 as Int
                val shouldCompose = (flags and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(flags and 1, shouldCompose)) {
                    // listState is made here and shared by mf3.d and xp7.b.
                    val listState = zp3.a(0, 0, composer, 0, 3)
                    val fillSize = androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0f)
                    val measurePolicy = nd0.d(if0.g, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val nodeModifier = ph0.K(composer, fillSize)
                    val nodeFactory = r61.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    o67.U(composer, measurePolicy, r61.f)
                    o67.U(composer, localMap, r61.e)
                    o67.U(composer, compositeKeyHash, r61.g)
                    o67.R(composer, r61.h)
                    o67.U(composer, nodeModifier, r61.d)
                    val listModifier = androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0f)
                    val contentPadding = c82.M(0.0f, 0.0f, 0.0f, 18f, 7)
                    val arrangement = qv.g(mg5.a.f)
                    val changed = composerImpl.f(entries) or composerImpl.f(viewModel)
                    val target = owner
                    // groupState is checked with h while the other inputs use f; or again runs
                    // every check.
                    val anyChanged = changed or composerImpl.f(target) or composerImpl.f(onFetchFullDetail) or
                        composerImpl.f(selectedTheme) or composerImpl.h(groupState)
                    var content = composerImpl.R()
                    if (anyChanged || content === empty) {
                        // leadingTarget and trailingTarget are captured but not among the checked
                        // inputs, so a new value for either one alone does not rebuild content.
                        content = pl3(target, leadingTarget, trailingTarget, groupState, viewModel, onFetchFullDetail, selectedTheme, entries)
                        composerImpl.o0(content)
                    }
                    // The list modifier fills the size like the outer node, and contentPadding
                    // gives only its fourth value, 18f.
                    mf3.d(listModifier, listState, contentPadding, arrangement, null, null, false, null, content as Function1<*, *>, composer, 390, 488)
                    xp7.b(listState, null, composer, 6)
                    // Closes the node started by h0 in this branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            // Kind 3 ignores p3 and has no skip check; it hands the ul6 value to zo.b with two
            // cached functions and a content lambda built from every captured field.
            3 -> {
                val viewModel = extra as ul6
                val launcher = valueState as Context
                val onDownloadLocation = callback as Function0<*>
                val onReplaceCover = secondary as tg2
                val pendingSelection = primary as tg2
                val onReplaceRequest = onDismiss as Function1<*, *>
                val entries = list as List<*>
                val composer = p2 as a71
                val composerImpl = composer as un2
                // transitionSpec and contentKey are built once from yi6 (10 and 11) and, with no
                // input check, are never rebuilt while the slot holds them.
                var transitionSpec = composerImpl.R()
                if (transitionSpec === empty) {
                    transitionSpec = yi6(10)
                    composerImpl.o0(transitionSpec)
                }
                var contentKey = composerImpl.R()
                if (contentKey === empty) {
                    contentKey = yi6(11)
                    composerImpl.o0(contentKey)
                }
                val target = owner
                // The string is passed to zo.b as a fixed label, and viewModel goes in as its
                // first argument.
                zo.b(
                    viewModel,
                    null,
                    transitionSpec as Function1<*, *>,
                    null,
                    "postPlayRecommendationDetails",
                    contentKey as Function1<*, *>,
                    kj0.P(
                        -399338748,
                        au5(target, onReplaceCover, pendingSelection, viewModel, launcher, entries, onDownloadLocation, onReplaceRequest),
                        composer,
                    ),
                    composer,
                    1794432,
                    10,
                )
            }
            else -> {
                // Kind 4, the else branch, composes in order: a list of rows, an optional toggle,
                // a title text, and a row node holding two pn6.n entries.
                val viewModel = extra as yp3
                val onDownloadLocation = valueState as n45<Any?>
                val onPlayNext = callback as Int?
                val summaryState = secondary as n45<Any?>
                val item = list as List<*>
                val onFetchFullDetail = onDismiss as Function0<*>
                val onReplaceCover = primary as Function2<*, *, *>
                val composer = p2 as a71
                val flags = p3 as Int
                val shouldCompose = (flags and 0x11) != 16
                val skipFlag = flags and 1
                val composerImpl = composer as un2
                if (composerImpl.U(skipFlag, shouldCompose)) {
                    val fillWidth = androidx.compose.foundation.layout.b.f(modifierCompanion, 1.0f)
                    // The list's height argument is twice lg5.a.b.b plus dimens.e, and dimens.e
                    // also sets the list spacing.
                    val extraHeight = lg5.a.b.b * 2
                    val dimens = mg5.a
                    val listModifier = androidx.compose.foundation.layout.b.i(fillWidth, 0.0f, extraHeight + dimens.e, 1)
                    val arrangement = qv.g(dimens.e)
                    // viewModel is not among these checks because it goes straight to mf3.d
                    // instead of being captured in content.
                    val changed = composerImpl.f(onDownloadLocation) or composerImpl.f(onPlayNext) or
                        composerImpl.f(summaryState) or composerImpl.f(item)
                    var content = composerImpl.R()
                    if (changed || content === empty) {
                        val target = owner
                        // s7 captures item, onPlayNext, owner and the two n45 values, with 13 as
                        // its final argument.
                        content = s7(item, onPlayNext, target, onDownloadLocation, summaryState, 13)
                        composerImpl.o0(content)
                    }
                    mf3.d(listModifier, viewModel, null, arrangement, null, null, false, null, content as Function1<*, *>, composer, 0, 492)
                    // The toggle appears only while onDownloadLocation holds a non-null value.
                    // Both paths open a d0 group under a different key and close it with p(false),
                    // so the composer sees the two shapes as distinct.
                    if ((onDownloadLocation.value as Int?) != null) {
                        composerImpl.d0(1304274277)
                        val groupKey: Int
                        val labelRes: Int
                        // The current summaryState value picks the group key and the label
                        // resource as one pair; checked below reads the same value.
                        if (summaryState.value as Boolean) {
                            groupKey = 1304354598
                            labelRes = 2131823059
                        } else {
                            groupKey = 1304460773
                            labelRes = 2131823058
                        }
                        val toggleLabel = kb2.f(composerImpl, groupKey, labelRes, composer, false)
                        val checked = summaryState.value as Boolean
                        // onToggle is rebuilt only when summaryState reports a change.
                        val summaryChanged = composerImpl.f(summaryState)
                        var onToggle = composerImpl.R()
                        if (summaryChanged || onToggle === empty) {
                            onToggle = sd6(17, summaryState)
                            composerImpl.o0(onToggle)
                        }
                        pn6.n(0, 12, composer, null, toggleLabel, onToggle as Function0<*>, checked, false)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1304772075)
                        composerImpl.p(false)
                    }
                    // The title's colour comes from he5.n and its style from ul9.l, both read
                    // through composerImpl.j.
                    val title = m57.O(2131823062, composer)
                    val colorSchemeLocal = pw8.a
                    ku8.b(
                        title,
                        null,
                        (composerImpl.j(colorSchemeLocal) as he5).n,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composerImpl.j(xl9.a) as ul9).l,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    val rowModifier = androidx.compose.foundation.layout.b.f(modifierCompanion, 1.0f)
                    // The row node spaces its children by je5.a.h.d and, like the other nodes, is
                    // started with h0 and closed with p(true) at the end.
                    val rowPolicy = h67.a(qv.g(je5.a.h.d), if0.p, composer, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val nodeModifier = ph0.K(composer, rowModifier)
                    val nodeFactory = r61.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    o67.U(composer, rowPolicy, r61.f)
                    o67.U(composer, localMap, r61.e)
                    o67.U(composer, compositeKeyHash, r61.g)
                    o67.R(composer, r61.h)
                    o67.U(composer, nodeModifier, r61.d)
                    val startLabel = m57.O(2131823047, composer)
                    if (!(1.0f > 0.0)) {
                        z73.a("invalid weight; must be greater than zero")
                    }
                    // Both entries get the same weight, 1.0, through jm3.
                    val startWeight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                    // The start entry takes onFetchFullDetail directly, with no caching, and false
                    // in the flag that is true for the end entry.
                    pn6.n(48, 8, composer, jm3(startWeight, true), startLabel, onFetchFullDetail, false, false)
                    val endLabel = m57.O(2131823052, composer)
                    if (!(1.0f > 0.0)) {
                        z73.a("invalid weight; must be greater than zero")
                    }
                    val endWeight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                    val endModifier = jm3(endWeight, true)
                    // onEnd is rebuilt when onReplaceCover, onDownloadLocation or summaryState
                    // reports a change; every check runs because or is used.
                    val endChanged = composerImpl.f(onReplaceCover) or composerImpl.f(onDownloadLocation) or composerImpl.f(summaryState)
                    var onEnd = composerImpl.R()
                    if (endChanged || onEnd === empty) {
                        onEnd = vt6(onReplaceCover, onDownloadLocation, summaryState)
                        composerImpl.o0(onEnd)
                    }
                    pn6.n(48, 8, composer, endModifier, endLabel, onEnd as Function0<*>, true, false)
                    // Closes the row node started above.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
        return Unit
    }

    /**
     * Kind 3: the Context arrives in valueState, the ul6 in extra, and the Function1 in onDismiss.
     */
    constructor(
        owner: tg2,
        secondary: tg2,
        primary: tg2,
        extra: ul6,
        valueState: Context,
        list: List<*>,
        callback: Function0<*>,
        onDismiss: Function1<*, *>,
    ) {
        kind = 3
        this.extra = extra
        this.valueState = valueState
        this.callback = callback
        this.owner = owner
        this.secondary = secondary
        this.primary = primary
        this.onDismiss = onDismiss
        this.list = list
    }

    constructor(
        extra: yp3,
        valueState: n45<Any?>,
        callback: Int?,
        secondary: n45<Any?>,
        list: List<*>,
        owner: tg2,
        onDismiss: Function0<*>,
        primary: Function2<*, *, *>,
    ) {
        // In kind 4, callback holds an Int? rather than a function, and the yp3 in extra is passed
        // to mf3.d as its second argument.
        kind = 4
        this.extra = extra
        this.valueState = valueState
        this.callback = callback
        this.secondary = secondary
        this.list = list
        this.owner = owner
        this.onDismiss = onDismiss
        this.primary = primary
    }

    constructor(
        valueState: n45<Any?>,
        owner: tg2,
        list: Function0<*>,
        extra: n45<Any?>,
        callback: String?,
        secondary: Function0<*>,
        onDismiss: Function0<*>,
        primary: n45<Any?>,
    ) {
        // In kind 1, list holds a Function0 and callback a String?, so the field names do not
        // match what they carry here.
        kind = 1
        this.valueState = valueState
        this.owner = owner
        this.list = list
        this.extra = extra
        this.callback = callback
        this.secondary = secondary
        this.onDismiss = onDismiss
        this.primary = primary
    }

    constructor(
        list: List<*>,
        extra: ym6,
        owner: tg2,
        valueState: n45<Any?>,
        callback: Function3<*, *, *, *>,
        secondary: jn6,
        onDismiss: Function1<*, *>,
        primary: ip5,
    ) {
        // In kind 0, primary holds the ip5 whose h() supplies currentIndex, and callback holds the
        // Function3 that contentCallback captures.
        kind = 0
        this.list = list
        this.extra = extra
        this.owner = owner
        this.valueState = valueState
        this.callback = callback
        this.secondary = secondary
        this.onDismiss = onDismiss
        this.primary = primary
    }
}

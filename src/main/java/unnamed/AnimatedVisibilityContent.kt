/*
 * Renders the body of an animated-visibility block as a clickable card, first choosing a click
 * action, then building the shapes, colors, borders, elevation and modifiers, and finally calling
 * CardComposables.ClickableCard. The click action comes from one of three branches, and each
 * branch opens and closes a group with its own key. Callbacks built from captured values are
 * stored in composer slots and rebuilt only when a tracked input changes or the slot still holds
 * the EMPTY sentinel.
 */
package unnamed

class AnimatedVisibilityContent(
    val isExpanded: Boolean,
    val useExpandedClick: Boolean,
    val expandedClick: Function0<Any?>,
    val state: PanelState,
    val defaultClick: Function0<Any?>,
    val anchorRef: NodeRef,
    val isSelected: Boolean,
    val stateHolder: StateHolder<Any?>,
    val startRef: NodeRef?,
    val endRef: NodeRef?,
    val content: ContentState,
    val showExtra: Boolean,
    val extraClick: Function0<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as VisibilityScope
        val context = p2 as ComposeContext
        p3 as Int
        val expanded = isExpanded
        val fallbackClick = defaultClick
        val empty = ComposeSentinels.EMPTY
        val onClick: Function0<Any?>
        // The expanded check runs first, so a PanelStateSecondary state still gets expandedClick
        // when expanded and useExpandedClick are both true.
        if (expanded && useExpandedClick) {
            val composer = context as ComposeContextImpl
            composer.startGroup(357011783)
            composer.end(false)
            onClick = expandedClick
        } else if (state is PanelStateSecondary) {
            val composer = context as ComposeContextImpl
            composer.startGroup(357013748)
            composer.end(false)
            onClick = fallbackClick
        } else {
            val composer = context as ComposeContextImpl
            composer.startGroup(-1817431709)
            // Remembered slot values are reused unless an input changed.
            var remembered = composer.nextSlot()
            // On the first pass the slot holds EMPTY, so the action is created and stored once;
            // later passes reuse the stored instance.
            if (remembered === empty) {
                remembered = IndexedAction(13)
                composer.updateValue(remembered)
            }
            onClick = remembered as Function0<Any?>
            composer.end(false)
        }
        val defaultShape = CardStyleDefaults.DEFAULT_SHAPE
        val f = 14f
        // The 14f corner radius is reused for the plain border shape and the selected border shape
        // below.
        val shapes = CardStyleDefaults.shapeOf(RoundedShapeFactory.create(f), 6)
        val colors = CardStyleDefaults.colors(
            ng0.f(3810072857L),
            ng0.f(3810072857L),
            context,
            390,
            58
        )
        val defaultStroke = ShapedStroke.DEFAULT
        val tokens = BorderTokenHolder.DEFAULT
        val borderWidth = tokens.width
        // The unselected border uses the default color at 0.16 alpha and the token width.
        val stroke = CardComposables.stroke(ColorUtils.withAlpha(ColorUtils.DEFAULT_COLOR, 0.16f), borderWidth)
        val shape = RoundedShapeFactory.create(f)
        val border = ShapedStroke(stroke, shape)
        val paletteKey = ThemeLocals.COLORS
        val composer = context as ComposeContextImpl
        // The selected stroke color is read from the palette composition local, so it follows
        // whatever palette is provided above this point.
        val selectedStroke = (composer.consume(paletteKey) as ColorPalette).strokeFor(tokens.colorRole, 1.0f)
        val selectedShape = RoundedShapeFactory.create(f)
        val borders = CardStyleDefaults.border(border, ShapedStroke(selectedStroke, selectedShape), context, 4)
        val elevation = CardStyleDefaults.elevation(1.0f, 5)
        var extraModifier = UiModifierCompanion.EMPTY
        val sized = androidx.compose.foundation.layout.b.o(extraModifier, 420f)
        val anchor = anchorRef
        val anchored = NodeRefModifiers.attach(sized, anchor)
        val selected = isSelected
        val holder = stateHolder
        // `or` does not short-circuit, so every changed check runs and every input's stored value
        // is compared on each pass, not just those before the first change.
        val invalid = composer.changedBoolean(expanded) or
                composer.changedBoolean(selected) or
                composer.changedObject(holder) or
                composer.changedInstance(scope) or
                composer.changedObject(anchor)
        var callback = composer.nextSlot()
        if (invalid || callback === empty) {
            callback = CardModifierCallback(expanded, selected, scope, holder, anchor)
            composer.updateValue(callback)
        }
        val decorated = ModifierBuilders.applyCallback(anchored, callback as Function1<Any?, Any?>)
        val startNode = startRef
        val endNode = endRef
        // With both refs null, an empty group is still emitted and extraModifier stays EMPTY, so
        // nothing extra is chained at the end.
        if (startNode == null && endNode == null) {
            composer.startGroup(-1815863667)
            composer.end(false)
        } else {
            composer.startGroup(-1816101034)
            val refsChanged = composer.changedObject(startNode) or composer.changedObject(endNode)
            var refCallback = composer.nextSlot()
            if (refsChanged || refCallback === empty) {
                refCallback = IndexedRefCallback(startNode, endNode, 3)
                composer.updateValue(refCallback)
            }
            extraModifier = CardComposables.withCallback(extraModifier, refCallback as Function1<Any?, Any?>)
            composer.end(false)
        }
        // The ref-based modifier is appended after the anchor, size and selection callbacks.
        val modifier = decorated.then(extraModifier)
        val contentState = content
        val extra = showExtra
        val extraAction = extraClick
        // The content lambda captures defaultClick and extraClick itself, independently of which
        // action became onClick.
        CardComposables.ClickableCard(
            onClick,
            modifier,
            null,
            shapes,
            colors,
            elevation,
            borders,
            null,
            ComposableLambdas.create(1817717351, CardContent(contentState, extra, fallbackClick, extraAction), context),
            context,
            805306368,
            388
        )
        return Unit
    }
}

package unnamed

/** A ComposeUiNode setter (ComposeUiNode.Companion's setMeasurePolicy, setModifier, ...), as the layout code types it. */
typealias NodeSetter = Function2<*, *, *>

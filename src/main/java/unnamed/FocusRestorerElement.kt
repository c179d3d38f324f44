/*
 * Modifier element that carries a fallback FocusRequester to a RestoreFocusNode. Equality and
 * hashing depend only on fallback, so two elements with the same requester are treated as equal.
 * create builds the node once; update pushes a new fallback into the existing node.
 */
package unnamed

internal class FocusRestorerElement(val fallback: FocusRequester) : ModifierNodeElement<BaseModifierNode>() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusRestorerElement) return false
        val focusRestorerElement = other as FocusRestorerElement
        // Only fallback takes part in equality, matching hashCode below.
        if (!(this.fallback == focusRestorerElement.fallback)) return false
        return true
    }

    public override fun hashCode(): Int {
        return this.fallback.hashCode()
    }

    override fun create(): BaseModifierNode {
        return RestoreFocusNode(this.fallback)
    }

    /**
     * The existing node is mutated in place rather than recreated, so any state it holds survives
     * a change of fallback.
     */
    public override fun update(baseModifierNode: BaseModifierNode) {
        (baseModifierNode as RestoreFocusNode).fallback = this.fallback
    }

    override fun toString(): String {
        return "FocusRestorerElement(fallback=" + this.fallback + ')'
    }
}

/*
 * Serves as a one-argument callback bound to an ir8 owner, and kind picks one of three actions.
 * Kind 0 takes a copy of owner.V0().o, rebuilds its second nu8 field from owner.t and owner.C, and
 * appends that copy to the given list. Kind 1 stores new lr text in owner.I. It either refreshes
 * the existing t25 with the owner's current values or builds a new hr8 and t25. The last kind
 * invokes owner.E and then writes a Boolean into owner.I.c. Kind 1 always returns true, and the
 * last kind returns true only when owner.I is non-null.
 */
package unnamed

class DraftStateUpdater(val owner: ir8, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val findParentNested = p1 as MutableList<Any?>
                // When the V0 result has no o, nothing is appended and the callback returns false.
                val v0TypeMatcher = owner.V0().o
                val function1: ou8?
                if (v0TypeMatcher != null) {
                    val value = v0TypeMatcher.a
                    // Every nu8 field is copied from value except the second. That one comes from
                    // gv8.e, fed with owner.t and the a() of owner.C, or oz0.l when owner.C is
                    // null.
                    val input = nu8(
                        value.a,
                        gv8.e(owner.t, owner.C?.a() ?: oz0.l, 0L, null, null, 0L, 0, 0L, 16777214),
                        value.c,
                        value.d,
                        value.e,
                        value.f,
                        value.g,
                        value.h,
                        value.i,
                        value.j,
                    )
                    function1 = ou8(input, v0TypeMatcher.b, v0TypeMatcher.c)
                    findParentNested.add(function1)
                } else {
                    function1 = null
                }
                return function1 != null
            }

            1 -> {
                val text = p1 as lr
                val hr = owner.I
                if (hr != null) {
                    // Identical text skips the reassignment and the layout reset, but the three
                    // owner calls below still run.
                    if (text != hr.b) {
                        hr.b = text
                        val layout = hr.d
                        if (layout != null) {
                            val style = owner.t
                            val fontResolver = owner.u
                            val overflow = owner.w
                            val softWrap = owner.x
                            val maxLines = owner.y
                            val minLines = owner.z
                            val placeholders = emptyList<Any?>()
                            val autoSize = owner.D
                            layout.a = text
                            layout.f(style)
                            layout.b = fontResolver
                            layout.c = overflow
                            layout.d = softWrap
                            layout.e = maxLines
                            layout.f = minLines
                            layout.g = placeholders
                            layout.h = autoSize
                            // Shifts the existing s bits up two places and sets bit 1. For
                            // example, s = 1 becomes (1 shl 2) or 2 = 6.
                            layout.s = (layout.s shl 2) or 2L
                            // Sets m, o and r to null and q and p to -1 in the same step that
                            // assigns the new text and settings.
                            layout.m = null
                            layout.o = null
                            layout.q = -1
                            layout.p = -1
                            layout.r = null
                        }
                    }
                } else {
                    // When owner.I is null, hr8 gets owner.s and the text. t25 gets the same owner
                    // values that the refresh branch assigns, with an empty list in the same slot.
                    val hr2 = hr8(owner.s, text)
                    val layout = t25(
                        text,
                        owner.t,
                        owner.u,
                        owner.w,
                        owner.x,
                        owner.y,
                        owner.z,
                        emptyList<Any?>(),
                        owner.D,
                    )
                    // Runs d with owner.V0().k before the layout is stored in hr2.d and hr2
                    // becomes owner.I.
                    layout.d(owner.V0().k)
                    hr2.d = layout
                    owner.I = hr2
                }
                // Runs after either branch, so these three calls receive owner even when the text
                // was unchanged.
                o67.K(owner)
                mf3.D(owner)
                i02.x(owner)
                return true
            }

            else -> {
                val anyBoolean = p1 as Boolean
                val hr3 = owner.I
                val handled: Boolean
                if (hr3 == null) {
                    handled = false
                } else {
                    val onSearchChange = owner.E
                    if (onSearchChange != null) {
                        onSearchChange.invoke(hr3)
                    }
                    // Reads owner.I again after owner.E has run. c is then set on whatever owner.I
                    // holds at that point, and is skipped if it has become null.
                    val current = owner.I
                    if (current != null) {
                        current.c = anyBoolean
                    }
                    o67.K(owner)
                    mf3.D(owner)
                    i02.x(owner)
                    handled = true
                }
                return handled
            }
        }
    }

}

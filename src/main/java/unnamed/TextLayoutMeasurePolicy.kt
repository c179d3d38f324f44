/*
 * Measures text for textState. c reuses the previous layout result when every layout input and the
 * relevant constraints are unchanged; otherwise it builds a new one from builder.j. It then
 * publishes a changed result to the state, onTextLayout and lj0.P, and lays out at the measured
 * size. a first updates textState.a from the scope, then returns a rounded value from builder.j.
 * Both methods throw IllegalStateException while builder.j is null.
 */
package unnamed

class TextLayoutMeasurePolicy(
    val textState: uq3,
    val onTextLayout: (ou8) -> Unit,
    val textStyle: xt8,
    val fontFamilyResolver: th5,
    val density: fs1,
    val maxLines: Int
) : dk4 {

    override fun a(
        scope: ua3,
        measurables: List<vt2>,
        height: Int
    ): Int {
        textState.a.a((scope as xb5).t.E)
        return a67.u(
            (textState.a.j
                ?: throw IllegalStateException(
                    "layoutIntrinsics must be called first"
                ))
                .b()
        )
    }

    override fun c(
        measureScope: fk4,
        list: List<f04>,
        measureConstraints: Long
    ): ek4 {
        val state = textState
        val contextualFlags = a67.C()
        val flag = contextualFlags?.e()
        val token = a67.L(contextualFlags)
        // state.d() is read between a67.L and a67.a0; the finally block makes a67.a0 run even if
        // the read throws, restoring what a67.L and e() captured.
        val selection = try {
            state.d()
        } finally {
            a67.a0(contextualFlags, token, flag)
        }
        val previousLayout = selection?.a

        val builder = state.a
        val position = measureScope.layoutDirection
        val placeholderList = builder.i
        val flag1 = builder.e
        val flag2 = builder.c
        val style = builder.f
        val dpEquals = builder.g
        val list1 = builder.h
        // The previous layout can be reused when its input matches the current one
        val valid =
            previousLayout != null && !previousLayout.b.a.a() &&
                    previousLayout.a.a == builder.a &&
                    previousLayout.a.b.c(builder.b) &&
                    previousLayout.a.c == placeholderList &&
                    previousLayout.a.d == flag2 &&
                    previousLayout.a.e == flag1 &&
                    previousLayout.a.f == style &&
                    previousLayout.a.g == dpEquals &&
                    previousLayout.a.h == position &&
                    previousLayout.a.i == list1 &&
                    u81.j(measureConstraints) == u81.j(previousLayout.a.j) &&
                    ((!flag1 && style != 2) || (u81.h(measureConstraints) == u81.h(previousLayout.a.j) &&
                            u81.g(measureConstraints) == u81.g(previousLayout.a.j)))

        // Reuse needs only u81.j to match unless flag1 is set or style is 2, in which case u81.h
        // and u81.g must match too. Example: flag1 false and style 1 reuses the layout across a
        // height change. On reuse, only builder.b and the constraints come from the current state.
        val result = if (valid) {
            val cachedLayout = previousLayout!!
            val layoutInput = nu8(
                cachedLayout.a.a,
                builder.b,
                cachedLayout.a.c,
                cachedLayout.a.d,
                cachedLayout.a.e,
                cachedLayout.a.f,
                cachedLayout.a.g,
                cachedLayout.a.h,
                cachedLayout.a.i,
                measureConstraints
            )
            // Width goes in the high 32 bits and height in the low 32; the mask keeps a
            // sign-extended height from overwriting the width bits.
            ou8(
                layoutInput, cachedLayout.b, v81.d(
                    measureConstraints,
                    a67.u((cachedLayout.b.d)).toLong() shl 32 or
                            (a67.u(cachedLayout.b.e).toLong() and 0xFFFFFFFFL)
                )
            )
        } else {
            builder.a(position)
            val width = u81.j(measureConstraints)
            // min is the upper bound for the width coercion below: u81.h when flag1 or style 2
            // applies and u81.d holds, otherwise Int.MAX_VALUE.
            val min = if (flag1 || style == 2) {
                if (u81.d(measureConstraints)) u81.h(measureConstraints) else Int.MAX_VALUE
            } else Int.MAX_VALUE
            // Style 2 without flag1 forces the line count passed to q25 to 1; every other case
            // uses flag2.
            val maxLines = if (flag1 || style != 2) flag2 else 1

            // When width equals min the range has one value, so no clamping is needed. Example:
            // width 100 and min 300, with b() rounding to 250, gives 250; rounding to 40 gives
            // 100.
            val coercedWidth = if (width != min) {
                val layout = builder.j
                    ?: throw IllegalStateException("layoutIntrinsics must be called first")
                a67.u(layout.b())
                    .coerceIn(width, min)
            } else width

            val paragraph = builder.j
                ?: throw IllegalStateException("layoutIntrinsics must be called first")
            val constraints =
                ng0.B(
                    0,
                    coercedWidth,
                    0,
                    u81.g(measureConstraints)
                )
            val textLayoutResult = q25(
                paragraph,
                constraints,
                maxLines,
                builder.f
            )
            val packedDims = v81.d(
                measureConstraints,
                (a67.u(textLayoutResult.d)
                    .toLong() shl 32) or (a67.u(textLayoutResult.e)
                    .toLong() and 4294967295L)
            )
            val textLayoutInput = nu8(
                builder.a,
                builder.b,
                builder.i,
                builder.c,
                builder.e,
                builder.f,
                builder.g,
                position,
                builder.h,
                measureConstraints
            )
            ou8(textLayoutInput, textLayoutResult, packedDims)
        }
        val packedSize = result.c

        // Example: a packed value of (100 shl 32) or 20 unpacks to width 100 and height 20.
        val measuredWidth = (packedSize shr 32).toInt()
        val measuredHeight =
            (packedSize and 4294967295L).toInt()
        val (width, height, newLayout) =
            Triple(measuredWidth, measuredHeight, result)

        // State, onTextLayout and lj0.P are updated only when there was no selection or its layout
        // differs from newLayout by !=. The previous selection's c carries over into the new pu8.
        if (selection == null || selection.a != newLayout) {
            val newSelection = pu8(
                newLayout, selection?.c
            )
            state.i.value = newSelection
            state.p = false
            onTextLayout.invoke(newLayout)
            lj0.P(
                state,
                textStyle,
                fontFamilyResolver
            )
        }

        // This maxLines is the constructor's, not the local of the same name in the rebuild
        // branch. Only when it is 1 does the offset come from newLayout.b.b(0), rounded and
        // converted by density.j0; otherwise 0 is converted.
        val lineHeight = if (maxLines == 1) {
            a67.u(newLayout.b.b(0))
        } else 0
        val verticalOffset = density.j0(lineHeight)
        state.g.value = ey1(verticalOffset)

        // Reports the measured size, with the rounded d and e of the new layout under yd.a and
        // yd.b.
        return measureScope.layout(
            width,
            height,
            mapOf(
                yd.a to Math.round(
                        newLayout.d
                    ),
                yd.b to Math.round(
                        newLayout.e
                    )
            ),
            gd1(0)
        )
    }

}

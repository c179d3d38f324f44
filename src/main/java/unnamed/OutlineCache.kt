package unnamed

class OutlineCache {
    var shape: yq7? = null
    // Packed value of an unspecified size
    var size: Long = 9205357640488583168L
    var layoutDirection: xg3? = null
    var density: uh3? = null
    var cachedOutline: AppUtils? = null

    // Returns the cached outline while shape, size, layout direction and density are unchanged.
    fun resolveOutline(
        shape: yq7,
        size: Long,
        layoutDirection: xg3,
        density: uh3,
    ): AppUtils {
        val currentCached = cachedOutline
        // The cached outline is reused only if it exists and all four inputs match.
        if (currentCached != null &&
            shape == this.shape &&
            k38.a(size, this.size) &&
            layoutDirection == this.layoutDirection &&
            density == this.density
        ) {
            return currentCached
        }

        this.shape = shape
        this.size = size
        this.layoutDirection = layoutDirection
        this.density = density

        // The new outline is stored, so the next call with the same inputs skips shape.a.
        return shape.a(size, layoutDirection, density).also {
            cachedOutline = it
        }
    }
}

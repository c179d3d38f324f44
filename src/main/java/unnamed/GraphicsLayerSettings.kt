/*
 * A mutable set of layer drawing properties that tracks which of them changed. Each setter
 * compares against the current value, and only on a change does it OR its bit into dirtyFlags and
 * store the new value. Density and font scale are read through densityScope. reset restores the
 * defaults through those same setters and then clears dirtyFlags, so callers must read the flags
 * before a reset.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

class GraphicsLayerSettings : DisplayDensity {
    // Bit set of the properties changed since the last reset.
    @JvmField var dirtyFlags : Int = 0
    @JvmField var alpha : Float = 1.0f
    @JvmField var scaleX : Float = 1.0f
    @JvmField var scaleY : Float = 1.0f
    @JvmField var translationX : Float = 0.0f
    @JvmField var translationY : Float = 0.0f
    @JvmField var rotationX : Float = 0.0f
    @JvmField var rotationZ : Float = 0.0f
    /**
     * 8.0 is also the value reset restores.
     */
    @JvmField var cameraDistance : Float = 8.0f
    @JvmField var shadowElevation : Float = 0.0f
    @JvmField var spotShadowColor : Long = GraphicsDefaults.shadowColor

    @JvmField var densityScope: DisplayDensity = ComposeHelper.defaultDensity()

    @JvmField var ambientShadowColor : Long = GraphicsDefaults.shadowColor
    @JvmField var renderEffect : LayerEffect? = null
    @JvmField var transformOrigin : Long = LayerOrigin.center
    @JvmField var shape : LayerShape = ScopeProvider.defaultShape
    @JvmField var frontable : Boolean = false
    @JvmField var compositingStrategy : Int = 0
    /**
     * Same constant reset writes back.
     */
    @JvmField var shadowSize : Long = 9205357640488583168L
    @JvmField var mOutline: LayerOutline? = null
    override val density: Float get() = densityScope.density
    override val fontScale: Float get() = densityScope.fontScale
    @JvmField var layoutDirection = LayoutDirectionMode.Ltr
    /**
     * Default 3; reset marks 0x80000 only when it finds another value.
     */
    @JvmField var renderMode: Int = 3

    fun reset() {
        setScaleX(1.0f)
        setScaleY(1.0f)
        setAlpha(1.0f)
        setTranslationX(0.0f)
        setTranslationY(0.0f)
        setShadowElevation(0.0f)
        val shadowColor = GraphicsDefaults.shadowColor
        setAmbientShadowColor(shadowColor)
        setSpotShadowColor(shadowColor)
        setRotationX(0.0f)
        setRotationZ(0.0f)
        setCameraDistance(8.0f)
        setTransformOrigin(LayerOrigin.center)
        setShape(ScopeProvider.defaultShape)
        setClip(false)
        setRenderEffect(null)
        if (!Intrinsics.areEqual(null as Any?, null as Any?)) {
            dirtyFlags = dirtyFlags or 0x40000
        }
        // renderMode has no setter, so it is compared and flagged inline.
        if (renderMode != 3) {
            dirtyFlags = dirtyFlags or 0x80000
            renderMode = 3
        }
        setCompositingStrategy(0)
        // shadowSize and mOutline are restored without marking any bit.
        shadowSize = 9205357640488583168L
        mOutline = null
        // Clearing last discards every bit the setters above just set.
        dirtyFlags = 0
    }

    fun setAlpha(value: Float) {
        // Primitive float equality: NaN never matches, so setting NaN always marks the bit, while
        // -0.0 equals 0.0 and marks nothing.
        if (this.alpha == value) {
            return
        }
        // Bit 4. For example, setting alpha 0.5 and then scaleX 2 leaves dirtyFlags at 5.
        this.dirtyFlags = this.dirtyFlags or 4
        this.alpha = value
    }

    fun setAmbientShadowColor(value: Long) {
        if (this.ambientShadowColor != value) {
            // Bit 64; spot color uses 128, so the two shadow colors are tracked separately.
            this.dirtyFlags = this.dirtyFlags or 64
            this.ambientShadowColor = value
        }
    }

    public fun setCameraDistance(value: Float) {
        if (this.cameraDistance == value) {
            return
        }
        // Bit 0x800.
        this.dirtyFlags = this.dirtyFlags or 2048
        this.cameraDistance = value
    }

    public fun setClip(value: Boolean) {
        if (this.frontable != value) {
            // Stored in frontable under bit 0x4000.
            this.dirtyFlags = this.dirtyFlags or 16384
            this.frontable = value
        }
    }

    public fun setCompositingStrategy(value: Int) {
        if (this.compositingStrategy == value) {
            return
        }
        // Bit 0x8000.
        this.dirtyFlags = this.dirtyFlags or 0x8000
        this.compositingStrategy = value
    }

    public fun setRenderEffect(value: LayerEffect?) {
        // Compared with equals, so an equal but distinct effect is not stored and marks nothing;
        // bit 0x20000.
        if (!Intrinsics.areEqual(this.renderEffect, value)) {
            this.dirtyFlags = this.dirtyFlags or 131072
            this.renderEffect = value
        }
    }

    public fun setRotationZ(value: Float) {
        if (this.rotationZ == value) {
            return
        }
        // Bit 0x400; rotationX uses 0x200.
        this.dirtyFlags = this.dirtyFlags or 0x400
        this.rotationZ = value
    }

    public fun setRotationX(value: Float) {
        if (this.rotationX == value) {
            return
        }
        this.dirtyFlags = this.dirtyFlags or 0x200
        this.rotationX = value
    }

    public fun setScaleX(value: Float) {
        if (this.scaleX == value) {
            return
        }
        // Bit 1; scaleY uses 2.
        this.dirtyFlags = this.dirtyFlags or 1
        this.scaleX = value
    }

    public fun setScaleY(value: Float) {
        if (this.scaleY == value) {
            return
        }
        this.dirtyFlags = this.dirtyFlags or 2
        this.scaleY = value
    }

    public fun setShadowElevation(value: Float) {
        if (this.shadowElevation == value) {
            return
        }
        // Bit 32.
        this.dirtyFlags = this.dirtyFlags or 32
        this.shadowElevation = value
    }

    public fun setShape(value: LayerShape) {
        // Compared with equals; bit 0x2000.
        if (!Intrinsics.areEqual(this.shape, value)) {
            this.dirtyFlags = this.dirtyFlags or 8192
            this.shape = value
        }
    }

    public fun setSpotShadowColor(value: Long) {
        if (this.spotShadowColor != value) {
            this.dirtyFlags = this.dirtyFlags or 128
            this.spotShadowColor = value
        }
    }

    public fun setTransformOrigin(value: Long) {
        // Compared through LayerOrigin.areEqual rather than raw ==; bit 0x1000.
        if (!LayerOrigin.areEqual(
                this.transformOrigin,
                value
            )
        ) {
            this.dirtyFlags = this.dirtyFlags or 4096
            this.transformOrigin = value
        }
    }

    public fun setTranslationX(value: Float) {
        if (this.translationX == value) {
            return
        }
        // Bit 8; translationY uses 16.
        this.dirtyFlags = this.dirtyFlags or 8
        this.translationX = value
    }

    public fun setTranslationY(value: Float) {
        if (this.translationY == value) {
            return
        }
        this.dirtyFlags = this.dirtyFlags or 16
        this.translationY = value
    }
}

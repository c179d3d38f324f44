package unnamed

import kotlin.reflect.KClass

/**
 * Serializes values by polymorphic base class and builds the descriptor lazily on first access.
 * PUBLICATION mode lets racing first calls each compute a descriptor, but every caller gets the
 * first one stored.
 */
class PolymorphicBaseSerializer(private val baseClass: KClass<*>) : AbstractSerializer() {
  private val subclasses: List<Any> = emptyList()
  private val descriptorLazy: Lazy<SerialDescriptor> = lazy(
    LazyThreadSafetyMode.PUBLICATION,
    SwitchInvoker(this, 0)
  )

  public override fun getBaseClass(): KClass<*> {
    return baseClass
  }

  public override fun getDescriptor(): SerialDescriptor {
    return descriptorLazy.value
  }

  public override fun toString(): String {
    return "kotlinx.serialization.PolymorphicSerializer(baseClass: " + baseClass + ")"
  }
}

/*
 * A singleton that forwards every serializer lookup, and the descriptor, to one lazily built
 * provider for PolymorphicValue.
 */
package unnamed

import kotlin.reflect.KClass

object PolymorphicSerializerProvider : j2<PolymorphicValue>() {
  /**
   * In PUBLICATION mode, concurrent first reads may each run the factory, but only the first
   * stored result is kept.
   */
  private val serializerProvider: gd7 by lazy(LazyThreadSafetyMode.PUBLICATION, ProviderFactory(16))

  override fun c(): KClass<PolymorphicValue> = PolymorphicValue::class

  override fun b(encoder: t42, value: PolymorphicValue): ef3<*> =
    serializerProvider.b(encoder, value)

  override fun a(decoder: g71, className: String?): ef3<*> =
    serializerProvider.a(decoder, className)

  override val descriptor: ki7
    get() = serializerProvider.descriptor
}

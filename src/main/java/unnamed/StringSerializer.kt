package unnamed

/**
 * Encodes and decodes the value as a plain string named "kotlin.String".
 */
object StringSerializer : ef3<String> {
  override val descriptor: ki7 = bq6("kotlin.String", yp6.n)

  override fun deserialize(decoder: en1): String = decoder.y()

  override fun serialize(encoder: t42, value: String) {
    encoder.E(value)
  }
}

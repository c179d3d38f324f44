/*
 * Reads, writes, parses and names one of five Bundle argument kinds. typeIndex picks the kind: 0
 * boolean, 1 float, 2 int, 3 long, any other value string. All four overrides switch on that same
 * index, so one instance treats a single kind the same way in get, putValue, parseValue and
 * getTypeName.
 */
package unnamed

import android.os.Bundle

class PrimitiveNavType(
  isNullableAllowed: Boolean,
  val typeIndex: Int,
) : NavTypeBase<Any?>(isNullableAllowed) {
  override fun get(
    bundle: Bundle,
    key: String,
  ): Any? =
    when (typeIndex) {
      // Only index 0 and the string case cast to nullable types. For indices 1 to 3, a null
      // returned by checkedGet makes the cast throw.
      0 ->
        BundleArgs.checkedGet(
          bundle,
          "bundle",
          key,
          "key",
          key,
        ) as Boolean?
      1 ->
        BundleArgs.checkedGet(
          bundle,
          "bundle",
          key,
          "key",
          key,
        ) as Float
      2 ->
        BundleArgs.checkedGet(
          bundle,
          "bundle",
          key,
          "key",
          key,
        ) as Int
      3 ->
        BundleArgs.checkedGet(
          bundle,
          "bundle",
          key,
          "key",
          key,
        ) as Long
      else ->
        BundleArgs.checkedGet(
          bundle,
          "bundle",
          key,
          "key",
          key,
        ) as String?
    }

  override fun getTypeName(): String =
    when (typeIndex) {
      0 -> "boolean"
      1 -> "float"
      2 -> "integer"
      3 -> "long"
      else -> "string"
    }

  /**
   * In the string case the literal text "null" gives a null value, and any other text is returned
   * unchanged.
   */
  override fun parseValue(value: String): Any? =
    when (typeIndex) {
      0 ->
        when (value) {
          "true" -> true
          "false" -> false
          else ->
            throw IllegalArgumentException(
              "A boolean NavType only accepts \"true\" or \"false\" values.",
            )
        }
      1 -> value.toFloat()
      2 -> {
        // A leading "0x" switches parsing to base 16, so "0x1F" gives 31, while "31" is read as
        // decimal.
        if (
          value.startsWith("0x")
        ) {
          value
            .substring(startIndex = 2)
            .toInt(radix = 16)
        } else {
          value.toInt()
        }
      }
      3 -> {
        // A trailing L is dropped before parsing, so "42L" gives 42, and "0x10L" becomes "0x10",
        // which then parses as hex 16.
        val valueWithoutSuffix =
          if (
            value.endsWith(
              "L",
            )
          ) {
            value.substring(
              0,
              value.length - 1,
            )
          } else {
            value
          }
        if (
          value.startsWith("0x")
        ) {
          valueWithoutSuffix
            .substring(startIndex = 2)
            .toLong(radix = 16)
        } else {
          valueWithoutSuffix.toLong()
        }
      }
      else -> if (value == "null") null else value
    }

  override fun putValue(
    bundle: Bundle,
    key: String,
    value: Any?,
  ) {
    // The numeric kinds accept any Number and convert it, so an Int 3 stored with index 1 becomes
    // 3.0f. A null value for indices 0 to 3 fails the cast.
    when (typeIndex) {
      0 ->
        bundle.putBoolean(
          key,
          value as Boolean,
        )
      1 ->
        bundle.putFloat(
          key,
          (value as Number).toFloat(),
        )
      2 ->
        bundle.putInt(
          key,
          (value as Number).toInt(),
        )
      3 ->
        bundle.putLong(
          key,
          (value as Number).toLong(),
        )
      else ->
        bundle.putString(
          key,
          value as String?,
        )
    }
  }
}

/*
 * Models a font weight as an Int from 1 to 1000, ordered by that number, with named constants for
 * common weights.
 */
package unnamed

data class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // Out-of-range values go to TextPreconditions.fail; for example 0 and 1001 both fail, and
        // 1000 passes.
        if (!(1 <= weight && weight < 1001)) {
            TextPreconditions.fail("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    override operator fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    companion object {
        val W400: FontWeight = FontWeight(400)

        val W500: FontWeight = FontWeight(500)

        val W600: FontWeight = FontWeight(600)

        val Normal: FontWeight = W400

        val Medium: FontWeight = W500

        val SemiBold: FontWeight = W600

        val Bold: FontWeight = FontWeight(700)

        val ExtraBold: FontWeight = FontWeight(800)

        val Black: FontWeight = FontWeight(900)

        // Nine weights in ascending order from 100 through 900, reusing the named instances where
        // they exist.
        val allWeights: List<FontWeight> = listOf(
            FontWeight(100),
            FontWeight(200),
            FontWeight(300),
            Normal,
            Medium,
            SemiBold,
            Bold,
            ExtraBold,
            Black
        )
    }
}

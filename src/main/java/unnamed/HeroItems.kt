/*
 * A home row that holds a list of hero items, built directly or through the static create factory.
 */
package unnamed

data class HeroItems(
    @JvmField val items: List<*>
) : HomeRow() {
    override fun toString(): String = "Hero(items=$items)"

    companion object {
        @JvmStatic
        fun create(items: List<*>): HeroItems = HeroItems(items)
    }
}

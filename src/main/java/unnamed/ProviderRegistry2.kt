package unnamed

// Each value uses the yq0 implementation when mi0.a is set, otherwise the ys one.
object ProviderRegistry2 {
    /**
     * mi0.a is read once, at object initialization; later changes leave these values unchanged.
     */
    val firstFactory: zi7 = if (mi0.a) yq0(na7(12)) else ys(na7(12))
    val secondFactory: zi7 = if (mi0.a) yq0(na7(13)) else ys(na7(13))
    val thirdFactory: fp5 = if (mi0.a) yq0(ma7(20, 0)) else ys(ma7(20, 0))
    val fourthFactory: fp5 = if (mi0.a) yq0(ma7(21, 0)) else ys(ma7(21, 0))
}

package unnamed

data class Border(
    val border: dd0,
    val inset: ey1,
    val shape: yq7 = dr7.a
) {
    companion object {
        /**
         * Zero inset, with the default border color and shape.
         */
        val DEFAULT: Border = Border(
            border = ViewModelScopes.borderStroke(ColorUtils.defaultBorderColor, ey1(0.0f)),
            inset = ey1(0.0f),
            shape = ViewModelScopes.defaultShape
        )
    }
}

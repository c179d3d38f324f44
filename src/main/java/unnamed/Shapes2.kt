package unnamed

/** The material theme's typography under the name the theme files give it. */
typealias Shapes2 = androidx.tv.material3.Typography

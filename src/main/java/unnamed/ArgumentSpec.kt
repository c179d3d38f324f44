/*
 * Gives Navigation's NavArgumentBuilder the name ArgumentSpec in this package.
 */
package unnamed

import androidx.navigation.NavArgumentBuilder

typealias ArgumentSpec = NavArgumentBuilder

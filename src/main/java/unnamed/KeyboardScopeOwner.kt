package unnamed

/** The scope that keyboard actions run in. */
typealias KeyboardScopeOwner = androidx.compose.foundation.text.KeyboardActionScope

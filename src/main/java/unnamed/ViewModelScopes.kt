/*
 * Gives ScopeProvider a second name; both names denote one type.
 */
package unnamed

typealias ViewModelScopes = ScopeProvider

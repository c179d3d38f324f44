/*
 * Builds accessibility semantics for selectable items, or, in variant 4, updates which catalog
 * filter option is selected. Every variant except 4 writes description, a role and selected onto
 * the SemanticsScope it receives: variants 2, 3 and 5 use role 4, and all the others use role 3.
 * Variant 4 instead treats description as an option id and selected as the new flag for that
 * option.
 */
package unnamed

class SemanticsLambda2(val description: String, val selected: Boolean, val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 3)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            1 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 3)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            2 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 4)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            3 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 4)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            4 -> {
                val connection = p1 as CatalogFilter
                // The cast to Iterable<FilterOption> is unchecked, so an element of another type
                // fails only when map reaches it.
                val options = connection.items as Iterable<FilterOption>
                // Only options whose id equals description get the new flag, and every option with
                // that id changes. If no id matches, every option is kept as it was. For example,
                // options a and b with description "b" and selected true mark only b as selected.
                val list = options.map { option ->
                    if (option.id == description) {
                        FilterOption.withSelected(option, selected)
                    } else {
                        option
                    }
                }
                // Returns what CatalogFilter.copyWith builds from the filter, the mapped list and
                // the remaining fixed arguments.
                return CatalogFilter.copyWith(connection, list, false, false, false, 3839)
            }
            5 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 4)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            6 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 3)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            7 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 3)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            8 -> {
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 3)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
            else -> {
                // Covers variant 9 and any higher value, with role 3.
                val scope = p1 as SemanticsScope
                ModifierHelper.setDescription(scope, description)
                ModifierHelper.setRole(scope, 3)
                ModifierHelper.setSelected(scope, selected)
                return Unit
            }
        }
    }

}

/*
 * Adapts a FieldSpec into a directive. Its formatter hands a getterNotNull reference on the
 * field's accessor, plus zerosToAdd, to ZeroPaddingFormatter. Its parser plan holds a single
 * PluralsTransformer wrapping a ValueParserOp built from the accessor and field name.
 */
package unnamed

abstract class PaddedFieldSpec(
    @JvmField val field: FieldSpec,
    @JvmField val zerosToAdd: List<*>
) : FieldDirective {

    override fun formatter(): ValueFormatter {
        return ZeroPaddingFormatter(
            FunctionRefDispatcher(
                1, field.accessor(), FieldAccessor::class.java, "getterNotNull",
                "getterNotNull(Ljava/lang/Object;)Ljava/lang/Object;", 0, 1
            ),
            zerosToAdd
        )
    }

    override fun fieldSpec(): FieldSpec {
        return field
    }

    override fun parser(): ParserPlan {
        val spec = field
        return ParserPlan(listOf(PluralsTransformer(listOf(ValueParserOp(spec.accessor(), spec.fieldName())))), emptyList())
    }
}

/*
 * Zero-argument factory whose result depends on the variant. It can return Unit, new state
 * holders, default indexes, caches or styles; throw to report a missing composition local; return
 * cookie and date-parser helper values; or build serializers and a descriptor for the date-time
 * unit hierarchy.
 */
package unnamed;

import io.ktor.http.Cookie;
import io.ktor.http.CookieDateParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ProvidersFactory implements Function0 {
    /**
     * Fixed at construction; invoke caches nothing, so callers that need one shared instance must
     * keep the result.
     */
    public final int variant;

    public ProvidersFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Unknown variants fall through to default and return Unit instead of failing.
        switch (variant) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return StateFactory.create(null);
            case 2:
                return StateFactory.create(null);
            case 3:
                return Unit.INSTANCE;
            case 4:
                return StateFactory.create(null);
            case 5:
                return StateFactory.create(null);
            case 6:
                return Unit.INSTANCE;
            case 7:
                return new DefaultIndex(0);
            case 8:
                {
                    CacheSpec spec = new CacheSpec(20);
                    return new CacheHolder(spec);
                }
            case 9:
                return new EmptyCache();
            case 10:
                return StyleDefaults.build(4194303);
            case 11:
                // Cases 11 and 13 to 18 throw instead of returning, so reaching one of them means
                // that composition local was never provided.
                throw new IllegalStateException("No local MarkdownAnimations");
            case 12:
                return new DefaultIndex(1);
            case 13:
                throw new IllegalStateException("CompositionLocal ReferenceLinkHandler not present");
            case 14:
                throw new IllegalStateException("No local MarkdownColors");
            case 15:
                throw new IllegalStateException("No local MarkdownTypography");
            case 16:
                throw new IllegalStateException("No local Padding");
            case 17:
                throw new IllegalStateException("No local MarkdownDimens");
            case 18:
                throw new IllegalStateException("No local ImageTransformer");
            case 19:
                // Cases 19 to 25 hand off to static helpers of the cookie types and return
                // whatever those produce.
                return Cookie.a();
            case 20:
                return Cookie.b();
            case 21:
                return CookieDateParser.g();
            case 22:
                return CookieDateParser.a();
            case 23:
                return CookieDateParser.i();
            case 24:
                return CookieDateParser.e();
            case 25:
                return CookieDateParser.d();
            case 26:
                {
                    // The two arrays line up by position: DayBasedUnit with DayBasedUnitSerializer
                    // and MonthBasedUnit with MonthBasedUnitSerializer. Keep them aligned when
                    // adding a subclass.
                    KClass baseClass = Reflection.getOrCreateKotlinClass(DateBasedUnit.class);
                    KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DayBasedUnit.class),
                            Reflection.getOrCreateKotlinClass(MonthBasedUnit.class)};
                    ValueSerializer[] serializers = {DayBasedUnitSerializer.INSTANCE,
                            MonthBasedUnitSerializer.INSTANCE};
                    return new SealedSerializer("kotlinx.datetime.DateTimeUnit.DateBased", baseClass, subclasses,
                            serializers);
                }
            case 27:
                {
                    // Same pattern for the wider base type, with TimeBasedUnit and its serializer
                    // as a third aligned entry.
                    KClass baseClass = Reflection.getOrCreateKotlinClass(TimeUnitBase.class);
                    KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DayBasedUnit.class),
                            Reflection.getOrCreateKotlinClass(MonthBasedUnit.class),
                            Reflection.getOrCreateKotlinClass(TimeBasedUnit.class)};
                    ValueSerializer[] serializers = {DayBasedUnitSerializer.INSTANCE,
                            MonthBasedUnitSerializer.INSTANCE, TimeBasedUnitSerializer.INSTANCE};
                    return new SealedSerializer("kotlinx.datetime.DateTimeUnit", baseClass, subclasses, serializers);
                }
            case 28:
                // Builds a descriptor with no type parameters under the DayBased serial name;
                // DescriptorBuilderAction does the element setup.
                return SharedHelpers.buildDescriptor("kotlinx.datetime.DayBased", new TypeDescriptor[0],
                        new DescriptorBuilderAction(18));
            default:
                return Unit.INSTANCE;
        }
    }
}

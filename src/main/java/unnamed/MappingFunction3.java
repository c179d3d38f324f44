/*
 * Single-argument mapper whose kind picks the behaviour. Kind 0 and any other kind set the
 * target's enabled state to flag and wrap the ItemEvent together with the target in an ItemBinding
 * tagged 0 or 1. Kind 1 feeds the builder, flag and byte to CodecsKt.c.
 */
package unnamed;

import io.ktor.http.CodecsKt;

import kotlin.jvm.functions.Function1;

public final class MappingFunction3 implements Function1 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public MappingFunction3(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object event) {
        switch (this.kind) {
            case 0: {
                MenuItemBase menuItem = (MenuItemHost)this.target;
                ItemEvent typedEvent = (ItemEvent)event;
                menuItem.setEnabledState(this.flag);
                return new ItemBinding(typedEvent, menuItem, 0);
            }
            case 1: {
                // Kind 1 expects a StringBuilder target and a Byte event, and returns whatever
                // CodecsKt.c returns.
                StringBuilder builder = (StringBuilder)this.target;
                byte b = ((Byte)event).byteValue();
                return CodecsKt.c(builder, this.flag, b);
            }
            default: {
                PredictiveBackRelay relay = (PredictiveBackRelay)this.target;
                ItemEvent typedEvent2 = (ItemEvent)event;
                relay.setEnabledState(this.flag);
                return new ItemBinding(typedEvent2, relay, 1);
            }
        }
    }
}

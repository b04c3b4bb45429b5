/*
 * Chooses what get() builds from kind. Kind 0 returns a new SharedModule on each call and ignores
 * source. Kind 1 wraps the ProviderSet source's set in a SwipeEmitter. Any other kind returns the
 * value of a ConstantModule source.
 */
package app.ads;

import java.util.Set;

public final class ProviderSwitch implements FactorySource {
    public final int kind;
    public final Object source;

    public ProviderSwitch(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new SharedModule();
            case 1:
                {
                    Set set = ((ProviderSet) (Provider) source).get();
                    return new SwipeEmitter(set);
                }
            default:
                return ((ConstantModule) source).value;
        }
    }
}

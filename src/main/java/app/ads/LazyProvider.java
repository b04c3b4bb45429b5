/*
 * get returns a new MediaTypeFormatter when kind is 0; any other kind casts source to ConfigModule
 * and returns its settings.
 */
package app.ads;

public final class LazyProvider implements Factory {
    public final int kind;
    public final Object source;

    public LazyProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0 :
                return new media.MediaTypeFormatter();
            default :
                return ((ConfigModule) source).settings;
        }
    }
}

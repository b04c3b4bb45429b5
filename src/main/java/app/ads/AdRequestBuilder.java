package app.ads;

public final class AdRequestBuilder extends MessageBuilderBase implements MessageAccessor {
    /**
     * The no-argument form starts from the request message's default instance.
     */
    public AdRequestBuilder() {
        super(AdRequestMessage.defaultInstance());
    }

    // The overloads only choose which default message the builder starts from.
    public AdRequestBuilder(int variant) {
        super(AdSignalMessage.defaultInstance());
    }

    public AdRequestBuilder(Object variant) {
        super(AdSettingsMessage.defaultInstance());
    }
}

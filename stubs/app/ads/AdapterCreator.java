// Stand-in for the ad SDK: no mediation adapters are created.
package app.ads;

public final class AdapterCreator {
}

/*
 * Each get() returns a fresh InstanceImpl, so callers never share an instance through this
 * provider.
 */
package app.ads;

public final class DefaultInstanceProvider implements FactorySource {
   @Override
   public final Object get() {
      return new InstanceImpl();
   }
}

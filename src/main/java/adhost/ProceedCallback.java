/*
 * A single-method hook for running an action that another component has let through.
 */
package adhost;

/**
 * A gated action: MelnonoApp.onActivityReady calls proceed() once the reward gate lets it through.
 */
public interface ProceedCallback {
	void proceed();
}

/*
 * On every event, ignoring both arguments, sets state 22 on the StateHost reached through owner's
 * controller.
 */
package app.ads;

public final class SignalListener implements EventListener {

    public final Owner owner;

    public SignalListener(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(EventInfo eventInfo, EventData eventData) {
        ((StateHost) ((AdController) owner.controllerHolder).host).setState(22);
    }
}

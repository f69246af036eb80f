/*
 * Base for presenters that subscribe to the default EventBus: onCreate registers the instance with
 * its class loader and the subclass's subscriber index name, and destroy unregisters it, each
 * discarding any EventBusException.
 */
package player.presenter.base;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import player.presenter.Lifecycle2;

/**
 * EventBus的基类
 */
public abstract class EventBusPresenter implements Lifecycle2 {
    public EventBusPresenter() {
    }

    @Override
    public void destroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (EventBusException e) {
        }

    }

    @Override
    public void onCreate() {
        try {
            EventBus.getDefault().register(EventBusPresenter.this.getClass().getClassLoader(), this.getSubscriberIndex(), this);
        } catch (EventBusException e) {
        }

    }


    /**
     * Supplies the index name that onCreate passes to register.
     */
    public abstract String getSubscriberIndex();
}

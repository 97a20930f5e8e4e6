package com.pelrevel.android.pelrevel.dagger.services;


import java.util.ArrayList;
import java.util.List;

/**
 * register keeps listeners in registration order, with no nulls and no duplicates.
 */
public class BaseNotificationService<T> {
    List<T> listeners = new ArrayList<>();

    /**
     * Returns the live list, so changes made by callers change who gets notified.
     */
    public List<T> getListeners(){
        return listeners;
    }

    public BaseNotificationService() {
        // default constructor
    }

    /**
     * Called when a listener wants to be notified
     * @param listener - the listener to add; ignored if null or already registered
     */
    public void register(T listener) {
        // contains compares with equals, so a distinct but equal listener is also rejected.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listeners.size();
        }
    }

    /**
     * Removes all registered listeners
     */
    public void resetListeners() {
        listeners.clear();
    }

    /**
     * Called when a listener wants to be unregistered and not notified anymore
     * @param listener - the listener to remove; ignored if null
     */
    public void unregister(T listener) {
        if (listener != null) {
            // register allows no duplicates, so at most one entry is removed.
            listeners.remove(listener);
            listeners.size();
        }
    }

    public static final String TAG = "utils";

}

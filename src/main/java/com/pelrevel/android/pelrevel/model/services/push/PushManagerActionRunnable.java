/*
 * Wraps a deferred call to one static action on a `PushSocketManager` or `WebSocketClient` target,
 * picked by an integer code, so the action can be passed to anything that accepts a `Runnable`.
 */
package com.pelrevel.android.pelrevel.model.services.push;

// Runs one of several PushSocketManager or WebSocketClient actions, chosen by actionId.
public final class PushManagerActionRunnable implements Runnable {
    public final int actionId;
    public final Object target;

    public PushManagerActionRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 2 go to `PushSocketManager`; any other value, negatives included, goes to
        // `WebSocketClient`. The target is cast only here, so a mismatched target throws
        // `ClassCastException` at run time.
        switch (this.actionId) {
            case 0:
                PushSocketManager.runAuthenticationFailure((PushSocketManager) this.target);
                return;
            case 1:
                PushSocketManager.runAuthenticationCompleted((PushSocketManager) this.target);
                return;
            case 2:
                PushSocketManager.runDisconnect((PushSocketManager) this.target);
                return;
            default:
                WebSocketClient.runQueuedAction((WebSocketClient) this.target);
                return;
        }
    }
}

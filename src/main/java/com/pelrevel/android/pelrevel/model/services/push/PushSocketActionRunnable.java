/*
 * Packages one call on a `PushSocket` as a `Runnable`, picked by a numeric code, so the socket's
 * timeout, connect and ping/pong handling can be run later.
 */
package com.pelrevel.android.pelrevel.model.services.push;

// Runs one of several PushSocket actions, chosen by actionId.
public final class PushSocketActionRunnable implements Runnable {
    public final int actionId;
    public final PushSocket socket;

    public PushSocketActionRunnable(PushSocket pushSocket, int i) {
        this.actionId = i;
        this.socket = pushSocket;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 and 1 build a new inner processor bound to this socket on every run. Any code
        // above 3, or a negative code, falls through to `onPing`.
        switch (this.actionId) {
            case 0:
                this.socket.new InactivityTimeoutProcessor().run();
                return;
            case 1:
                this.socket.new PingTimeoutProcessor().run();
                return;
            case 2:
                this.socket.onConnect();
                return;
            case 3:
                this.socket.onPong();
                return;
            default:
                this.socket.onPing();
                return;
        }
    }
}

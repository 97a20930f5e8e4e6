// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry serves.
// Only the members the app calls. Login with Amazon is an outside sign-in host, so an authorize request
// is answered at once as if the user signed in and allowed it: its listeners get an authorization code
// "lwa-" + the request's PKCE code challenge (the camera stand-in, stubs/server/CameraHandler, checks it).
package com.amazon.identity.auth.device.api.workflow;

import androidx.fragment.app.FragmentActivity;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestContext {
    // One context per activity, as the SDK keeps it.
    private static final WeakHashMap<FragmentActivity, RequestContext> contexts = new WeakHashMap<>();

    private final Set<AuthorizeListener> listeners = new LinkedHashSet<>();

    private RequestContext() {
    }

    public static synchronized RequestContext create(FragmentActivity activity) {
        RequestContext context = contexts.get(activity);
        if (context == null) {
            context = new RequestContext();
            contexts.put(activity, context);
        }
        return context;
    }

    public synchronized void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public void onResume() {
    }

    public synchronized void deliverSuccess(com.amazon.identity.auth.device.api.authorization.AuthorizeResult result) {
        for (AuthorizeListener listener : listeners) {
            listener.onSuccess(result);
        }
    }

    public synchronized void deliverError(AuthError error) {
        for (AuthorizeListener listener : listeners) {
            listener.onError(error);
        }
    }
}

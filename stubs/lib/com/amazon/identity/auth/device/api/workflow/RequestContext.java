// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry serves.
// Only the members the app calls. Login with Amazon is an outside sign-in host, so an authorize request
// is answered at once with an error ("not available") to the listeners of its request context.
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

    public synchronized void deliverError(AuthError error) {
        for (AuthorizeListener listener : listeners) {
            listener.onError(error);
        }
    }
}

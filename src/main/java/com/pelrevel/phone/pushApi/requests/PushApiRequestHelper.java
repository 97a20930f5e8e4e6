package com.pelrevel.phone.pushApi.requests;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.events.push.PushApiFailureEvent;
import com.pelrevel.phone.events.push.PushApiRequestEvent;
import com.pelrevel.phone.events.push.PushApiResponseEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A singleton built when the class loads. The constructor reads PelreVelApplication, so that
 * instance must exist before first use.
 */
public class PushApiRequestHelper {

	// Fixed request id shared by all arm state change requests.
	public static final String PUSH_API_REQUEST_ID_SET_ARM_STATE = "setArmStateRequest";
	public static final String REQUEST_NOT_MADE = "requestNotMade";

	private static final String TAG = PushApiRequestHelper.class.getCanonicalName();

	private static PushApiRequestHelper instance;
	static {
		instance = new PushApiRequestHelper();
	}

	private Handler mainThreadHandler;
	private Set<String> pendingRequestIds;
	private int pushRequestTimeoutMillis;
	private boolean hasRequestedMediaHistory;
	private AtomicInteger requestId;

	protected PelreVelApplication pelreVelApplication;

	private PushApiRequestHelper() {

		this.mainThreadHandler = new Handler(Looper.getMainLooper());
		this.pendingRequestIds = new HashSet<String>();
		// This is a placeholder only; the resource value below replaces it.
		this.pushRequestTimeoutMillis = -1;
		this.hasRequestedMediaHistory = false;
		this.requestId = new AtomicInteger();

    this.pushRequestTimeoutMillis = PelreVelApplication.getInstance().getApplicationContext().getResources()
      .getInteger(R.integer.push_request_timeout_milliseconds);

		this.pelreVelApplication = PelreVelApplication.getInstance();

		// Registration is posted to the main looper, so responses arriving before that runnable
		// runs are not delivered to this helper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BusProvider.getInstance().register(PushApiRequestHelper.this);
			}
		});
	}

	public static PushApiRequestHelper getInstance() {
		return instance;
	}

	private String createRequestEvent(final String requestId, final PushRequest pushRequest) {

		// We populate a list of pending request ids, and add a Runnable to fire
		// a TIMEOUT event if no response is received. When/if a 'Response' event
		// with that request id comes in, remove that request from the list of
		// pending requests. When the timeout expires, check if the request id
		// is still in the pending request list. If so, that means no response
		// has arrived, and we can fire the TIMEOUT event.
		pendingRequestIds.add(requestId);

		// Ids share one set entry. If two arm state requests are pending at once, a single
		// response clears both, and only the first timer to fire finds the id.
		mainThreadHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (pendingRequestIds.contains(requestId)) {

					pendingRequestIds.remove(requestId);

					// Fire the failure event. We use an extra 'new Handler(...).post()'
					// block to ensure this runnable completes before posting the event.
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							BusProvider.getInstance().post(
								new PushApiFailureEvent(requestId));
						}
					});
				}

			}
		}, pushRequestTimeoutMillis);

		// Wrap within a new handler Runnable to ensure this executes within
		// main UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				BusProvider.getInstance().post(
					new PushApiRequestEvent(requestId, pushRequest));
			}
		});

		return requestId;
	}

	public String requestFailure() {

		final String requestId = generateRequestId();
		final PushRequest pushRequest = new FailureRequest(requestId);

		createRequestEvent(requestId, pushRequest);

		return requestId;
	}

	public String requestEventHistory(long utcStart, long utcEnd) {

		final String requestId = generateRequestId();
		final PushRequest pushRequest = new EventHistoryRequest(requestId, utcStart, utcEnd);

		createRequestEvent(requestId, pushRequest);

		return requestId;
	}

	public String requestTestMode(String mode) {

		final String requestId = generateRequestId();
		final PushRequest pushRequest = new TestModeRequest(requestId, mode);

		createRequestEvent(requestId, pushRequest);

		return requestId;
	}

	/**
	 * Without force, only the first call sends a request. The flag never resets, so later calls
	 * return REQUEST_NOT_MADE.
	 */
	public String requestMediaHistory(int offset, int numRequested, boolean force) {

		final String requestId;
		if (force || !hasRequestedMediaHistory) {

			hasRequestedMediaHistory = true;

			requestId = generateRequestId();
			final PushRequest pushRequest = new MediaHistoryRequest(requestId, offset, numRequested);

			createRequestEvent(requestId, pushRequest);

		} else {

			requestId = REQUEST_NOT_MADE;
		}
		return requestId;
	}

  /**
   * Nothing is sent while the push service is disabled. From this path, exit delay and bypass all
   * are always true.
   */
  public void requestArmStateChange(PelreVelApi.ArmState armState, String userCode) {

    if (pelreVelApplication.pushServiceEnabled()) {
      boolean arming = false;
      boolean stay = false;
      boolean instant = false;

      // Any state not listed leaves all three flags false, which matches DISARM.
      switch (armState) {
        case DISARM:
          arming = false;
          stay = false;
          instant = false;
          break;
        case ARM_AWAY:
          arming = true;
          stay = false;
          instant = false;
          break;
        case ARM_AWAY_INSTANT:
          arming = true;
          stay = false;
          instant = true;
          break;
        case ARM_STAY:
          arming = true;
          stay = true;
          instant = false;
          break;
        case ARM_STAY_INSTANT:
          arming = true;
          stay = true;
          instant = true;
          break;
      }

      final boolean exitDelayEnabled = true;
      final boolean bypassAll = true;
      final boolean isLocal = pelreVelApplication.isHppLocal();

      requestArmStateChange(arming, stay, instant, userCode, exitDelayEnabled, bypassAll, isLocal);
    }
  }

	public void requestArmStateChange(boolean arming, boolean stay, boolean instant, String userCode,
		boolean exitDelayEnabled, boolean bypassAll, boolean isLocal) {

		// Every arm request reuses this fixed id, which is how onPushApiResponseEvent recognizes
		// arm state replies.
		final String requestId = PUSH_API_REQUEST_ID_SET_ARM_STATE;
		final PushRequest pushRequest = new ArmStateChangeRequest(arming, stay, instant, userCode,
			exitDelayEnabled, bypassAll, isLocal);

		createRequestEvent(requestId, pushRequest);
	}

  /**
   * Ids count up from "1". After Integer.MAX_VALUE the counter wraps to "-2147483648".
   */
  private String generateRequestId()
  {
    return Integer.toString(requestId.incrementAndGet());
  }

	/**
	 * Removing an unknown id does nothing. Arm state replies also notify registered activities
	 * with the SET_ARM_STATE_REQUEST code and no payload.
	 */
	@Subscribe
	public void onPushApiResponseEvent(PushApiResponseEvent pushApiResponseEvent) {

		final String requestId = pushApiResponseEvent.getRequestId();

		// First, remove this response id from the expected response ids.
		pendingRequestIds.remove(requestId);

    // The id was already removed above, so a later timeout for it posts no failure.
    if (pushApiResponseEvent.getRequestId().equals(PushApiRequestHelper.PUSH_API_REQUEST_ID_SET_ARM_STATE)) {

      Log.d(TAG, "We've received a 'response' to a SetArmState request.");

      pelreVelApplication.getApiServiceHelper().callbackRegisteredActivities(
          ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code,
          (String)null, (Object)null);
    }
	}
}

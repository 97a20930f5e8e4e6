package com.pelrevel.android.pelrevel

import com.pelrevel.android.pelrevel.model.services.push.MessageProcessor
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A sign-in after a test whose session got a late push message. The earlier session stays signed in past its test, so
 * a site change the stand-in sends then (as AddV4DeviceActivityTest's tear-down does) is applied by that session's
 * message processor, through the earlier Application's ContentResolver, while Robolectric builds the next test's
 * Application; here that moment is held by the next Application's constructor. The next test signs in to its dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = LateMessageTest.NextStart::class)
class LateMessageTest {

    /** The Application Robolectric builds for each test: the earlier session's late message lands while it does. */
    class NextStart : PelreVelApplication() {
        init {
            late?.invoke()
            late = null
        }
    }

    companion object {
        var late: (() -> Unit)? = null
    }

    @Test
    fun a_signsIn() {
        LoggedIn.dashboard()
        val site = DeviceScreens.site
        val processor = MessageProcessor::class.java.getDeclaredField("parsedMessageProcessor")
            .apply { isAccessible = true }.get(MessageProcessor.getInstance()) as Thread
        // The site's config changes once this test is over; the session's processor has applied it (and ended on
        // what the earlier Application no longer has) before the next Application is up.
        late = {
            LoggedIn.stub.push.configChanged(site)
            processor.join(10_000)
        }
    }

    @Test
    fun b_signsInAfterTheEarlierSessionsLateMessage() {
        LoggedIn.dashboard()
    }
}

// Stand-in for Google Play services' availability check (a device service: the real check wants the
// package signed with Google's own certificate, which no package under Robolectric has). It is a
// Robolectric shadow of GoogleApiAvailability.isGooglePlayServicesAvailable, named by the tests that need
// it (@Config(shadows = ...)): it answers from Robolectric's package manager, as the real check does from
// the device's, whether com.google.android.gms is installed and of the version the app requires.
package stubs.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class PlayServicesStandIn {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        try {
            PackageInfo gms = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (gms.applicationInfo != null && !gms.applicationInfo.enabled) return ConnectionResult.SERVICE_DISABLED;
            @SuppressWarnings("deprecation") int version = gms.versionCode;
            return version >= minApkVersion ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}

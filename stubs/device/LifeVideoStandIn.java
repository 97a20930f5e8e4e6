// Stand-in for the native video player (libLifeVideo, loaded by ReLinker), a device piece that cannot
// load under Robolectric. It is a Robolectric shadow of LifeVideo.loadLibrary, named in
// robolectric.properties: the native library is not loaded, so LifeVideo stays uninitialised and each of
// its calls returns at once, as the class does before a load. No video plays.
package stubs.device;

import android.content.Context;

import com.pelrevel.video.lifeplayer.LifeVideo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LifeVideo.class)
public class LifeVideoStandIn {

    @Implementation
    protected static void loadLibrary(Context applicationContext) {
    }
}

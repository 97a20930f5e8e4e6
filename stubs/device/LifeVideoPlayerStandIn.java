// Stand-in for the native video player's per-stream calls (LifeVideoPlayer's native methods in libLifeVideo), which
// cannot load under Robolectric. A Robolectric shadow: creating the native player fails (0), which LifeVideoPlayer
// handles as it does on a device where creation fails - its other native calls are guarded by the player id - so no
// video plays. robolectric.properties names it for every test.
package stubs.device;

import com.pelrevel.video.lifeplayer.LifeVideoPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LifeVideoPlayer.class)
public class LifeVideoPlayerStandIn {

    @Implementation
    protected long createPlayer(int urlType, String url, long recorderId) {
        return 0;
    }
}

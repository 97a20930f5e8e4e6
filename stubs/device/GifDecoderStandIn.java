// Stand-in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif, loaded by GifInfoHandle), a
// device library that cannot load under Robolectric. A Robolectric shadow of GifInfoHandle's native calls, named in
// robolectric.properties: the library load is skipped, and the GIF handed in as bytes is decoded with the host JVM's
// javax.imageio into whole frames (each drawn over the ones before it, as the GIF's disposal says), which the
// drawable's seek, render, duration and size calls read. Only the calls the app's GIF notifications make are here.
package stubs.device;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Node;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class GifDecoderStandIn {

    /** A decoded GIF: its size, its frames (ARGB, whole screen) and each frame's delay in milliseconds. */
    private static final class Gif {
        int width, height, next;
        final List<int[]> frames = new ArrayList<>();
        final List<Integer> delays = new ArrayList<>();
    }

    private static final Map<Long, Gif> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            reader.setInput(in);
            int count = reader.getNumImages(true);
            if (count < 1) throw new IOException("not a GIF with frames");
            Gif gif = new Gif();
            Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            gif.width = number(screen, "logicalScreenWidth", 0);
            gif.height = number(screen, "logicalScreenHeight", 0);
            BufferedImage canvas = null;
            for (int i = 0; i < count; i++) {
                BufferedImage frame = reader.read(i);
                Node meta = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                Node place = child(meta, "ImageDescriptor");
                Node control = child(meta, "GraphicControlExtension");
                int left = number(place, "imageLeftPosition", 0), top = number(place, "imageTopPosition", 0);
                if (canvas == null) {
                    gif.width = Math.max(gif.width, left + frame.getWidth());
                    gif.height = Math.max(gif.height, top + frame.getHeight());
                    canvas = new BufferedImage(gif.width, gif.height, BufferedImage.TYPE_INT_ARGB);
                }
                int[] before = canvas.getRGB(0, 0, gif.width, gif.height, null, 0, gif.width);
                Graphics2D g = canvas.createGraphics();
                g.drawImage(frame, left, top, null);
                g.dispose();
                gif.frames.add(canvas.getRGB(0, 0, gif.width, gif.height, null, 0, gif.width));
                // A delay of 0 is shown for a tenth of a second, as viewers do.
                int delay = number(control, "delayTime", 0) * 10;
                gif.delays.add(delay > 0 ? delay : 100);
                String disposal = control == null ? "none" : attribute(control, "disposalMethod");
                if ("restoreToBackgroundColor".equals(disposal)) {
                    for (int y = top; y < Math.min(gif.height, top + frame.getHeight()); y++) {
                        for (int x = left; x < Math.min(gif.width, left + frame.getWidth()); x++) canvas.setRGB(x, y, 0);
                    }
                } else if ("restoreToPrevious".equals(disposal)) {
                    canvas.setRGB(0, 0, gif.width, gif.height, before, 0, gif.width);
                }
            }
            long handle = HANDLES.incrementAndGet();
            OPEN.put(handle, gif);
            return handle;
        } finally {
            reader.dispose();
        }
    }

    /** The app asks for sample size 1 (full size), which these frames are. */
    @Implementation
    protected static void setOptions(long handle, char sampleSize, boolean isOpaque) {
    }

    @Implementation
    protected static int getWidth(long handle) {
        return OPEN.get(handle).width;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return OPEN.get(handle).height;
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return OPEN.get(handle).frames.size();
    }

    @Implementation
    protected static int getDuration(long handle) {
        int sum = 0;
        for (int delay : OPEN.get(handle).delays) sum += delay;
        return sum;
    }

    /** Draws the next frame into the drawable's buffer; returns how long it shows (the animation loops). */
    @Implementation
    protected static long renderFrame(long handle, Bitmap buffer) {
        Gif gif = OPEN.get(handle);
        int shown = gif.next;
        draw(gif, shown, buffer);
        gif.next = (shown + 1) % gif.frames.size();
        return gif.delays.get(shown);
    }

    /** Draws the frame showing at [millis] from the start (the last one past the end). */
    @Implementation
    protected static void seekToTime(long handle, int millis, Bitmap buffer) {
        Gif gif = OPEN.get(handle);
        int index = 0;
        for (int start = gif.delays.get(0); index < gif.frames.size() - 1 && start <= millis; start += gif.delays.get(index)) {
            index++;
        }
        draw(gif, index, buffer);
        gif.next = (index + 1) % gif.frames.size();
    }

    @Implementation
    protected static void free(long handle) {
        OPEN.remove(handle);
    }

    private static void draw(Gif gif, int index, Bitmap buffer) {
        buffer.setPixels(gif.frames.get(index), 0, gif.width, 0, 0, gif.width, gif.height);
    }

    private static Node child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (name.equals(n.getNodeName())) return n;
        }
        return null;
    }

    private static String attribute(Node node, String name) {
        return ((IIOMetadataNode) node).getAttribute(name);
    }

    private static int number(Node node, String name, int fallback) {
        if (node == null) return fallback;
        String value = attribute(node, name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}

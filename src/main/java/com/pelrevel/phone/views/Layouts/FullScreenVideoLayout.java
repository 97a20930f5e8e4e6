/*
 * Lays out one item, the selected camera from section 0, as a single frame filling the itemWidth
 * by itemHeight area, with scrolling turned off in both directions. setLayoutParams records which
 * camera is selected, prepareLayout finds its index and builds its frame, and the lookup methods
 * then answer from the proxies map that prepareLayout filled. prepareLayout must run after the
 * params and item sizes are set, or lookups see the previous frame or none.
 */
package com.pelrevel.phone.views.Layouts;

import android.graphics.Rect;

import com.miridor.core.FreeFlowItem;
import com.miridor.core.Section;
import com.miridor.layouts.FreeFlowLayout;
import com.miridor.layouts.FreeFlowLayoutBase;
import com.pelrevel.phone.models.Camera;

import java.util.HashMap;
import java.util.Map;

public class FullScreenVideoLayout extends FreeFlowLayoutBase implements FreeFlowLayout {
    /**
     * Carries the camera to show; setLayoutParams casts any params it is given to this type.
     */
    public static class LayoutParams extends FreeFlowLayout.FreeFlowLayoutParams {
        public Camera camera;
        public LayoutParams(Camera camera) {
            super();
            this.camera = camera;
        }
    }

    protected FreeFlowLayout.FreeFlowLayoutParams layoutParams;
    protected Camera selectedCamera;

    /**
     * Holds at most one entry after prepareLayout, keyed by the selected data object.
     */
    protected Map<Object, FreeFlowItem> proxies = new HashMap<Object, FreeFlowItem>();

    /**
     * When true, prepareLayout shrinks the frame toward a 4:3 box instead of filling the whole
     * item area.
     */
    public boolean largeScreen = false;

    public int itemWidth;
    public int itemHeight;

    @Override
    public void setLayoutParams(FreeFlowLayout.FreeFlowLayoutParams params) {
        // Only params that differ from the stored ones change the selection.
        if (!params.equals(layoutParams)) {
            LayoutParams p = (LayoutParams) params;
            selectedCamera = p.camera;
        }
    }

    @Override
    public void prepareLayout() {
        proxies.clear();
        // Only section 0 is searched; if the camera is not found, index 0 stays selected, so the
        // first item is shown.
        Section s = itemsAdapter.getSection(0);
        // find the selected camera index
        int selectedIndex = 0;
        for (int i = 0; i < s.getDataCount(); i++) {
            if (s.getData().get(i).equals(selectedCamera)) {
                selectedIndex = i;
                break;
            }
        }
        FreeFlowItem descriptor = new FreeFlowItem();
        Rect frame = new Rect();
        descriptor.itemSection = 0;
        descriptor.itemIndex = selectedIndex;
        frame.left = 0;
        frame.top = 0;
        frame.right = itemWidth;
        frame.bottom = itemHeight;

        // 4:3 width for the item height and 4:3 height for the item width
        int maxSupportWidth = (itemHeight * 4) / 3;
        int maxSupportHeight = (itemWidth * 3) / 4;

        if (largeScreen) {
            if (itemWidth > maxSupportWidth) {
                // The inset amounts come from the layout's width and height, not the item sizes.
                frame.inset((width - maxSupportWidth) / 2, 0);
            } else {
                frame.inset(0, (height - maxSupportHeight) / 2);
            }
        }

        descriptor.frame = frame;
        descriptor.data = s.getDataAtIndex(selectedIndex);
        // Keying by the data object lets getFreeFlowItemForItem find the frame by the item itself.
        proxies.put(descriptor.data, descriptor);
    }


    @Override
    public Map<Object, FreeFlowItem> getItemProxies(int xOffset, int yOffset) {
        return proxies;
    }

    @Override
    public FreeFlowItem getItemAt(float x, float y) {
        // Casting x and y to int drops the fraction before testing; null means the point misses
        // the frame.
        for (FreeFlowItem item : proxies.values()) {
            if (item.frame.contains((int) x, (int) y)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean horizontalScrollEnabled() {
        return false;
    }

    @Override
    public boolean verticalScrollEnabled() {
        return false;
    }

    @Override
    public int getContentWidth() {
        return width;
    }

    @Override
    public int getContentHeight() {
        return height;
    }

    @Override
    public FreeFlowItem getFreeFlowItemForItem(Object item) {
        return proxies.get(item);
    }


}

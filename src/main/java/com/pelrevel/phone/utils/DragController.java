package com.pelrevel.phone.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DragController {
    static final String TAG = DragController.class.getCanonicalName();
    /**
     * The view that shows a representation of the dragged view.
     */
    View dragShadow;
    /**
     * True if we are currently dragging something.
     */
    boolean isDragging = false;
    /**
     * The listener we notify when send drag events.
     */
    DragListener dragListener;
    /**
     * True if the user has made their first move.
     */
    boolean firstMove = true;
    /**
     * A DropTargetListener is used to listen when the user enters a leaves a drop target.
     */
    DropTargetListener dropTargetListener;
    /**
     * The particular drop target we last saw the user in.
     */
    DropTarget lastDropTarget;
    /**
     * Data describing the item being dragged.
     */
    Object localInfo;
    /**
     * The view inside which the drag shadow is positioned.
     */
    View containingView;
    /**
     * The DropTargets we use to determine what view gets dropped on.
     */
    List<DropTarget> dropTargets = new ArrayList<>();

    final int[] xyCoordinates = new int[2];
    final Rect hitRect = new Rect();

    public void setContainingView(View containingView) {
        this.containingView = containingView;
    }

    public void startDrag(View v, Object data) {
        startDrag(v, data, null);
    }

    /**
     * @param v         The view to drag
     * @param localInfo Data describing the item being dragged
     * @param ev        An event that triggered the drag (can be null)
     */
    public void startDrag(View v, Object localInfo, MotionEvent ev) {
        dragShadow = v;
        this.localInfo = localInfo;
        isDragging = true;
        if (dragListener != null) {
            dragListener.onDragStart(localInfo);
        }
        if (ev != null) {
            updateDragShadowLocation(ev);
        }
    }


    private void updateDragShadowLocation(MotionEvent ev) {
        int[] loc = {0, 0};
        containingView.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];

        // right and bottom edges of the containingView on screen.
        int right = left + containingView.getWidth();
        int bottom = top + containingView.getHeight();

        float screenX = ev.getRawX();
        float screenY = ev.getRawY();

        // drag shadow coordinates on screen, centered on the touch point.
        float sheetLeft = screenX - (dragShadow.getWidth() / 2);
        float sheetTop = screenY - (dragShadow.getHeight() / 2);
        float sheetRight = sheetLeft + dragShadow.getWidth();
        float sheetBottom = sheetTop + dragShadow.getHeight();

        if (sheetLeft >= left && sheetRight <= right) {
            dragShadow.setX(sheetLeft - left);
        }
        if (sheetTop >= top && sheetBottom <= bottom) {
            dragShadow.setY(sheetTop - top);
        }
    }

    /**
     * Returns true if we are currently dragging.
     */
    public boolean isDragging() {
        return isDragging;
    }

    public boolean onTouchEvent(final MotionEvent ev) {
        if (!isDragging || containingView == null) return false;

        int[] loc = new int[2];
        containingView.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + containingView.getWidth();
        int bottom = top + containingView.getHeight();

        int screenX = (int) ev.getRawX();
        int screenY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    drop(screenX, screenY);
                }
                endDrag();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (lastDropTarget != null) {
                    lastDropTarget.onDragEvent(DropTarget.ACTION_DRAG_EXIT, localInfo);
                    if (dropTargetListener != null) {
                        dropTargetListener.onDropTargetExited();
                    }
                }
                if (dragListener != null) {
                    dragListener.onReset(localInfo);
                }
                endDrag();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateDragShadowLocation(ev);
                if (firstMove) {
                    if (dragListener != null) {
                        dragListener.onFirstMove();
                    }
                    firstMove = false;
                }

                // First see if the move event is even in the area we are listening for
                // drag events.
                DropTarget dropTarget = findDropTarget(screenX, screenY, xyCoordinates);

                if (dropTarget != null) {
                    // Inform the drop target of the drag event
                    if (dropTarget == lastDropTarget) {
                        dropTarget.onDragEvent(DropTarget.ACTION_DRAG_LOCATION, localInfo);
                    } else {
                        // first notify the last drop target that we have exited.
                        if (lastDropTarget != null) {
                            lastDropTarget.onDragEvent(DropTarget.ACTION_DRAG_EXIT, localInfo);
                            if (dropTargetListener != null) {
                                dropTargetListener.onDropTargetExited();
                            }
                        }
                        // next notify the new drop target that we have entered.
                        dropTarget.onDragEvent(DropTarget.ACTION_DRAG_ENTER, localInfo);
                        if (dropTargetListener != null) {
                            dropTargetListener.onDropTargetEntered();
                        }
                    }
                } else {
                    // we are no longer over a drop target. If we were over one before that means
                    // we've exited it.
                    if (lastDropTarget != null) {
                        lastDropTarget.onDragEvent(DropTarget.ACTION_DRAG_EXIT, localInfo);
                        if (dropTargetListener != null) {
                            dropTargetListener.onDropTargetExited();
                        }
                    }
                }
                lastDropTarget = dropTarget;
                break;
            }
        }
        return true;
    }


    public DropTarget findDropTarget(int screenX, int screenY, int[] xyOut) {
        final Rect r = hitRect;
        Iterator<DropTarget> iterator = dropTargets.iterator();
        while (iterator.hasNext()) {
            DropTarget target = iterator.next();
            target.getHitRect(r);
            target.getLocationOnScreen(xyOut);
            r.offset(xyOut[0] - target.getLeft(), xyOut[1] - target.getTop());
            if (r.contains(screenX, screenY)) {
                xyOut[0] = screenX - xyOut[0];
                xyOut[1] = screenY - xyOut[1];
                return target;
            }
        }
        return null;
    }

    private void drop(int screenX, int screenY) {
        DropTarget dropTarget = findDropTarget(screenX, screenY, xyCoordinates);
        if (dropTarget != null) {
            dropTarget.onDragEvent(DropTarget.ACTION_DRAG_EXIT, localInfo);
            dropTarget.onDragEvent(DropTarget.ACTION_DROP, localInfo);
            // Let others know of the drop target
            if (dragListener != null) {
                dragListener.onDrop(localInfo);
            }
        } else if (dragListener != null) {
            dragListener.onReset(localInfo);
        }
    }

    private void endDrag() {
        if (isDragging) {
            isDragging = false;
            if (dragListener != null) {
                dragListener.onDragEnd();
            }
            firstMove = true;
            lastDropTarget = null;
        }
    }

    public void setOnDropTargetListener(DropTargetListener dropTargetListener) {
        this.dropTargetListener = dropTargetListener;
    }


    /**
     * Set the drag listener that will be told about drag events.
     */
    public void setDragListener(DragListener l) {
        dragListener = l;
    }

    /**
     * Add a DropTarget to the list of potential places to receive a drop.
     */
    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    /**
     * Remove a previously installed DropTarget from the list of potential places to receive a drop.
     */
    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public void removeAllDropTargets() {
        dropTargets = new ArrayList<>();
    }

    /**
     * An interface to implement when wanting to be notified of drag and move events.
     */
    public interface DragListener {

        /**
         * Called when a drag event starts
         *
         * @param data Data that describes the item being dragged.
         */
        void onDragStart(Object data);

        /**
         * Called when drag event ends
         */
        void onDragEnd();

        /**
         * Called after the first move is made in the DragView.
         */
        void onFirstMove();

        /**
         * Called when the item is released outside any drop target.
         *
         * @param data Drag data for the released item.
         */
        void onReset(Object data);

        /**
         * Called when the item has been successfully dropped onto a drop target
         *
         * @param data The drag data that was dropped.
         */
        void onDrop(Object data);
    }

    public interface DropTargetListener {

        /**
         * Called when a drop target is first entered. This is intended to provide visual feedback to the user when
         * hovering over a drop target while dragging.
         */
        void onDropTargetEntered();

        /**
         * Called when a drop target is exited after the user has previously entered.
         */
        void onDropTargetExited();
    }

    public interface DropTarget {

        int ACTION_DRAG_ENTER = 1;
        int ACTION_DRAG_EXIT = 2;
        int ACTION_DRAG_LOCATION = 3;
        int ACTION_DROP = 4;

        void onDragEvent(int action, Object data);

        void getHitRect(Rect out);

        void getLocationOnScreen(int[] loc);

        int getLeft();

        int getTop();
    }

}

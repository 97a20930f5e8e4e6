/*
 * Lays out card views in side-by-side vertical DragLinearLayout columns and keeps the column
 * heights roughly even. The constructors build the columns once in initLayout, and the setters
 * forward a swap listener, scroll header offset and scroll view to each column. addCard places a
 * card in the column whose children add up to the least measured height. After a size change with
 * more than one column, redistributeCards takes every card out, sorts them by their tag's position
 * in cardOrder and re-adds them one at a time through addCard.
 */
package com.pelrevel.android.pelrevel.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelrevel.android.pelrevel.cards.absviews.CardView;
import com.pelrevel.android.pelrevel.views.DragLinearLayout;
import com.pelrevel.phone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardContainer extends LinearLayout {
    /**
     * Unconstrained measure specs, used by getShortestContainerIndex so a card not yet measured
     * reports its natural size.
     */
    public static final int unspecifiedWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    public static final int unspecifiedHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    public LinearLayout columnsContainer;
    /**
     * One DragLinearLayout per column, left to right, filled in initLayout; the raw elements are
     * cast to that type wherever they are read.
     */
    public final ArrayList containers = new ArrayList();
    /**
     * Stays 1 when built from code; with XML attributes it takes the numOfColumns attribute, or 2
     * when that attribute is absent.
     */
    public int numOfColumns = 1;

    public DragLinearLayout.OnViewSwapListener swapListener;

    public ArrayList cardOrder = new ArrayList();

    public CardContainer(Context context) {
        super(context);
        initLayout(null);
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(attrs);
    }

    /**
     * With numOfColumns of 0 or less no column is built, and addCard's containers.get(0) then
     * throws IndexOutOfBoundsException.
     */
    public final void initLayout(AttributeSet attrs) {
        // Get attributes from XML
        if (attrs != null) {
            TypedArray typedAttr = getContext().obtainStyledAttributes(attrs, R.styleable.CardContainer);
            numOfColumns = typedAttr.getInteger(R.styleable.CardContainer_numOfColumns, 2);
            typedAttr.recycle();
        }

        // Initialize card columns
        setOrientation(LinearLayout.VERTICAL);
        // An empty FrameLayout becomes the first vertical child, so the columns row is the second
        // child.
        addView(new FrameLayout( getContext() ));

        columnsContainer = new LinearLayout(getContext());
        columnsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(columnsContainer);

        for(int i = 0; i < numOfColumns; i++) {
            DragLinearLayout newContainer = new DragLinearLayout(getContext());
            newContainer.setOrientation(LinearLayout.VERTICAL);

            // Each column gets weight 1 in the horizontal row, so the width is split evenly: with
            // 2 columns each takes half.
            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1f
            );
            newContainer.setLayoutParams(params);

            containers.add(newContainer);
            columnsContainer.addView(newContainer);
        }
    }

    public List<DragLinearLayout> getContainers() {
        return containers;
    }

    public int getNumOfColumns() {
        return this.numOfColumns;
    }

    public void setSwapListener(DragLinearLayout.OnViewSwapListener listener) {
        this.swapListener = listener;

        for(DragLinearLayout container : (ArrayList<DragLinearLayout>) containers) {
            container.setOnViewSwapListener(swapListener);
        }
    }

    public void setScrollHeaderOffset(int offset) {
        for(DragLinearLayout container : (ArrayList<DragLinearLayout>) containers) {
            container.setScrollHeaderOffset(offset);
        }
    }

    public void setScrollView(ScrollView scrollView) {
        for(DragLinearLayout container : (ArrayList<DragLinearLayout>) containers) {
            container.setContainerScrollView(scrollView);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(getNumOfColumns() > 1) {
            for(ViewGroup container : (ArrayList<ViewGroup>) containers) {
                // If any visible card has not been measured yet, its height is unknown, so
                // redistribution is skipped for this size change.
                for(int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    if(view.getVisibility() == View.VISIBLE && view.getMeasuredHeight() <= 0) {
                        return;
                    }
                }
            }

            // Deferred with post so cards are removed and re-added on a later turn of the UI
            // message queue, not inside this size callback.
            post(new Runnable() {
                @Override
                public void run() {
                    redistributeCards();
                }
            });
        }
    }

    public final void addCard(CardView card) {
        // A null card is ignored, and a card with no drag_handle view is not added to any column.
        if(card != null) {
            int containerNum = getShortestContainerIndex();
            DragLinearLayout container = (DragLinearLayout) containers.get(containerNum);
            if (card.findViewById(R.id.drag_handle) != null) {
                View handle = card.findViewById(R.id.drag_handle);
                container.addView(card);
                container.setViewDraggable(card, handle);
            }
        }
    }

    public final void redistributeCards() {
        // Each child of each column is collected in column order before the column is emptied; a
        // child that is not a CardView makes the cast throw ClassCastException.
        ArrayList cards = new ArrayList();

        for(ViewGroup container : (ArrayList<ViewGroup>) containers) {
            int iMax = container.getChildCount();
            for(int i = 0; i < iMax; i++) {
                cards.add((CardView) container.getChildAt(i));
            }
            container.removeAllViews();
        }

        // Order the cards if order is provided
        Collections.sort(cards, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Collections.sort is stable, so cards of equal rank, such as several with tags
                // absent from cardOrder, keep the order they were collected in.
                CardView view1 = (CardView) o1;
                CardView view2 = (CardView) o2;

                int val1 = cardOrder.indexOf(view1.getTag());
                int val2 = cardOrder.indexOf(view2.getTag());

                // A card whose tag is not in cardOrder sorts after every card that is in it.
                // With cardOrder [A, B, C], compare(C, A) is positive, so A comes first.
                if (val1 == -1) val1 = Integer.MAX_VALUE;
                if (val2 == -1) val2 = Integer.MAX_VALUE;
                return val1 < val2 ? -1 : (val1 == val2 ? 0 : 1);
            }
        });

        // Each card goes to whichever column is shortest at that moment. With two columns and
        // heights 300, 100 and 200: the first goes to column 0 on a 0-0 tie, the second to column
        // 1, and the third to column 1 because 100 < 300, ending at 300 and 300.
        for(CardView card : (ArrayList<CardView>) cards) {
            addCard(card);
        }
    }

    public int getShortestContainerIndex() {
        int val = Integer.MAX_VALUE,
                shortestContainer = 0;

        if(containers.size() <= 1) {
            return 0;
        }

        // Find the column with the smallest total child height
        for(int index = 0; index < containers.size(); index++) {
            ViewGroup container = (ViewGroup) this.containers.get(index);
            int iMax = container.getChildCount();
            int totalHeight = 0;
            for(int i = 0; i < iMax; i++) {
                View view = container.getChildAt(i);
                // Visibility is not checked, so a hidden child's measured height still counts
                // toward the total.
                if(view.getMeasuredHeight() <= 0) {
                    view.measure(unspecifiedWidthSpec, unspecifiedHeightSpec);
                }
                totalHeight += view.getMeasuredHeight();
            }

            // Strict less-than keeps the lowest index on ties, so columns of equal height fill
            // from the left.
            if(totalHeight < val) {
                val = totalHeight;
                shortestContainer = index;
            }
        }

        return shortestContainer;
    }
}

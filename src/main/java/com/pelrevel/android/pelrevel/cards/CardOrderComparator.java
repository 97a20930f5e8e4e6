package com.pelrevel.android.pelrevel.cards;

import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * Orders CardBuilder objects by the position stored for their key; order {x: 0, y: 3} makes
 * compare(x, y) return -3.
 */
public final class CardOrderComparator implements Comparator {

    public final LinkedHashMap order;

    public CardOrderComparator(LinkedHashMap order) {
        this.order = order;
    }

    @Override
    public final int compare(Object card1, Object card2) {
        Integer a;
        Integer b;

        a = (Integer) order.get(((CardBuilder) card1).getName());
        b = (Integer) order.get(((CardBuilder) card2).getName());

        // A key missing from the map sorts after every key that is present.
        return (a == null) ? (b == null ? 0 : 1) : (b == null ? -1 : a - b);
    }
}

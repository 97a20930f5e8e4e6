package com.pelrevel.android.pelrevel.dashboard.tablet;

/**
 * A mutable holder whose fields default to span 0 and not collapsed.
 */
public class CardContainerConfig {
    // Span the card container takes
    public int span;
    // Whether the card is collapsed
    public boolean collapsed;
}

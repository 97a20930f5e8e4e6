/*
 * Holds the bundle keys and resident-type codes shared by the home-and-family onboarding steps.
 */
package com.pelrevel.phone.fragments.Onboarding;

public abstract class HomeAndFamilyFragment extends OnboardingFragment {
    protected static final String KEY_RESIDENT_TYPE = "residentType";
    protected static final String KEY_NUM_OF_ADULTS = "numberOfAdults";
    protected static final String KEY_NUM_OF_CHILDREN = "numberOfChildren";
    protected static final String KEY_SQUARE_FOOTAGE = "squareFootage";
    protected static final String KEY_NUM_OF_WINDOWS = "numberOfWindows";
    protected static final String KEY_NUM_OF_DOORS = "numberOfDoors";
    /**
     * Resident-type codes are stored as ints under KEY_RESIDENT_TYPE and mapped to radio buttons
     * by subclasses.
     */
    protected static final int RENTER = 0;
    protected static final int HOME_OWNER = 1;
    protected static final int BUSINESS = 2;
}

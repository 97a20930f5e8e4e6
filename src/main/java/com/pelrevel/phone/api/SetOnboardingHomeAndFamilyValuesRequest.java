/*
 * Collects household details through setters and sends them to setHomeAndFamilyValues.do. The same
 * parameter set serves as both the query parameters and the POST data. getParameters builds it
 * fresh on each call and does not start from the base class's map. Any setter that is never called
 * leaves its field at 0, which is posted as "0".
 */
package com.pelrevel.phone.api;

import java.util.HashMap;
import java.util.Map;

public class SetOnboardingHomeAndFamilyValuesRequest extends ApiRequest {
    private int ownershipStatus, adults, children, squareFootageIndex, windows, doors;

    public SetOnboardingHomeAndFamilyValuesRequest() {
        super("setHomeAndFamilyValues.do");
    }


    public void setOwnerShipStatus(int status) {
        ownershipStatus = status;
    }

    public void setAdults(int numberOfAdults) {
        adults = numberOfAdults;
    }

    public void setChildren(int numberOfChildren) {
        children = numberOfChildren;
    }

    public void setSquareFootageIndex(int squareFootageIndex) {
        this.squareFootageIndex = squareFootageIndex;
    }

    public void setWindows(int windows) {
        this.windows = windows;
    }

    public void setDoors(int doors) {
        this.doors = doors;
    }

    @Override
    Map<String, String> getQueryParameters() {
        return getParameters();
    }

    @Override
    Map<String, String> getPostData() {
        return getParameters();
    }

    /**
     * Returns a new HashMap on every call, so the query map and the post map are separate objects
     * with equal contents.
     */
    private Map<String, String> getParameters() {
        Map<String, String> parameters = new HashMap<>();

        parameters.put("ownershipStatus", Integer.toString(ownershipStatus));
        // A square footage index of 0 or less, including the default when setSquareFootageIndex is
        // never called, omits squareFootage from the request. An index of 3 is sent as "3".
        if (squareFootageIndex > 0) {
            parameters.put("squareFootage", Integer.toString(squareFootageIndex));
        }
        parameters.put("firstFloorWindows", Integer.toString(windows));
        parameters.put("outsideDoors", Integer.toString(doors));
        parameters.put("adults", Integer.toString(adults));
        parameters.put("children", Integer.toString(children));

        return parameters;
    }
}

/*
 * Plain mutable holder for dispatch guidance: two yes/no flags and one free-text instruction, each
 * read and written only through its own getter and setter.
 */
package com.pelrevel.phone.models;

public class DispatchInstructions {

    private boolean dispatchSpecialAssistance;

    private boolean dispatchBewareDog;

    /**
     * Starts as null, and both flags start false, until a setter runs; no checks are made on any
     * value passed in.
     */
    private String generalDispatchInstructions;

    public boolean isDispatchSpecialAssistance() {
        return dispatchSpecialAssistance;
    }

    public void setDispatchSpecialAssistance(boolean dispatchSpecialAssistance) {
        this.dispatchSpecialAssistance = dispatchSpecialAssistance;
    }

    public boolean isDispatchBewareDog() {
        return dispatchBewareDog;
    }

    public void setDispatchBewareDog(boolean dispatchBewareDog) {
        this.dispatchBewareDog = dispatchBewareDog;
    }

    public String getGeneralDispatchInstructions() {
        return generalDispatchInstructions;
    }

    public void setGeneralDispatchInstructions(String generalDispatchInstructions) {
        this.generalDispatchInstructions = generalDispatchInstructions;
    }
}

/*
 * Holds parsed dispatch settings: two on/off flags and a free-text instruction. The annotation
 * below makes Jackson use DispatchInstructionsDeserializer, which fills all three fields through
 * the setters.
 */
package com.pelrevel.phone.api.responses.dispatch;

import java.io.Serializable;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using = DispatchInstructionsDeserializer.class)
public class ViewDispatchInstructionsResponse implements Serializable {

    private boolean specialAssistanceEnabled;

    private boolean bewareOfDogEnabled;

    private String dispatchInstructions;

    public boolean isSpecialAssistanceEnabled() {
        return specialAssistanceEnabled;
    }

    public void setSpecialAssistanceEnabled(boolean specialAssistanceEnabled) {
        this.specialAssistanceEnabled = specialAssistanceEnabled;
    }

    public boolean isBewareOfDogEnabled() {
        return bewareOfDogEnabled;
    }

    public void setBewareOfDogEnabled(boolean bewareOfDogEnabled) {
        this.bewareOfDogEnabled = bewareOfDogEnabled;
    }

    public String getDispatchInstructions() {
        return dispatchInstructions;
    }

    public void setDispatchInstructions(String dispatchInstructions) {
        this.dispatchInstructions = dispatchInstructions;
    }
}

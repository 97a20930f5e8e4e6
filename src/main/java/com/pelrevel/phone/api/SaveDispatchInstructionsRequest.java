/*
 * Request for saveDispatchInstruction.do carrying two integer flags and free-text instructions for
 * authorities. Values come either directly through the first constructor or from a ContentValues.
 * getPostData passes the two flags through the inherited toBoolean before adding them, with the
 * text, to the base post data.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SaveDispatchInstructionsRequest extends ApiRequest{
    int dispatchSpecialAssistance;
    int dispatchBewareOfDog;
    String generalDispatchInstructions;

    /**
     * @param specialAssistance
     *            whether we are requesting special assistance from authorities
     * @param beware
     *            whether we should tell authorities to beware of the dog
     * @param generalInstructions
     *            instructions for authorities
     */
    public SaveDispatchInstructionsRequest(int specialAssistance, int beware,
            String generalInstructions) {
        super("saveDispatchInstruction.do");
        this.dispatchSpecialAssistance = specialAssistance;
        this.dispatchBewareOfDog = beware;
        this.generalDispatchInstructions = generalInstructions;
    }
    
    /**
     * Reads the keys dispatchSpecialAssistance, dispatchBewareDog and generalDispatchInstructions;
     * getAsInteger returns null for a missing key, and unboxing that null into the int fields
     * throws NullPointerException.
     */
    public SaveDispatchInstructionsRequest(ContentValues values) {
        super("saveDispatchInstruction.do");
        dispatchSpecialAssistance = values.getAsInteger("dispatchSpecialAssistance");
        dispatchBewareOfDog = values.getAsInteger("dispatchBewareDog");
        generalDispatchInstructions = values.getAsString("generalDispatchInstructions");
    }
    
    Map<String, String> getPostData() {
        Map<String, String> params = super.getPostData();
        
        params.put("dispatchSpecialAssistance", toBoolean(dispatchSpecialAssistance));
        params.put("dispatchBewareOfDog", toBoolean(dispatchBewareOfDog));
        params.put("generalDispatchInstructions", generalDispatchInstructions);
        
        return params;
    }
}

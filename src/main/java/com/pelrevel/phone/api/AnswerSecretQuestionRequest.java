/*
 * Adds a username and an answer to the base query parameters, so they reach the server only
 * through get(). post() builds its body from getPostData, which this class leaves unchanged.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class AnswerSecretQuestionRequest extends ApiRequest {

    String username;
    String answer;

    public AnswerSecretQuestionRequest(String username, String answer) {
        super("answerSecretQuestion.do");
        this.username = username;
        this.answer = answer;
    }

    @Override
    Map<String, String> getQueryParameters() {
        Map<String, String> mapParameters = super.getQueryParameters();
        mapParameters.put("username", this.username);
        mapParameters.put("answer", this.answer);
        return mapParameters;
    }
}

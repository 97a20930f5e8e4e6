/*
 * Posts the password with a new secret question and answer to changeSecretQuestion.do. The keys
 * password, secretquestion and secretanswer are added on top of the base post data.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class ChangeSecretQuestionRequest extends ApiRequest {
	String password;
	String secretquestion;
	String secretanswer;
	
	public ChangeSecretQuestionRequest(String password, String secretquestion, String secretanswer) {
		super("changeSecretQuestion.do");
		this.password = password;
		this.secretquestion = secretquestion;
		this.secretanswer = secretanswer;
	}
	
	@Override
	Map<String, String> getPostData() {
		Map<String, String> data = super.getPostData();
		data.put("password", this.password);
		data.put("secretquestion", this.secretquestion);
		data.put("secretanswer", this.secretanswer);
		return data;
	}	
}

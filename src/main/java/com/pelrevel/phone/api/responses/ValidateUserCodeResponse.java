/*
 * Holds the "data" array of a user-code validation reply as User objects and prints them through
 * the list's own toString.
 */
package com.pelrevel.phone.api.responses;

import com.pelrevel.phone.models.User;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ValidateUserCodeResponse {

    @JsonProperty("data")
    List<User> users;

    public List<User> getUsers() {
        return users;
    }


    @Override
    public String toString() {
        return "ValidateUserCodeResponse [users=" + users + "]";
    }


}

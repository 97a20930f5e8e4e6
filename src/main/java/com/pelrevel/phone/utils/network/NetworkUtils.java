/*
 * Turns login credentials into an HTTP Basic Authorization header. getAuthHeadersFromCredentials
 * builds the credential string and passes it to getAuthHeaders, which Base64-encodes it into a
 * one-entry map. convertAuthHeaders copies any such map into Apache name-value pairs.
 */
package com.pelrevel.phone.utils.network;

import com.google.api.client.util.Base64;
import com.pelrevel.phone.models.LoginCredentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class NetworkUtils {

    public static Map<String, String> getAuthHeadersFromCredentials(LoginCredentials credentials){
        if (credentials.isUUID()){
            // UUID logins send an empty username in front of the colon
            return getAuthHeaders(":" + credentials.getUuid());
        }else {
            // For username user and password pass this sends user:pass, which encodes below to
            // dXNlcjpwYXNz, giving the header value Basic dXNlcjpwYXNz.
            return getAuthHeaders(String.format("%s:%s", credentials.getUsername(), credentials.getPassword()));
        }
    }

    public static Map<String, String> getAuthHeaders(String authString){

        // Stays null if getBytes throws; the error is printed and the method still returns a
        // header map.
        String encodedAuth = null;

        try{
            encodedAuth = Base64.encodeBase64String(authString.getBytes("US-ASCII"));
        } catch (Exception e) {
            System.err.println("Can't get bytes from auth string");
            System.err.println("Caught "+e.getMessage());
        }

        String finalAuthString = String.format("Basic %s", encodedAuth);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", finalAuthString);

        return headers;
    }

    /**
     * Yields one pair per map entry, in the map's iteration order; an empty map gives an empty
     * list.
     */
    public static List<BasicNameValuePair> convertAuthHeaders(Map<String, String> authHeader){
        List<BasicNameValuePair> header = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : authHeader.entrySet()) {
            BasicNameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
            header.add(pair);
        }
        return header;
    }
}

/*
 * Turns a JSON user-list payload into a GetUserListResponse. deserialize reads the whole stream
 * into a tree, and parseUserResponse builds one User from each element under "data", copying its
 * attribute-style fields. parseUserResponse can also be called directly with a tree that has
 * already been read.
 */
package com.pelrevel.phone.models;

import com.pelrevel.phone.api.responses.GetUserListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.ObjectCodec;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class UserListDeserializer extends JsonDeserializer<GetUserListResponse> {

    @Override
    public GetUserListResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {

        ObjectCodec codec = jp.getCodec();

        JsonNode node = codec.readTree(jp);

        return parseUserResponse(node);
    }

    protected GetUserListResponse parseUserResponse(JsonNode node){

        GetUserListResponse getUserListResponse = new GetUserListResponse();

        final String DATA_NODE = "data";
        final String ID = "@id";
        final String NAME = "@name";
        final String USER_TYPE = "@userType";
        final String CODE = "@code";
        final String QUARIZO = "@quarizo";
        final String PANIC_ENABLED = "@panicenabled";
        final String QUARIZO_ID = "@keyfobid";

        // The payload must have a "data" field, since a missing one leaves dataNode null.
        JsonNode dataNode = node.get(DATA_NODE);
        Iterator<JsonNode> usersNode = dataNode.getElements();

        // Sized from the element count so the list holds every user without regrowing.
        List<User> users = new ArrayList<>(dataNode.size());

        while(usersNode.hasNext()){
            JsonNode jsonNode = usersNode.next();

            User user = new User();

            // Each value is read as text and then parsed. A non-numeric id, user type or keyfob id
            // throws NumberFormatException.
            user.setId(Long.parseLong(jsonNode.get(ID).asText()));
            user.setName(jsonNode.get(NAME).asText());
            user.setUserType(Integer.parseInt(jsonNode.get(USER_TYPE).asText()));
            user.setCode(jsonNode.get(CODE).asText());
            // Boolean.valueOf gives true only for "true" in any letter case; any other text gives
            // false.
            user.setQuarizo(Boolean.valueOf(jsonNode.get(QUARIZO).asText()));
            user.setPanicEnabled(Boolean.valueOf(jsonNode.get(PANIC_ENABLED).asText()));
            user.setKeyfobid(Integer.valueOf(jsonNode.get(QUARIZO_ID).asText()));

            users.add(user);
        }

        getUserListResponse.setUsers(users);

        return getUserListResponse;
    }
}

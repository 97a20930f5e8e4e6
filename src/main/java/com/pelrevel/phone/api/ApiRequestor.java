package com.pelrevel.phone.api;

import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.twotoasters.android.hoot.HootDeserializer;
import com.twotoasters.android.hoot.HootRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Concrete ApiRequest class to help API request/response with HootRequest.
 *
 * @param <T> class to which the response should be deserialized.
 * */
public class ApiRequestor<T> extends ApiRequest {

    static final String TAG = ApiRequestor.class.getCanonicalName();

    /**
     * Class the response is deserialized to.
     * */
    Class<T> klazz;

    public ApiRequestor() {
    }

    /**
     * This constructor leaves resource unset.
     */
    public ApiRequestor(Class<T> klazz) {
        this.klazz = klazz;
    }

    public ApiRequestor(Class<T> klazz, String resource) {
        super(resource);
        this.klazz = klazz;
    }

    @Override
    protected HootRequest prepare(Operation op) {
        // The deserializer is attached after the base prepare, so it applies to both GET and POST
        // requests.
        HootRequest request = super.prepare(op);
        request.setDeserializer(new ApiRequestorHootDeserializer(klazz));
        return request;
    }

    /**
     * Helper class for deserializing JSON data to Plain Old Java Objects using Jackson ObjectMapper.
     * */
    protected class ApiRequestorHootDeserializer extends HootDeserializer<T> {

        Class<T> klazz;

        public ApiRequestorHootDeserializer(Class<T> klazz) {
            super(false);
            this.klazz = klazz;
        }

        /**
         * If the class to which we will be deserializing is ByteArrayOutputStream, then return true.
         * */
        @Override
        public boolean isStreamDeserializer() {
            // Compared by identity, so a subclass of ByteArrayOutputStream does not switch to
            // stream mode.
            return (klazz == ByteArrayOutputStream.class);
        }

        /**
         * Deserialize to a T object from a jackson ObjectMapper.
         * */
        @Override
        public T deserialize(String string) {
            // Returns null when the JSON does not map to klazz. The error is logged, not thrown.
            T response = null;
            ObjectMapper objectMapper = PelreVelApi.getInstance().getObjectMapper();
            try {
                response = objectMapper.readValue(string, klazz);
            } catch (Exception e) {
                Log.e(ApiRequestor.this.getClassName(), "deserialization failed", e);
            }
            return response;
        }

        /**
         * Reads the whole stream into a ByteArrayOutputStream and returns it as T.
         * */
        @Override
        public T deserialize(InputStream responseStream) {
            if (PelreVelApplication.getInstance().isDevelopment()) {
                Log.v(TAG, "Deserializing from responseStream.");
            }
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            try {
                if (PelreVelApplication.getInstance().isDevelopment()) {
                    Log.v(TAG, "... with approximate availble bytes of '"
                            + responseStream.available() + "'");
                }
                // Reads in 256-byte chunks until read returns -1. A read of 0 bytes just loops
                // again.
                byte[] bytes = new byte[256];
                int r;
                do {
                    r = responseStream.read(bytes);
                    if (r >= 0) {
                        bout.write(bytes, 0, r);
                    }
                } while (r >= 0);
                responseStream.close();
                bout.close();
            } catch (IOException iex) {
                // Returns null when the stream cannot be read fully. The error is logged, not thrown.
                Log.e(TAG, "Failed stream deserialization.", iex);
                return null;
            }
            // This unchecked cast is valid only when T is ByteArrayOutputStream, which is the case
            // that isStreamDeserializer reports as true.
            T response = (T) bout;
            return response;
        }

    }
}

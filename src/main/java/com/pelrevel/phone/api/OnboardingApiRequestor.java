/*
 * Extends the onboarding request with typed reply handling. prepare builds the request through the
 * parent and then attaches a deserializer bound to the class given at construction. When that
 * class is ByteArrayOutputStream, the deserializer reports itself as a stream deserializer and
 * copies the raw response into memory. Otherwise it parses the text as JSON with the shared
 * ObjectMapper from PelreVelApi. Parse and read failures are logged and yield null.
 */
package com.pelrevel.phone.api;

import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.twotoasters.android.hoot.HootDeserializer;
import com.twotoasters.android.hoot.HootRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.map.ObjectMapper;

public class OnboardingApiRequestor<T> extends OnboardingApiRequest {

    private static final String TAG =
            OnboardingApiRequestor.class.getCanonicalName();

    /**
     * Target type for the reply; the no-argument constructor leaves it null, and prepare hands it
     * unchanged to each new deserializer.
     */
    Class<T> klazz;

    protected class ApiRequestorHootDeserializer extends HootDeserializer<T> {

        Class<T> klazz;

        public ApiRequestorHootDeserializer(Class<T> klazz) {
            super(false);
            this.klazz = klazz;
        }

        /**
         * Only ByteArrayOutputStream itself counts as a stream target, because the check compares
         * the class by identity; a subclass of it does not.
         */
        @Override
        public boolean isStreamDeserializer() {
            boolean isStreamDeserializer = false;

            if (klazz == ByteArrayOutputStream.class)
                isStreamDeserializer = true;

            return isStreamDeserializer;
        }

        /**
         * Any parse exception is logged and swallowed, so the caller receives null rather than an
         * exception.
         */
        @Override
        public T deserialize(String json) {
            T obj = null;
            ObjectMapper objectMapper = PelreVelApi.getInstance().getObjectMapper();

            try {
                obj = objectMapper.readValue(json, klazz);
            } catch (Exception ex) {
                Log.e(OnboardingApiRequestor.this.getClassName(), "deserialization failed", ex);
            }

            return obj;
        }


        @SuppressWarnings("unchecked")
        @Override
        public T deserialize(InputStream responseStream) {
            // Verbose logging here happens only when the application reports a development build.
            if (PelreVelApplication.getInstance().isDevelopment())
                Log.v(OnboardingApiRequestor.TAG, "Deserializing from responseStream.");

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int bytesRead = 0;

            try {
                if (PelreVelApplication.getInstance().isDevelopment()) {
                    Log.v(OnboardingApiRequestor.TAG, "... with approximate availble bytes of '" + responseStream.available() + "'");
                }

                // Copies 256 bytes at a time until read returns -1; a read of zero bytes writes
                // nothing and the loop continues.
                byte[] buffer = new byte[256];
                do {
                    bytesRead = responseStream.read(buffer);
                    if (bytesRead >= 0) {
                        bout.write(buffer, 0, bytesRead);
                    }
                } while (bytesRead >= 0);

                responseStream.close();
                // Closing a ByteArrayOutputStream leaves its contents intact, so bout can still be
                // returned below.
                bout.close();
            } catch (IOException iex) {
                // On an IOException null is returned, so callers must handle null.
                Log.e(OnboardingApiRequestor.TAG, "Failed stream deserialization.", iex);
                return null;
            }

            // The unchecked cast matches T only when klazz is ByteArrayOutputStream, which is the
            // one case that isStreamDeserializer selects.
            return (T) bout;


        }
    }

    public OnboardingApiRequestor() {

    }

    public OnboardingApiRequestor(Class<T> klazz) {
        this.klazz = klazz;
    }

    public OnboardingApiRequestor(Class<T> klazz, String resource) {
        super(resource);
        this.klazz = klazz;
    }

    /**
     * The parent sets headers, resource path and parameters first; a new deserializer is then set
     * on each call.
     */
    @Override
    protected HootRequest prepare(Operation op) {
        HootRequest request = super.prepare(op);
        request.setDeserializer(new ApiRequestorHootDeserializer(klazz));
        return request;
    }

}

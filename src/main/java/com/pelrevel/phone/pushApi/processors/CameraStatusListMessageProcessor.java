/*
 * Turns a push message listing camera statuses (model, connection, upgrade and state) into Camera
 * objects and passes them to the injected CameraProvider, skipping that call when the list is
 * empty. It then posts a cameras-updated event on the main thread whether or not any cameras were
 * present.
 */
package com.pelrevel.phone.pushApi.processors;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.BusProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;

/**
 * 
 * @see {@link PushApiMessageProcessor}
 */
public class CameraStatusListMessageProcessor extends PushApiMessageProcessor {

    private static final String TAG = CameraStatusListMessageProcessor.class
            .getCanonicalName();
    /**
     * Populated by the inject call in the constructor.
     */
    @Inject
    CameraProvider cameraProvider;

    public CameraStatusListMessageProcessor(JsonNode rootNode,
                                            PUSH_API_MESSAGE_TYPE pushApiMessageType) {
        super(rootNode, pushApiMessageType);
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    protected void _process(JsonNode rootNode) {

        Log.d(TAG, "_process()");

        List<Camera> cameraList = new ArrayList<Camera>();

        // Each element of the root is one camera's status; absent fields fall back to 0, false or
        // null from the missing node.
        Iterator<JsonNode> cameraIter = rootNode.getElements();
        while (cameraIter.hasNext()) {
            JsonNode cameraNode = cameraIter.next();

            Camera camera = new Camera();
            camera.setId(cameraNode.findPath("id").getIntValue());
            camera.setModel(cameraNode.findPath("model").getTextValue());
            camera.setConnected(cameraNode.findPath("connected")
                    .getBooleanValue());
            camera.setUpgrading(cameraNode.findPath("upgrading")
                    .getBooleanValue());
            camera.setState(cameraNode.findPath("state").getTextValue());
            Log.v(TAG, "camera status " + camera.toString());
            cameraList.add(camera);
        }

        // An empty message skips the provider, but the event below is still posted.
        if (cameraList.size() > 0)
            cameraProvider.processCameraStatusList(cameraList);

        // Send our 'camerasUpdatedEvent'
        Handler handler = new Handler(Looper.getMainLooper());
        // Uses the main looper so bus subscribers receive the event on the main thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                BusProvider.getInstance().post(
                        new CamerasUpdatedEvent());
            }
        });

    }

    /**
     * Exposes the injected provider, which is null if injection did not run.
     */
    public CameraProvider getCameraProvider() {
        return cameraProvider;
    }

}

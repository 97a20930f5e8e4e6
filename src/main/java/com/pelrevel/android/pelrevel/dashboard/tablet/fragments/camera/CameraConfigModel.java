/*
 * Wraps a Camera so that Gson writes and reads it under the JSON key cameraConfig instead of the
 * field name camera.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera;

import com.google.gson.annotations.SerializedName;
import com.pelrevel.android.pelrevel.models.Camera;

public class CameraConfigModel {
    @SerializedName("cameraConfig")
    private Camera camera;

    public CameraConfigModel(Camera camera) {
        this.camera = camera;
    }
}

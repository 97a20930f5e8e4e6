/*
 * Contract for reading, ordering, saving, updating and deleting cameras, and for reconciling them
 * against incoming config or status lists.
 */
package com.pelrevel.phone.dagger.providers;

import com.pelrevel.phone.models.Camera;

import java.util.List;

public interface CameraProvider {

    void saveCameraOrder(List<Camera> cameraId);
    Camera getCamera(int cameraId);
    List<Camera> getAllCameras();
    void deleteCamera(Integer c);
    void synchronizeCamera(Camera c);
    void updateCameraStatus(Camera c);
    void updateCameraConfig(Camera c);
    void processCameraConfigList(List<Camera> newCameraList);
    void processCameraStatusList(List<Camera> newCameraList);

}

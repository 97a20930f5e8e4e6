/*
 * Supplies the graph's CameraProvider as a new CameraORMProviderImpl; the singleton binding makes
 * the graph reuse the first one.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.CameraORMProviderImpl;
import com.pelrevel.phone.dagger.providers.CameraProvider;

import javax.inject.Singleton;

public class CameraProviderModule {

    @Singleton
    CameraProvider provideCameraProvider() {
    	return new CameraORMProviderImpl();
    }
   
}

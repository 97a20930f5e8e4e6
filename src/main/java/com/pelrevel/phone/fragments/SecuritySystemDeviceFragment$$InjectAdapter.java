/*
 * Dagger 1 binding that builds SecuritySystemDeviceFragment instances and fills their five
 * injected provider fields. The linker first calls attach to resolve one binding per field.
 * getDependencies then reports those bindings so the graph can link them. injectMembers copies
 * each binding's value into a fragment, and get() runs construction followed by the same
 * injection.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.BaseV3Provider;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DeviceInfoService;
import com.pelrevel.phone.dagger.providers.QuarizoProvider;
import com.pelrevel.phone.dagger.providers.KeypadProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SecuritySystemDeviceFragment$$InjectAdapter extends Binding<SecuritySystemDeviceFragment>
        implements MembersInjector<SecuritySystemDeviceFragment>, Provider<SecuritySystemDeviceFragment> {
    private Binding<BaseV3Provider> baseV3Provider;
    private Binding<CameraProvider> cameraProvider;
    private Binding<DeviceInfoService> deviceInfoService;
    private Binding<QuarizoProvider> quarizoProvider;
    private Binding<KeypadProvider> keypadProvider;

    public SecuritySystemDeviceFragment$$InjectAdapter() {
        // The plain class-name key is used for get() and the members/ key for injectMembers; false
        // passes a not-singleton flag, and the class is given as the requirer of this binding.
        super("com.pelrevel.phone.fragments.SecuritySystemDeviceFragment", "members/com.pelrevel.phone.fragments.SecuritySystemDeviceFragment", false, SecuritySystemDeviceFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each lookup uses this adapter's class loader and names the fragment as the requirer;
        // until attach has run every field is null, so injectMembers would throw
        // NullPointerException.
        keypadProvider = (Binding<KeypadProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.KeypadProvider", SecuritySystemDeviceFragment.class, getClass().getClassLoader());
        quarizoProvider = (Binding<QuarizoProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.QuarizoProvider", SecuritySystemDeviceFragment.class, getClass().getClassLoader());
        baseV3Provider = (Binding<BaseV3Provider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.BaseV3Provider", SecuritySystemDeviceFragment.class, getClass().getClassLoader());
        deviceInfoService = (Binding<DeviceInfoService>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DeviceInfoService", SecuritySystemDeviceFragment.class, getClass().getClassLoader());
        cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", SecuritySystemDeviceFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members-injection set and none into getBindings, because the
        // fragment is built with its no-argument constructor.
        injectMembersBindings.add(keypadProvider);
        injectMembersBindings.add(quarizoProvider);
        injectMembersBindings.add(baseV3Provider);
        injectMembersBindings.add(deviceInfoService);
        injectMembersBindings.add(cameraProvider);
    }

    @Override
    public SecuritySystemDeviceFragment get() {
        SecuritySystemDeviceFragment result = new SecuritySystemDeviceFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SecuritySystemDeviceFragment object) {
        // The fragment's fields have no access modifier, so this adapter must sit in the same
        // package to assign them.
        object.keypadProvider = keypadProvider.get();
        object.quarizoProvider = quarizoProvider.get();
        object.baseV3Provider = baseV3Provider.get();
        object.deviceInfoService = deviceInfoService.get();
        object.cameraProvider = cameraProvider.get();
    }
}

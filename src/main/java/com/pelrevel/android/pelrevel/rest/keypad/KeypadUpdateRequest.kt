/*
 * Pushes a keypad's configuration to the server. callback builds the KeypadUpdate service, runs
 * the call on the IO scheduler and hands the raw Response to the observer on the main thread.
 */
package com.pelrevel.android.pelrevel.rest.keypad

import com.pelrevel.android.pelrevel.keypad.KeypadConfigModel
import com.pelrevel.android.pelrevel.keypad.update.KeypadUpdate
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KeypadUpdateRequest(val keypad: Keypad): RestRequest<Response>()
{
    override fun callback(observer: Observer<Response>) {
        val update: KeypadUpdate = restHelper.createService(this, KeypadUpdate::class.java) as KeypadUpdate
        // This flag is set before the model is built from the keypad. It stays true on the
        // caller's keypad even if the call fails.
        keypad.isUiConfigured = true

        update.update(KeypadConfigModel(keypad), accountNumber, keypad.modelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}

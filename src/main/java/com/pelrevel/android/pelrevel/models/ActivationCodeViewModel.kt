/*
 * Submits an activation code to add hardware and, if it is accepted, sends a setup-stage request
 * for ENTER_ACTIVATION_CODE, reporting every outcome through one LiveData. requestAddHardware
 * first posts Loading; on success it either moves on to the stage request or posts an Error with
 * the masked email, and on HTTP failure it picks an exception type by status code. Results go out
 * with postValue, so the request callbacks may run on any thread.
 */
package com.pelrevel.android.pelrevel.models

import android.accounts.NetworkErrorException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.account.AddHardwareRequestResponse
import com.pelrevel.android.pelrevel.rest.camera.AddHardwareRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import retrofit.client.Response

class ActivationCodeViewModel : ViewModel(), ActivationCodeViewModelContract {

    /**
     * Holds Loading, then either a Success with the stage response's reason text or an Error.
     */
    override val isActivationCodeValid = MutableLiveData<NetworkResponse<String>>()

    /**
     * Runs only after the hardware was accepted; its result is the last value posted for that
     * code.
     */
    private fun requestNextSystemSetupStage() {
        SystemSetupStageRequest(SystemSetupStageRequest.Stage.ENTER_ACTIVATION_CODE).execute(object : RestRequest.RequestResult<Response> {
            override fun onSuccess(response: Response) {
                isActivationCodeValid.postValue(NetworkResponse.Success(response.reason))
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                isActivationCodeValid.postValue(NetworkResponse.Error(Error(errorMessage)))
            }

        })
    }

    override fun requestAddHardware(activationCode: String) {
        isActivationCodeValid.postValue(NetworkResponse.Loading())
        AddHardwareRequest(activationCode).execute(object : RestRequest.RequestResult<AddHardwareRequestResponse> {
            override fun onSuccess(response: AddHardwareRequestResponse) {
                // isValidEmail is read only when the server reports success, and a null value is
                // handled like true, so it also goes on to the stage request.
                if (response.addHardwareResponse.isSuccess) {
                    response.addHardwareResponse.isValidEmail?.let {
                        if (it) {
                            requestNextSystemSetupStage()
                        } else {
                            // The error carries the masked email from the response next to the
                            // exception.
                            isActivationCodeValid.postValue(NetworkResponse.Error(IllegalStateException("Invalid Email for ActivationCode"), response.addHardwareResponse.maskedEmail))
                        }
                    } ?: requestNextSystemSetupStage()
                } else {
                    isActivationCodeValid.postValue(NetworkResponse.Error(IllegalStateException("Invalid Activation Code"), response.addHardwareResponse.maskedEmail))
                }
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                // For example, 404 becomes a NetworkErrorException, 500 an IllegalStateException,
                // and any other status a plain Error, each with the server message unchanged.
                when (httpStatusCode) {
                    404 -> isActivationCodeValid.postValue(NetworkResponse.Error(NetworkErrorException(errorMessage)))
                    500 -> isActivationCodeValid.postValue(NetworkResponse.Error(IllegalStateException(errorMessage)))
                    else -> isActivationCodeValid.postValue(NetworkResponse.Error(Error(errorMessage)))
                }
            }

        })
    }
}

/*
 * Observes LiveData values and, depending on the action index, either forwards them or updates a
 * fragment's views. Actions 0 and 1 treat target as a one-argument function and pass each value to
 * it. Any other action treats target as a ChangeUsernameFragment and the value as a
 * NetworkResponse. It then shows the loader while loading, hides it on success, and on an error
 * also puts the username field into its error look.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import androidx.lifecycle.Observer
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.phone.R

class StateObserver(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Observer<Any> {
    override fun onChanged(state: Any) {
        when (action) {
            // Actions 0 and 1 forward the value to a wrapped callback
            0 -> {
                // Only the Function1 interface is checked at runtime; a mismatched argument type
                // shows up inside the callback, not here.
                @Suppress("UNCHECKED_CAST")
                (target as (Any) -> Unit)(state)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any) -> Unit)(state)
            }

            else -> {
                // Both casts throw ClassCastException if the observer is attached to a different
                // target or source.
                state as NetworkResponse<*>
                val fragment = target as ChangeUsernameFragment
                when (state) {
                    is NetworkResponse.Loading<*> -> {
                        fragment.binding.loadingIndicator.visibility = View.VISIBLE
                    }

                    is NetworkResponse.Success<*> -> {
                        fragment.binding.loadingIndicator.visibility = View.GONE
                    }

                    is NetworkResponse.Error<*> -> {
                        // An error focuses the input, hides the hint, shows the error and gives
                        // the field a red border; no branch here resets these views afterwards.
                        fragment.binding.loadingIndicator.visibility = View.GONE
                        fragment.binding.run {
                            usernameInput.requestFocus()
                            usernameHint.visibility = View.GONE
                            usernameError.visibility = View.VISIBLE
                            usernameInput.setBackgroundResource(R.drawable.sb_rounded_border_red)
                        }
                    }

                    else -> {
                        // No Action Required
                    }
                }
            }
        }
    }
}

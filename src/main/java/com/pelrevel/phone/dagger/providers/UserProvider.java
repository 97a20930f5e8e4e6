/*
 * Binds CommonProvider to User models, with Integer as the first type argument and ContentValues
 * as the third.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;

import com.pelrevel.phone.models.User;

public interface UserProvider extends CommonProvider<Integer, User, ContentValues> {
}

/*
 * Gives Gson the generic type of a String-to-String HashMap for deserializing.
 */
package com.pelrevel.android.pelrevel.model.api

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class TutorialUrlsTypeToken : TypeToken<HashMap<String, String>>()

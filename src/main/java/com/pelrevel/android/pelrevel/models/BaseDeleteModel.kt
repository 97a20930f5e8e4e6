/*
 * Adds nothing to BaseModel, so subclasses inherit its captured account number.
 */
package com.pelrevel.android.pelrevel.models

open class BaseDeleteModel : BaseModel()

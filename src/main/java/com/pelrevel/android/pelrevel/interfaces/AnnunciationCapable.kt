package com.pelrevel.android.pelrevel.interfaces

/**
 * Has no members; implementing it only tags a type.
 */
interface AnnunciationCapable // all annunciatable items

/*
 * Concrete, empty subclass that makes the abstract application instantiable.
 */
package com.pelrevel.android.pelrevel

class PelreVelApplicationImpl : PelreVelApplication()

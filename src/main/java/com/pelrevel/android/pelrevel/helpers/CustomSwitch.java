/*
 * Single-method contract: implementers react when update() is called, which takes nothing and
 * returns nothing.
 */
package com.pelrevel.android.pelrevel.helpers;

public interface CustomSwitch {
    void update();
}

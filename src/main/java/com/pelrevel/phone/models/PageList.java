/*
 * addToggle ignores its arguments and returns this, so calls can chain.
 */
package com.pelrevel.phone.models;

public class PageList {
    public PageList addToggle(String title, boolean initialState) {
        return this;
    }
}

/*
 * Contract for loading and storing the dispatch instructions record from content values.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;

import com.pelrevel.phone.models.DispatchInstructions;

public interface DispatchInstructionProvider {
    public DispatchInstructions find();
    void save(ContentValues values);
}

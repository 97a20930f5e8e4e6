/*
 * Contract for storing keypads from content values, deleting by a pushed id list, and looking them
 * up.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;

import com.pelrevel.phone.models.Keypad;

import java.util.ArrayList;
import java.util.List;

public interface KeypadProvider {
    public void save(ContentValues keyPadValues);

    public void deleteById(ArrayList<Integer> idsFromPush);

    public List<Keypad> findAll();

    public Keypad findById(int id);
}

package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;

import com.pelrevel.phone.models.BaseV3;

import java.util.List;

/**
 * Interface for base V3 services.
 */
public interface BaseV3Provider {

    /**
     *
     * @return all BaseV3s in the database
     */
    public List<BaseV3> findAll();

    /**
     * Save or update base V3 values.
     *
     * @param values base V3 values
     */
    public void save(ContentValues values);


}

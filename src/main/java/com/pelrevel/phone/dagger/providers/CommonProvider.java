/*
 * Generic contract to fetch by int id, list all, save, and delete by ids.
 */
package com.pelrevel.phone.dagger.providers;

import java.util.ArrayList;
import java.util.List;

public interface CommonProvider<N, T, V> {

    T findById(int id);
    List<T> findAll();
    void save(V val);
    void deleteById(ArrayList<N> ids);


}

package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;

import com.pelrevel.phone.models.Quarizo;

import java.util.List;

public interface QuarizoProvider extends CommonProvider<Integer, Quarizo, ContentValues> {

    /**
     * Matches on the userCodeIndex column.
     */
    Quarizo findByUserId(int userCodeNumber);

    void saveUserQuarizoAttributes(int userCodeNumber, ContentValues userQuariZoAttValues);

	/**
	 * A null or empty list makes every stored quarizo an orphan.
	 */
	public List<Integer> findOrphanIds(List<Integer> newKeypadIdsFromPush);
}

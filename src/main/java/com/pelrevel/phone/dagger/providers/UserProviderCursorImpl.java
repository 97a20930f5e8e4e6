/*
 * Reads users through the platform content resolver from UsersProvider and turns each cursor row
 * into a User. findAll and findById run the query with the same projection, hand each row to
 * createUserFromCursor, and close the cursor in a finally block so it is released even if mapping
 * throws. Both return null when the resolver yields no cursor, so callers must handle null as well
 * as empty results.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.models.User;

import java.util.ArrayList;
import java.util.List;

public class UserProviderCursorImpl implements UserProvider{
    /**
     * Used only to reach the content resolver for each query; no cursor is kept between calls.
     */
    Context context;

    public UserProviderCursorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void save(ContentValues cv) {
        throw new UnsupportedOperationException("Not Implemented");
    }

    @Override
    public void deleteById(ArrayList<Integer> userIds) {
        throw new UnsupportedOperationException("Not Implemented");
    }

    @Override
    public List<User> findAll() {
        // Stays null only if the resolver returns no cursor; a query that finds no rows gives an
        // empty list instead.
        List<User> users = null;

        Cursor cursor = context.getContentResolver().query(
            UsersProvider.Users.CONTENT_URI,
            UsersProvider.Users.PROJECTION_USER,
            null,
            null,
            null
        );

        if (cursor != null) {
            try {
                // The row count sizes the list up front; moveToNext then walks from before the
                // first row, so every row is visited once.
                users = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    users.add(createUserFromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        return users;
    }

    /**
     * Columns are looked up by name, so the projection used by the queries must include _id, name,
     * code, type, quarizo and quarizo_id.
     */
    User createUserFromCursor(Cursor cursor){
        User user = new User();

        user.setId(
            cursor.getInt(
                cursor.getColumnIndex("_id")
            )
        );

        user.setName(
            cursor.getString(
                cursor.getColumnIndex("name")
            )
        );

        user.setCode(
            cursor.getString(
                cursor.getColumnIndex("code")
            )
        );

        user.setType(
            cursor.getInt(
                cursor.getColumnIndex("type")
            )
        );

        // Any positive stored value counts as having a quarizo, and zero or below counts as none.
        user.setQuarizo(
            cursor.getInt(
                cursor.getColumnIndex("quarizo")
            ) > 0
        );

        user.setKeyfobid(
            cursor.getInt(
                cursor.getColumnIndex("quarizo_id")
            )
        );

        return user;
    }

    @Override
    public User findById(int userId) {
        User user = null;

        // The id is passed as a string bind argument for the single placeholder, e.g. 42 becomes
        // "42", and the provider applies it to _id.
        Cursor cursor = context.getContentResolver().query(
            UsersProvider.Users.CONTENT_URI,
            UsersProvider.Users.PROJECTION_USER,
            "_id = ?",
            new String[]{userId + ""},
            null
        );

        if (cursor != null) {
            try {
                // Only the first matching row is mapped; with no match the method returns null.
                if (cursor.moveToNext()) {
                    user = createUserFromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return user;
    }
}

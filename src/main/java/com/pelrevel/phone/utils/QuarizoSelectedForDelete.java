/*
 * Holds the id and title of the quarizo chosen for deletion; the constructor sets both, and the
 * setters let the same object be reused for another choice.
 */
package com.pelrevel.phone.utils;

/**
 * Current quarizo selected for deleting
 * 
 */
public class QuarizoSelectedForDelete
{
    private int userQuarizoId = -1;
    private String title = null;

    public QuarizoSelectedForDelete(int userQuarizoId, String title)
    {
        super();
        this.userQuarizoId = userQuarizoId;
        this.title = title;
    }

    public int getUserQuarizoId()
    {
        return userQuarizoId;
    }

    public void setUserQuarizoId(int userQuarizoId)
    {
        this.userQuarizoId = userQuarizoId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}

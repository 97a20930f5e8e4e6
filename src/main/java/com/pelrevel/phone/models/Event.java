/*
 * Row model for event history. ORMLite maps its fields to the queryEvents table, while a second
 * constructor builds an event from an Android Cursor whose columns use different names. The nested
 * EventContainer fills in each event's readable type text from its numeric type id when the list
 * is assigned.
 */
package com.pelrevel.phone.models;

import android.database.Cursor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelrevel.phone.PelreVelApplication;

import java.util.List;

@DatabaseTable(tableName = "queryEvents")
public class Event {

    static public final String UTC_COLUMN_NAME = "utc";
    static public final String EVENT_TYPE_ID_COLUMN_NAME = "eventtypeid";
    static public final String AUXDATA_COLUMN_NAME = "auxdata";
    static public final String AUXDATA2_COLUMN_NAME = "auxdata2";
    static public final String EVENT_TYPE_AS_STRING_COLUMN_NAME = "eventtypestring";

    @DatabaseField(columnName = UTC_COLUMN_NAME)
    private long utc;

    @DatabaseField(columnName = EVENT_TYPE_ID_COLUMN_NAME)
    private int eventTypeId;

    @DatabaseField(columnName = AUXDATA_COLUMN_NAME)
    private String auxData;

    @DatabaseField(columnName = AUXDATA2_COLUMN_NAME)
    private String auxData2;

    @DatabaseField(columnName = EVENT_TYPE_AS_STRING_COLUMN_NAME)
    private String eventTypeString;

    /**
     * Assigned by ORMLite on insert; a newly constructed Event holds 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * No-argument constructor for ORMLite, which creates instances reflectively before filling the
     * annotated fields.
     */
    public Event(){
    }

    /**
     * Reads the columns _id, time, type, title, subtext and typestring rather than the table
     * column names above, so the cursor must come from a query that exposes those names.
     */
    public Event(Cursor e) {
        id = e.getInt(e.getColumnIndex("_id"));
        utc = e.getLong(e.getColumnIndex("time"));
        eventTypeId = e.getInt(e.getColumnIndex("type"));
        auxData = e.getString(e.getColumnIndex("title"));
        auxData2 = e.getString(e.getColumnIndex("subtext"));
        eventTypeString = e.getString(e.getColumnIndex("typestring"));
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public long getUtc() {
        return utc;
    }

    public void setUtc(long utc) {
        this.utc = utc;
    }

    public String getAuxData() {
        return auxData;
    }

    public void setAuxData(String auxData) {
        this.auxData = auxData;
    }

    public String getAuxData2() {
        return auxData2;
    }

    public void setAuxData2(String auxData2) {
        this.auxData2 = auxData2;
    }

    public String getEventTypeString() {
        return eventTypeString;
    }

    public void setEventTypeString(String evetenTypeString) {
        this.eventTypeString = evetenTypeString;
    }

    public static class EventContainer {
        public List<Event> events;

        public List<Event> getEvents() {
            return events;
        }
        /**
         * Expects a non-null list. The events are changed in place, so the caller's Event objects
         * carry the computed strings afterward.
         */
        public void setEvents(List<Event> events){
            this.events = events;
            for( Event e : this.events ) {
                int resId = PelreVelApplication.getInstance().getEventTypeHelper().getEventTypeDescriptionResource(e.getEventTypeId());
                // A resource id of zero or below means no description, and the event gets an empty
                // string instead of a resource lookup.
                String eventtypeString = "";
                if(resId > 0){
                    eventtypeString = PelreVelApplication.getInstance().getResources().getString( resId );
                }
                // Rewrites that phrase wherever it appears in the looked-up text; on the empty
                // default it has no effect.
                eventtypeString = eventtypeString.replace("Open-Close", "Opened and Closed");
                e.setEventTypeString(eventtypeString);
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

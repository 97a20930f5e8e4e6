package com.pelrevel.phone.models;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

/**
 * A named sound with its Uri. Equality uses both title and uri, but ordering uses the title alone.
 */
public class SystemSound implements Comparable<SystemSound>
{
    private static final String TAG= SystemSound.class.getCanonicalName();
    
    private String title;
    private Uri uri;
    private Ringtone ringtone;
    public SystemSound(String title, Uri uri) {
        super();
        this.title= title;
        this.uri= uri;
    }
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public Uri getUri() {
        return uri;
    }
    public void setUri(Uri uri) {
        this.uri = uri;
    }
    
    /** Checks of the passed in uri is equal to this system sounds uri. If any of the uri's are null, tests
     * null==null. Otherwise it delegates to the equals method of the uri. 
     */
    public boolean hasUri(Uri other) {
        boolean result= false;
        
        // Two null uris count as a match, and one null uri never matches.
        if( uri==null && other==null ) result= true;
        else if( uri==null || other==null) result= false;
        else result= uri.equals(other);      
        
        return result;
    }
    
    /**
     * The string is parsed into a Uri first, so the two are compared as Uris and not as raw text.
     */
    public boolean hasUri(String uri) {
        return hasUri(Uri.parse(uri));
    }

    /**
     * Plays the ringtone at this sound's uri, if there is one.
     * @param context The context to use to look up the sound resource.
     */
    public void play(Context context) {
        // Any Throwable from the ringtone lookup or from playback is logged and never reaches the
        // caller. A null context or a null uri does nothing.
        try {
            if( context!=null && uri!=null ) {
                Ringtone tone= RingtoneManager.getRingtone(context.getApplicationContext(), uri);
                if( tone!=null ) tone.play();
                ringtone= tone;
            }
        }
        catch(Throwable t) {
            Log.e(TAG, "error playing sound", t);
        }
    }
    
    
    /**
     * This returns false when the context or uri is null or no ringtone is found for the uri.
     */
    public boolean isPlaying(Context context) {
        boolean result= false;
        if( context!=null && uri!=null ) {
            Ringtone tone= ringtone;
            if( tone!=null ) {
                result= tone.isPlaying();
            }
        }
        return result;        
    }

    /**
     * This compares the same fields that hashCode uses, title and uri, so the two stay consistent.
     */
    @Override
    public boolean equals(Object object) {
        boolean result= true;
        
        if( this==object ) {
        }
        else if (object == null || getClass() != object.getClass()) {
            result= false;
        }
        else {
            SystemSound that= (SystemSound) object;
            if (!title.equals(that.title)) {
                result= false;
            }
            else if (uri==null ? that.uri!=null : !uri.equals(that.uri)) {
                result= false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + (uri==null ? 0 : uri.hashCode());
        return result;
    }

    /**
     * The order is by title only and case-sensitive. For example, "Zebra" sorts before "apple",
     * and two sounds with the same title but different uris compare as 0 while equals is false.
     */
    @Override
    public int compareTo(SystemSound that) {
        return this.title.compareTo(that.title);
    }

}

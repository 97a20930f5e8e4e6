/*
 * Defines the app's SQLite schema and hands out one shared SQLiteOpenHelper for it. The framework
 * calls onCreate when the database file is first made and onUpgrade when the stored schema version
 * is lower than the one given to the constructor. It calls onOpen on every open, after either of
 * those. getInstance builds the helper lazily, so creation and upgrade happen on the first
 * getReadableDatabase or getWritableDatabase call, not at construction. Every upgrade drops all
 * thirteen tables with their rows and rebuilds the same schema from scratch.
 */
package com.pelrevel.android.pelrevel.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.pelrevel.android.pelrevel.utils.Logging

/**
 * Process-wide helper for the "pelrevel" database; obtain it through getInstance so every caller
 * shares one connection pool.
 */
class DatabaseHelper(context: Context, name: String?, factory: SQLiteDatabase.CursorFactory?,
                     version: Int) : SQLiteOpenHelper(context, name, factory, version) {
    /**
     * Runs inside the framework's transaction when no database exists yet. Each statement fails if
     * its table already exists, which is why onUpgrade drops them all before calling this.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // ON CONFLICT REPLACE makes a second insert with the same manifestId and cameraId delete
        // the earlier row and store the new one instead of failing, so inserting ("m1", 3) twice
        // leaves one row. SQLite treats NULLs as distinct, so rows with a null manifestId never
        // clash.
        db.execSQL("""create table MediaHistory 
            ( _id integer primary key, 
            manifestId text, 
            type integer, 
            cameraId integer, 
            duration integer, 
            bucket text, 
            mediaBase text, 
            manifestBase text, 
            thumbBase text, 
            gifBase text, 
            primaryExt text, 
            thumbExt text, 
            gifExt text, 
            hasThumb boolean, 
            hasGif boolean, 
            utc integer default 0, 
            UNIQUE (manifestId, 
            cameraId) ON CONFLICT REPLACE)""")

        // Same replace rule, keyed on time, type and aux1. Two events with equal time and type but
        // different aux1 both stay, while a repeat of all three overwrites the first.
        db.execSQL("""create table SecurityEvents ( 
            _id integer primary key, 
            time integer, 
            type integer, 
            aux1 text, 
            aux2 text, 
            aux3 text, 
            aux4 text, 
            aux5 text, 
            iconId integer default 0, 
            UNIQUE (time, 
            type, 
            aux1) ON CONFLICT REPLACE)""")

        db.execSQL("""create table EventTypes 
            ( _id integer primary key, 
            name text, 
            detail text )""")

        db.execSQL("""create table systemstate 
            ( _id integer primary key, 
            isConnectedOrConnecting boolean, 
            mustChangePassword boolean, 
            armState text,
            lastDisarmMethod integer,
            futureArmState text,
            alwaysArmState integer, 
            isHppLocal boolean, 
            isHppActivated boolean, 
            alarmState text, 
            isLocalAlarm boolean,
            entryOrExitDelay integer, 
            wifiRSSI integer, 
            isExitDelayStarted boolean, 
            monitoringState integer,
            isSelfMonitored boolean, 
            isMaintenanceMode boolean, 
            contractExists boolean, 
            contractSigned boolean, 
            isPracticeMode boolean, 
            isRetail boolean, 
            isregistered boolean, 
            isTosSigned boolean, 
            systemSetupStage integer default 0, 
            hppZwaveNodeId integer default 0, 
            sysNodeId integer default 0, 
            isLearnModeAllowed boolean, 
            localIp string, 
            networkConnectionType string, 
            phonedisconnect boolean, 
            hppVersion integer default 0, 
            baseUpgrading boolean, 
            endTestTime integer,
            passCode string, 
            testMode text default 'none')""")

        // When an insert leaves them out, swingtrips defaults to 2, dialdelay to 30 and
        // monitoringoff to 0.
        db.execSQL("""create table systemsettings 
            ( _id integer primary key, 
            troublesilencestart integer, 
            troublesilenceend integer, 
            exitdelay integer, 
            monitoringoff integer default 0, 
            onetoucharming boolean, 
            autoarmedstay boolean, 
            systemname text, 
            homephoneline boolean, 
            iscelsius boolean, 
            predialdigit text, 
            callwaitingdefeat text, 
            swingerbypassenabled boolean, 
            remotearmexitdelayenabled boolean,
            swingtrips int default 2,
            dialdelay int default 30 )""")

        // Every flag from troubled through sim, signal and AC status, plus the last four switches,
        // defaults to 0, so a row inserted without them reads false for each.
        db.execSQL("""create table controllers 
            ( _id integer primary key, 
            name text, subtype int,
            panicEnabled boolean, 
            chimeEnabled boolean, 
            awayExitToneEnabled boolean, 
            entryToneEnabled boolean, 
            stayExitToneEnabled boolean, 
            troubleBeepEnabled boolean, 
            instAwayExitToneEnabled boolean, 
            instStayExitToneEnabled boolean, 
            troubled boolean default 0, 
            jammed345 boolean default 0, 
            lowbattery boolean default 0, 
            no_gsm_service boolean default 0, 
            no_sim boolean default 0, 
            sim_not_activated boolean default 0, 
            low_signal boolean default 0, 
            noac boolean default 0, 
            macAddress text, 
            serialNumber text, 
            hardwareAddress text, 
            lastUpdateTimestamp int, 
            backlightAutoOffEnabled boolean default 0, 
            ledEnabled boolean default 0, 
            speakerEnabled boolean default 0, 
            sirenEnabled boolean default 0 )""")

        // Only the trouble flags at the end have defaults here; the tone, siren and other switches
        // are null unless written.
        db.execSQL("""create table base 
            ( _id integer primary key, 
            name text, 
            subtype int, 
            version int, 
            serialNumber text, 
            modelNumber text, 
            alarmEnabled boolean, 
            gprsAPN text, 
            customerWirelessType int, 
            customerWifiPassword text, 
            customerSsid text, 
            baseWifiPassword text, 
            baseSsid text, 
            baseWirelessType int, 
            encKey345 int, 
            serialNumber345 int, 
            gasmInternalAntenna boolean, 
            ledEnabled boolean, 
            speakerEnabled boolean, 
            stayExitToneEnabled boolean, 
            awayExitToneEnabled boolean, 
            instStayExitToneEnabled boolean, 
            instAwayExitToneEnabled boolean, 
            entryToneEnabled boolean, 
            sirenEnabled boolean, 
            chimeEnabled boolean, 
            troubleBeepEnabled boolean, 
            panicEnabled boolean, 
            backlightAutoOffEnabled boolean, 
            SIMICC text, 
            wifiMACAddress text, 
            etherMACAddress text, 
            troubled boolean default 0, 
            noac boolean default 0, 
            jammed345 boolean default 0, 
            lowbattery boolean default 0 )""")

        // No column has a default or a uniqueness rule, so repeated inserts add separate rows.
        db.execSQL("""create table repeaters 
            ( _id integer primary key, 
            name text, 
            modelNo int, 
            subtype int, 
            encKey text, 
            serialNo text, 
            exitStaySoundEnabled boolean, 
            exitAwaySoundEnabled boolean, 
            entryDelaySoundEnabled boolean, 
            doorChimeEnabled boolean, 
            sirenEnabled boolean, 
            repeatBroadcastEnabled boolean, 
            lowBattery boolean, 
            noAc boolean, 
            tampered boolean, 
            troubled boolean)""")

        // AUTOINCREMENT keeps _id values from being reused after a delete, unlike the plain
        // integer primary keys in the other tables, which may hand out max(_id)+1 again. state
        // defaults to 1.
        db.execSQL("""create table devices 
            ( _id integer primary key autoincrement, 
            name text, 
            type text, 
            subtype int, 
            state int default 1, 
            deviceId int) """)

        // Latitude -91 and longitude -181 lie outside the valid ranges of ±90 and ±180, so they
        // can be told apart from any real position. SQLite ignores the (8, 6) and (9, 6) sizes and
        // gives both columns REAL affinity.
        db.execSQL("""create table SiteProfile 
            (_id integer primary key autoincrement, 
            ian integer,
            first text, 
            last text, 
            address1 text, 
            address2 text, 
            city text, 
            zip text, 
            state text, 
            county text, 
            township text, 
            phone text, 
            email text, 
            secondaryfirst text, 
            secondarylast text, 
            secondaryphone text, 
            latitude double(8, 6) default -91, 
            longitude double(9, 6) default -181,
            locationname text,
            systemstagesetup integer)""")

        db.execSQL("""create table CourtesyContact 
            (_id integer primary key, 
            first text, 
            last text, 
            verifyOnAlarm boolean default 0, 
            primary_phone text, 
            secondary_phone text, 
            relationship text)""")

        db.execSQL("""create table AgencyContact 
            (_id integer primary key, 
            patrol_phone text, 
            police_phone text, 
            fire_phone text, 
            medical_phone text)""")

        db.execSQL("""create table DispatchInstruction 
            ( _id integer primary key, 
            dispatchBewareDog boolean, 
            dispatchSpecialAssistance boolean, 
            cross_street text, 
            generalDispatchInstructions text)""")
    }

    /**
     * Runs for any rise in version, whatever oldVersion and newVersion are, so each upgrade loses
     * all stored data rather than migrating it. No table references another, so the drop order
     * does not matter.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS MediaHistory")
        db.execSQL("DROP TABLE IF EXISTS SecurityEvents")
        db.execSQL("DROP TABLE IF EXISTS EventTypes")
        db.execSQL("DROP TABLE IF EXISTS systemstate")
        db.execSQL("DROP TABLE IF EXISTS systemsettings")
        db.execSQL("DROP TABLE IF EXISTS controllers")
        db.execSQL("DROP TABLE IF EXISTS base")
        db.execSQL("DROP TABLE IF EXISTS devices")
        db.execSQL("DROP TABLE IF EXISTS SiteProfile")
        db.execSQL("DROP TABLE IF EXISTS CourtesyContact")
        db.execSQL("DROP TABLE IF EXISTS AgencyContact")
        db.execSQL("DROP TABLE IF EXISTS DispatchInstruction")
        db.execSQL("DROP TABLE IF EXISTS repeaters")

        // Now create the ones needed
        onCreate(db)
    }

    /**
     * Write-ahead logging lets other connections keep reading while one connection writes. A
     * failure to turn it on is caught, so the database still opens in its earlier journal mode.
     */
    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        try {
            db.enableWriteAheadLogging()
        } catch (e: Exception) {
            e.toString()
            Logging.LOG_LEVEL
        }

    }

    companion object {

        /**
         * Holds the one helper; it is read and written only inside the synchronized getInstance.
         */
        private var instance: DatabaseHelper? = null

        /**
         * Synchronized so two threads calling at once cannot each build a helper. Only the first
         * call's context is used, and later calls return the cached helper. Keeping the
         * application context rather than the caller's means the long-lived helper does not hold
         * on to an Activity.
         */
        @Synchronized
        fun getInstance(context: Context): DatabaseHelper {
            var helper = instance
            if (helper == null) {
                // This version is compared with the one stored in the database file. A file with a
                // lower value triggers onUpgrade, which wipes and recreates every table.
                helper = DatabaseHelper(context.applicationContext, "pelrevel", null, 162)
                instance = helper
            }
            return helper
        }
    }
}

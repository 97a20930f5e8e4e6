/*
 * Opens and versions the app's single SQLite database and creates its full schema of media, event,
 * panel state, device, user, profile and hash tables. One instance is created lazily and shared;
 * EventsProvider gets it through getHelper. Any version change makes onUpgrade drop every table
 * and rebuild the schema, so stored rows do not survive an upgrade. resetDatabase clears data in
 * stages: first through the content resolver so providers can notify observers, then the
 * persistent hash store and local media files, and finally a direct DELETE on every table.
 */
package com.pelrevel.phone.database;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.utils.FileHandlerFactory;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The one shared helper. Only getHelper assigns it, on its first call, and nothing here clears
	 * it afterwards.
	 */
	private static DatabaseHelper instance;

	/**
	 * Synchronized so that two threads making the first call cannot build two helpers over the
	 * same file. PelreVelApplication.getInstance() must already return the running application
	 * when this is first called.
	 */
	public static synchronized DatabaseHelper getHelper() {
		if (instance == null) {
			instance = new DatabaseHelper(PelreVelApplication.getInstance());
		}
		return instance;
	}

	public static final String DATABASE_NAME = "pelrevel";

	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing installs, which erases all
	 * data. Lowering it below an installed version makes opening fail, because the default
	 * onDowngrade throws.
	 */
	public static final int VERSION_NUMBER = 106;

	/**
	 * Private so that getHelper is the only way to get an instance. The null factory selects the
	 * default cursor factory.
	 */
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION_NUMBER);
	}

	/**
	 * Getting the writable database first makes sure the file is created or upgraded before the
	 * providers touch it. The resolver deletes pass null selections so observers of each provider
	 * URI hear about the wipe. The direct deleteDataFromAllTables call at the end also reaches
	 * tables that have no provider URI here.
	 */
	public void resetDatabase() {
		SQLiteDatabase db = getWritableDatabase();
		PelreVelApplication application = PelreVelApplication.getInstance();
		ContentResolver resolver = application.getContentResolver();
		resolver.delete(AccountProvider.CONTENT_URI, null, null);
		resolver.delete(DevicesProvider.Devices.CONTENT_URI, null, null);
		resolver.delete(EventsProvider.SecurityEvents.CONTENT_URI, null, null);
		resolver.delete(NotificationsProvider.CONTENT_URI, null, null);
		resolver.delete(SystemStateProvider.SystemState.CONTENT_URI, null, null);
		resolver.delete(UsersProvider.Users.CONTENT_URI, null, null);

		application.getPersistentHash().deleteAllHashes();

		ApplicationInfo ai = application.getApplicationInfo();
		// Builds the media folder as the app's data directory plus the media_directory string
		// resource. For example, dataDir "/data/user/0/app" and a resource value "media" give
		// "/data/user/0/app/media".
		FileHandlerFactory fhf = new FileHandlerFactory(ai.dataDir + "/" + application.getResources().getString(R.string.media_directory));
		MediaService.deleteAllLocalMedia(application, fhf);

		deleteDataFromAllTables(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The composite key allows one row for each pair of _id and thumbnail value, so the same
		// _id can appear once per distinct thumbnail value.
		db.execSQL("create table MediaContent ( _id integer, thumbnail integer, _data text, primary key ( _id, thumbnail))");
		db.execSQL("create table MediaHistory ( _id integer primary key, name text, time text, type integer, cameraId integer, resolution integer, utc integer )");

		// UNIQUE(time, type) rejects a second event with the same time and type. EventsProvider
		// inserts with an ignore rule, so such an event is skipped and does not raise an error.
		db.execSQL("create table SecurityEvents ( _id integer primary key, time integer, type integer, title text, subtext text, typestring text, UNIQUE (time, type))");
		db.execSQL("create table EventTypes ( _id integer primary key, name text, detail text )");

		// testMode falls back to 'none' when an insert leaves it out.
		db.execSQL("create table systemstate ( _id integer primary key, isConnected boolean, mustChangePassword boolean, armState text,lastDisarmMethod integer,futureArmState text,isHppLocal boolean, alarmState text, entryOrExitDelay integer, isExitDelayStarted boolean, isSelfMonitored boolean, isMaintenanceMode boolean, contractExists boolean, contractSigned boolean, isPracticeMode boolean, isregistered boolean, testMode text default 'none')");
		// When an insert leaves them out, monitoringoff defaults to 0, swingtrips to 2 and
		// dialdelay to 30.
		db.execSQL("create table systemsettings ( _id integer primary key, troublesilencestart integer, troublesilenceend integer, exitdelay integer, monitoringoff integer default 0, onetoucharming boolean, autoarmedstay boolean, systemname text, homephoneline boolean, iscelsius boolean, predialdigit text, callwaitingdefeat text, swingerbypassenabled boolean, remotearmexitdelayenabled boolean,swingtrips int default 2,dialdelay int default 30 )");

		// Most status flags start at 0, but dialerDelay and fireVerify start at 1 when an insert
		// does not supply them.
		db.execSQL("create table sensors ( _id integer primary key, name text, subtype int, chimeenabled boolean, convenience boolean, courtesyCall boolean, crossZone boolean default 0, enabled boolean, entrydelay int, localAlarm boolean, monitoredstay boolean, alarmed boolean default 0, faulted boolean default 0, tampered boolean default 0, troubled boolean default 0, bypassed boolean default 0, lowbattery boolean default 0, triggering text, placement int,swingBypass boolean default 0,dialerDelay boolean default 1,fireVerify boolean default 1) ");
		db.execSQL("create table controllers ( _id integer primary key, name text, subtype int, panicEnabled boolean, backLightOn boolean, chimeEnabled boolean, awayExitToneEnabled boolean, entryToneEnabled boolean, stayExitToneEnabled boolean, troubleBeepEnabled boolean, instAwayExitToneEnabled boolean, instStayExitToneEnabled boolean, troubled boolean default false, jammed345 boolean default false, lowbattery boolean default false, no_gsm_service boolean default false, no_sim boolean default false, sim_not_activated boolean default false, low_signal boolean default false, noac boolean default false)");
		db.execSQL("create table basev3 ( _id integer primary key, name text, subtype int, version int, serialNumber text, modelNumber text, alarmEnabled boolean, gprsAPN text, customerWirelessType int, customerWifiPassword text, customerSsid text, baseWifiPassword text, baseSsid text, baseWirelessType int, gasmInternalAntenna boolean, ledEnabled boolean, speakerEnabled boolean, stayExitToneEnabled boolean, awayExitToneEnabled boolean, instStayExitToneEnabled boolean, instAwayExitToneEnabled boolean, entryToneEnabled boolean, sirenEnabled boolean, chimeEnabled boolean, troubleBeepEnabled boolean, panicEnabled boolean, backlightAutoOffEnabled boolean, SIMICC text, wifiMACAddress text, etherMACAddress text, troubled boolean default false, noac boolean default false, jammed345 boolean default false, lowbattery boolean default false )");
		db.execSQL("create table keypad ( _id integer primary key, name text, modelNo int, encKey text, serialNo text, panicEnabled boolean, subtype int, forceBypass boolean, lowBattery boolean, noAc boolean, troubled boolean)");

		// With AUTOINCREMENT, SQLite never reuses an id. A plain DELETE FROM, as in
		// deleteDataFromAllTables, does not reset the counter, so new rows continue above the old
		// maximum.
		db.execSQL("create table devices ( _id integer primary key autoincrement, name text, type text, subtype int, state int default 1, deviceId int) ");
		db.execSQL("create table keyfobs ( _id integer primary key, userCodeIndex integer, name text, ac boolean default false, lost boolean default false, lowBattery boolean default false )");
		// A pair of oid and optionType can appear only once. Different option types may share the
		// same oid.
		db.execSQL("create table options ( _id integer primary key autoincrement, oid int, description text, optionType text, UNIQUE(oid, optionType))");
		db.execSQL("create table users ( _id integer primary key autoincrement, name text, type int, code text, panicEnabled boolean, quarizo boolean, quarizo_id text) ");
		db.execSQL("create table Notifications ( _id integer primary key, description text, enabled boolean) ");
		db.execSQL("create table Emails ( _id integer primary key, format int, mobileType int, nickname text, recipient text) ");

		db.execSQL("create table SiteProfile ( _id integer primary key, first text, last text, address1 text, address2 text, city text, zip text, state text, county text, township text, phone text, email text, secondaryfirst text, secondarylast text, secondaryphone text)");
		db.execSQL("create table CourtesyContact ( _id integer primary key, first text, last text, verifyOnAlarm boolean default false, primary_phone text, secondary_phone text, relationship text)");
		db.execSQL("create table AgencyContact ( _id integer primary key, cross_street text, police_phone text, fire_phone text, medical_phone text)");
		db.execSQL("create table DispatchInstruction ( _id integer primary key, dispatchBewareDog boolean, dispatchSpecialAssistance boolean, generalDispatchInstructions text)");
		db.execSQL("create table BillingProfile ( _id integer primary key, first text, last text, address text, secondary_address text, city text, zip text, state text, phone text, card text, exp text, type text, echeckType text, routingNumber text, accountNumber text, bankName text, nameOnAccount text)");
        // Keyed by the data set name and request code, so each pair holds a single hash_value.
        db.execSQL("create table PersistentHash ( data_set_name text, request_code integer, hash_value integer,  primary key ( data_set_name, request_code))");

	}

	/**
	 * Ignores both version numbers. Tables must be dropped before onCreate runs, because its plain
	 * "create table" statements fail on a table that already exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropAllTables(db);
		onCreate(db);
	}

	/**
	 * IF EXISTS lets this run against a schema that lacks some tables. Every table created in
	 * onCreate must be listed here, or a leftover table makes the rebuild fail.
	 */
	private static void dropAllTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS MediaContent");
		db.execSQL("DROP TABLE IF EXISTS MediaHistory");

		db.execSQL("DROP TABLE IF EXISTS SecurityEvents");
		db.execSQL("DROP TABLE IF EXISTS EventTypes");
		
		db.execSQL("DROP TABLE IF EXISTS systemstate");
		db.execSQL("DROP TABLE IF EXISTS systemsettings");
		db.execSQL("DROP TABLE IF EXISTS sensors");
		db.execSQL("DROP TABLE IF EXISTS controllers");
		db.execSQL("DROP TABLE IF EXISTS basev3");
		db.execSQL("DROP TABLE IF EXISTS keypad");
		db.execSQL("DROP TABLE IF EXISTS devices");
		db.execSQL("DROP TABLE IF EXISTS keyfobs");
		db.execSQL("DROP TABLE IF EXISTS options");
		db.execSQL("DROP TABLE IF EXISTS users");
		db.execSQL("DROP TABLE IF EXISTS Notifications");
		db.execSQL("DROP TABLE IF EXISTS Emails");

		db.execSQL("DROP TABLE IF EXISTS SiteProfile");
		db.execSQL("DROP TABLE IF EXISTS CourtesyContact");
		db.execSQL("DROP TABLE IF EXISTS AgencyContact");
		db.execSQL("DROP TABLE IF EXISTS DispatchInstruction");
		db.execSQL("DROP TABLE IF EXISTS BillingProfile");
		
        db.execSQL("DROP TABLE IF EXISTS PersistentHash");
	}

	/**
	 * Empties the rows but keeps the schema. These statements have no IF EXISTS, so the list must
	 * match the tables in onCreate exactly, or the first missing table throws SQLiteException.
	 */
	public static void deleteDataFromAllTables(SQLiteDatabase db) {
		db.execSQL("DELETE FROM MediaContent");
		db.execSQL("DELETE FROM MediaHistory");

		db.execSQL("DELETE FROM SecurityEvents");
		db.execSQL("DELETE FROM EventTypes");
		
		db.execSQL("DELETE FROM systemstate");
		db.execSQL("DELETE FROM systemsettings");
		db.execSQL("DELETE FROM sensors");
		db.execSQL("DELETE FROM controllers");
		db.execSQL("DELETE FROM basev3");
		db.execSQL("DELETE FROM devices");
		db.execSQL("DELETE FROM keyfobs");
		db.execSQL("DELETE FROM options");
		db.execSQL("DELETE FROM users");
		db.execSQL("DELETE FROM Notifications");
		db.execSQL("DELETE FROM Emails");

		db.execSQL("DELETE FROM SiteProfile");
		db.execSQL("DELETE FROM CourtesyContact");
		db.execSQL("DELETE FROM AgencyContact");
		db.execSQL("DELETE FROM DispatchInstruction");
		db.execSQL("DELETE FROM BillingProfile");
		db.execSQL("DELETE FROM PersistentHash");
		db.execSQL("DELETE FROM keypad");
	}
}

/*
 * Stores alarms in one SQLite table and converts rows to AlarmObject instances and back. Callers
 * get a shared instance from getInstance, then read the whole list sorted by time, insert an alarm
 * with its own id, delete by id, or change only its on/off flag. Booleans are stored as 1 or 0.
 * Every operation prints and swallows exceptions, so a failure gives callers an empty or partial
 * list, or no change.
 */
package com.quaretra.pendulumclock.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quaretra.pendulumclock.object.AlarmObject;
import com.quaretra.pendulumclock.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class AlarmObjectManager extends SQLiteOpenHelper {

	private static final String ALARM_TABLE = "alarm";
	
	private static final String ID_FIELD = "id";
	private static final String DATE_FIELD = "date";
	private static final String HOUR_FIELD = "hour";
	private static final String MINUTE_FIELD = "minute";
	private static final String IS_REPEATED_FIELD = "is_repeated";
	private static final String IS_ON_FIELD = "is_on";
	
	/**
	 * The id is the primary key but is supplied by the caller, not generated; the date is kept as
	 * text and later joined with hour and minute to compute the alarm time.
	 */
	private static final String CREATE_ALARM_TABLE = "CREATE TABLE " + ALARM_TABLE + "(" + ID_FIELD + " INTEGER PRIMARY KEY, " + DATE_FIELD + " TEXT, " +
			HOUR_FIELD + " INTEGER, " + MINUTE_FIELD + " INTEGER, " + IS_REPEATED_FIELD + " INTEGER, " + IS_ON_FIELD + " INTEGER)";
	
	public static Context mContext;
	public static AlarmObjectManager instance;
	
	/**
	 * Only the first call creates the helper and records its context; later calls return the same
	 * object and ignore the context passed in.
	 */
	public static AlarmObjectManager getInstance(Context context) {
	    if (instance == null) {
	    	instance = new AlarmObjectManager(context);
	    	mContext = context;
	    }
	    return instance;
	}
		
	public AlarmObjectManager(Context context) {
		// The database file has the same name as the table, and the schema version is fixed at 1.
		super(context, ALARM_TABLE, null, Constants.DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_ALARM_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is migrated: the database file is deleted through the context saved by
		// getInstance, then the table is recreated on the handle passed in.
		if(newVersion != oldVersion){
			Log.d("TB", "DROP TABLE");
			mContext.deleteDatabase(ALARM_TABLE);
			onCreate(db);
		}
	}

	public List<AlarmObject> getListAlarm() {
		List<AlarmObject> listAlarm = new ArrayList<AlarmObject>();
		// Rows come back earliest time of day first; at equal times, alarms that are off (0) come
		// before alarms that are on (1).
		String selectQuery = "SELECT  * FROM " + ALARM_TABLE + " ORDER BY hour ASC, minute ASC, is_on ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					AlarmObject alarmObject = new AlarmObject();
					alarmObject.setId(cursor.getInt(cursor.getColumnIndex(ID_FIELD)));
					alarmObject.setDate(cursor.getString(cursor.getColumnIndex(DATE_FIELD)));
					alarmObject.setHour(cursor.getInt(cursor.getColumnIndex(HOUR_FIELD)));
					alarmObject.setMinute(cursor.getInt(cursor.getColumnIndex(MINUTE_FIELD)));
					alarmObject.setIsRepeated(cursor.getInt(cursor.getColumnIndex(IS_REPEATED_FIELD)) == 1);
					alarmObject.setIsTurnedOn(cursor.getInt(cursor.getColumnIndex(IS_ON_FIELD)) == 1);
					listAlarm.add(alarmObject);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the cursor is closed here; the database handle stays open, unlike in the write
			// methods below.
			cursor.close();
		}
		return listAlarm;
	}

	public void addAlarm(AlarmObject alarmObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(ID_FIELD, alarmObject.getId());
			values.put(DATE_FIELD, alarmObject.getDate());
			values.put(HOUR_FIELD, alarmObject.getHour());
			values.put(MINUTE_FIELD, alarmObject.getMinute());
			values.put(IS_REPEATED_FIELD, alarmObject.isRepeated() ? 1 : 0);
			values.put(IS_ON_FIELD, alarmObject.isTurnedOn() ? 1 : 0);
			// insert returns -1 instead of throwing when the id already exists, so a duplicate
			// leaves the stored row unchanged.
			db.insert(ALARM_TABLE, null, values);
			
			Log.i("TB", "values = " + values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.close();
		}
	}

	public void deleteAlarm(AlarmObject alarmObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.delete(ALARM_TABLE, ID_FIELD + " = ?", new String[] { String.valueOf(alarmObject.getId()) });
			Log.i("TB", "Deleted Alarm.");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
	public void updateAlarm(AlarmObject alarmObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues args = new ContentValues(); 
			args.put(IS_ON_FIELD, alarmObject.isTurnedOn() ? 1 : 0);
			// Only is_on is written; date, hour, minute and the repeat flag keep their inserted
			// values. An id with no row updates nothing.
			db.update(ALARM_TABLE, args, ID_FIELD + " = " + alarmObject.getId(), null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}	

}

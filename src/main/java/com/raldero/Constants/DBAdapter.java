/*
 * Stores conferences, login details, a personal agenda of session and presentation pairs, and
 * alerts in one SQLite database, with every table keyed by a conference id string. A caller builds
 * the adapter, calls open() before any query, and calls close() when done. Until open() runs, the
 * db field is unset and every query or write method throws. The LOGIN, CONFERENCE, Agenda and
 * ALERTS rows for one conference are removed by separate calls, so clearing a conference takes
 * several of them.
 */
package com.raldero.Constants;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldero.models.Agenda;
import com.raldero.models.User;
import com.raldero.models.conference;
import com.raldero.models.sessionpaper;

import java.util.ArrayList;

public class DBAdapter {
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade with the stored old
	 * version on the next open.
	 */
	public static final int DATABASE_VERSION = 5;

	private final Context context;

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db; 

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	// ---opens the database---
	public DBAdapter open() throws SQLException {
		// On first use this creates the file and runs onCreate; if the stored version is lower, it
		// runs onUpgrade first.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Closes the helper's database, but db still points at it, so open() must be called again
		// before any further query.
		DBHelper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// A null cursor factory makes SQLite use its default cursors.
			super(context, "CONFERENCE411.sqlite", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Each statement uses "if not exists", so running it on a database that already has
			// these tables leaves them unchanged.
			db.execSQL(CREATE_TABLE_AGENDA);			
			db.execSQL(CREATE_TABLE_CONFERENCE);			
			db.execSQL(CREATE_TABLE_LOGIN);	
			db.execSQL(CREATE_TABLE_ALERTS);				
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only old version 4 is migrated, by adding the three descriptive columns. Every other
			// old version reaches default and keeps its schema as it is.
			switch (oldVersion) {
			case 4:
	            db.execSQL("ALTER TABLE CONFERENCE ADD COLUMN _CONFNAME text");
	            db.execSQL("ALTER TABLE CONFERENCE ADD COLUMN _CONFDATE text");
	            db.execSQL("ALTER TABLE CONFERENCE ADD COLUMN _CONFLOC text");
				
	        default:
	            break;
			}
			
		}

	}

	/**
	 * Each row ties one presentation to one session of a conference. Presentation id 0 marks a
	 * session that was added with no presentations.
	 */
	private static final String CREATE_TABLE_AGENDA = "create table if not exists Agenda (_ID integer primary key autoincrement, _SESSION integer,_PRESENTATION integer,_CONFERENCE TEXT );";

	/**
	 * _UPDATE holds a 0/1 flag that the getters read as a boolean. _VERSION holds the version
	 * number given to addConference or updateConference.
	 */
	private static final String CREATE_TABLE_CONFERENCE = "create table if not exists CONFERENCE (_ID integer primary key autoincrement, _CONFID TEXT,_CONFNAME TEXT,_CONFDATE TEXT,_CONFLOC TEXT,_VERSION integer, _UPDATE integer);";
	
	/**
	 * The table has no key, so calling addUser twice for the same conference id leaves two rows.
	 */
	private static final String CREATE_TABLE_LOGIN = "create table if not exists LOGIN (_CONFID TEXT, _USERNAME TEXT,_PASSWORD TEXT);";
	
	/**
	 * _ID is not a key here; addAlerts keeps each (_ID, _CONFID) pair unique by checking before it
	 * inserts.
	 */
	private static final String CREATE_TABLE_ALERTS = "create table if not exists ALERTS (_ID integer,_CONFID TEXT,_TITLE TEXT );";
	
	public void deleteUser(String projectId)
	{
		// String.valueOf turns a null id into the text "null", which is then bound as the
		// argument.
		db.delete("LOGIN", "_CONFID=?", new String[]{String.valueOf(projectId)});
	}
	
	public void addUser(User user)
	{
		ContentValues value = new ContentValues();
		value.put("_CONFID", user.conferenceId);
		value.put("_USERNAME", user.userName);
		value.put("_PASSWORD", user.passWord);
		
		db.insert("LOGIN", null, value);
	}

	
	public User getUser(String projectId)
	{
		User user = new User();
		// If several rows match, the loop overwrites the same User, so the last row wins. If no
		// row matches, a fresh User with default fields is returned.
		Cursor cursor = db.query("LOGIN", new String[]{"*"},
				"_CONFID=?", new String[]{String.valueOf(projectId)}, null,
				null, null);
		cursor.moveToFirst();
		if(cursor.getCount()>0)
		{
			
			cursor.moveToFirst();
			do{
				user.conferenceId = cursor.getString(cursor.getColumnIndex("_CONFID"));
				user.userName = cursor.getString(cursor.getColumnIndex("_USERNAME"));
				user.passWord = cursor.getString(cursor.getColumnIndex("_PASSWORD"));
			}while(cursor.moveToNext());

		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		
		return user;
		
	}
	
	/**
	 * Sets the update flag for the conference. getConferences and getConference read only the
	 * value 1 as true.
	 */
	public void isUpdate(String projectId, int value)
	{
		ContentValues values = new ContentValues();
		values.put("_UPDATE", value);
		
		db.update("CONFERENCE", values, "_CONFID=?", new String[]{String.valueOf(projectId)});
	}

	/**
	 * Returns true when one or more rows carry this id, and false when none do.
	 */
	public Boolean isConferenceExists(String projectId) {
		Cursor cursor = db.query("CONFERENCE", new String[]{"*"},
				"_CONFID=?", new String[]{String.valueOf(projectId)}, null, null,
				null);
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		if(count>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Inserts without checking for an existing row, so a repeated id produces duplicate rows.
	 * _UPDATE starts at 0, which reads back as false.
	 */
	public void addConference(Integer version, String projectID, String confName, String confDate, String confLoc)
	{
		
		ContentValues value = new ContentValues();
		value.put("_CONFID", projectID);
		value.put("_CONFNAME", confName);
		value.put("_CONFDATE", confDate);
		value.put("_CONFLOC", confLoc);
		value.put("_VERSION", version);
		value.put("_UPDATE", 0);
		db.insert("CONFERENCE", null, value);	
		

	}
	
	public ArrayList<conference> getConferences()
	{
		ArrayList<conference> conferences = new ArrayList<conference>();
		Cursor cursor = db.query("CONFERENCE", new String[]{"*"},null, null, null,
				null, null);
		cursor.moveToFirst();
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			do{
				conference conf = new conference();
				conf.version 	= cursor.getInt(cursor.getColumnIndex("_VERSION"));
				conf.projectId 	= cursor.getString(cursor.getColumnIndex("_CONFID"));
				// Any stored value other than 1, including 0, gives false.
				conf.isUpdate  	= cursor.getInt(cursor.getColumnIndex("_UPDATE")) == 1;
				conf.shortName  = cursor.getString(cursor.getColumnIndex("_CONFNAME"));
				conf.dates  	= cursor.getString(cursor.getColumnIndex("_CONFDATE"));
				conf.place  	= cursor.getString(cursor.getColumnIndex("_CONFLOC"));
				
				conferences.add(conf);
			}while(cursor.moveToNext());

		}		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return conferences;
	}
	
	/**
	 * Leaves _UPDATE unchanged. No row is created when the id is absent.
	 */
	public void updateConference(Integer version, String projectId, String confName, String confDate, String confLoc)
	{
		ContentValues values = new ContentValues();
		values.put("_VERSION", version);
		values.put("_CONFNAME", confName);
		values.put("_CONFDATE", confDate);
		values.put("_CONFLOC", confLoc);
		
		db.update("CONFERENCE", values, "_CONFID=?", new String[]{String.valueOf(projectId)});
	}
	
	public void deleteConference(String projectID)
	{
		// Removes only the CONFERENCE row. Agenda rows are removed by removeConference, and LOGIN
		// rows by deleteUser.
		db.delete("CONFERENCE", "_CONFID=?", new String[]{String.valueOf(projectID)});
	}
	
	public conference getConference(String projectId)
	{
		conference conf = new conference();
		// Like getUser, a missing id yields an empty conference object, and with duplicates the
		// last row wins.
		Cursor cursor = db.query("CONFERENCE", new String[]{"*"},
				"_CONFID=?", new String[]{String.valueOf(projectId)}, null, null,
				null);
		cursor.moveToFirst();
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			do{
				conf.version 	= cursor.getInt(cursor.getColumnIndex("_VERSION"));
				conf.projectId 	= cursor.getString(cursor.getColumnIndex("_CONFID"));
				conf.isUpdate  	= cursor.getInt(cursor.getColumnIndex("_UPDATE")) == 1;
				conf.shortName  = cursor.getString(cursor.getColumnIndex("_CONFNAME"));
				conf.dates  	= cursor.getString(cursor.getColumnIndex("_CONFDATE"));
				conf.place  	= cursor.getString(cursor.getColumnIndex("_CONFLOC"));
				
			}while(cursor.moveToNext());

		}		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		
		return conf;
		
	}
	
	/**
	 * Every element must be a sessionpaper, or the cast throws ClassCastException. Pairs already
	 * stored are skipped.
	 */
	public void addSession(ArrayList<Object> presentations, Integer sessionID, String projectID)
	{
		
		if(presentations.size()>0)
		{
			for( Object ob : presentations)
			{
				sessionpaper pres = (sessionpaper)ob;
				if(!isPresentationExists(pres.pressId, sessionID, projectID))
				{
					ContentValues value = new ContentValues();
					value.put("_PRESENTATION", pres.pressId);
					value.put("_SESSION", sessionID);
					value.put("_CONFERENCE", projectID);							
					db.insert("Agenda", null, value);		
				}
			}	
		}
		else
		{
			// a session without presentations is stored with presentation id 0
			ContentValues value = new ContentValues();
			value.put("_PRESENTATION", 0);
			value.put("_SESSION", sessionID);
			value.put("_CONFERENCE", projectID);							
			db.insert("Agenda", null, value);		
		}
	}
	
	public void addPresentation(Integer presentationID,Integer sessionID, String projectID)
	{
		if(!isPresentationExists(presentationID, sessionID, projectID))
		{
			ContentValues value = new ContentValues();
			value.put("_PRESENTATION", presentationID);
			value.put("_SESSION", sessionID);
			value.put("_CONFERENCE", projectID);							
			db.insert("Agenda", null, value);		
		}
	}
	
	public void removeSession(Integer sessionID, String projectId)
	{
		// The numeric ids are concatenated into the clause, while the conference id is passed as a
		// bound argument.
		db.delete("Agenda", "_SESSION=" + sessionID + " AND _CONFERENCE=?", new String[]{String.valueOf(projectId)});
	}
	
	public void removePresentation(Integer presentationID,Integer sessionID,String projectId)
	{
		db.delete("Agenda", "_PRESENTATION=" + presentationID + " AND _CONFERENCE=? AND _SESSION=" + sessionID, new String[]{String.valueOf(projectId)});
	}
	
	public void removeConference(String projectID)
	{
		db.delete("Agenda", "_CONFERENCE=?", new String[]{String.valueOf(projectID)});
	}
	
	/**
	 * The count includes the placeholder row, so a session added with no presentations counts as
	 * 1.
	 */
	public Integer getPresentationsCountBySession(Integer sessionID, String projectId)
	{
		Integer count =0;
		Cursor cursor = db.query("Agenda", new String[]{"*"},
				"_SESSION=" + sessionID + " AND _CONFERENCE=?", new String[]{String.valueOf(projectId)}, null,
				null, null);
		cursor.moveToFirst();
		count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	/**
	 * The returned ids may include 0 when the session was stored with no presentations.
	 */
	public ArrayList<Integer> getPresentationsBySession(Integer sessionID, String projectId)
	{
		ArrayList<Integer> presentations= new ArrayList<Integer>();
		Integer presentation;
		Cursor cursor = db.query("Agenda", new String[]{"*"},
				"_SESSION=" + sessionID + " AND _CONFERENCE=?", new String[]{String.valueOf(projectId)}, null,
				null, null);
		cursor.moveToFirst();
		if(cursor.getCount()>0)
		{			
			cursor.moveToFirst();
			do{
				presentation = cursor.getInt(cursor.getColumnIndex("_PRESENTATION"));
				presentations.add(presentation);
			}while(cursor.moveToNext());

		}
		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return presentations;
	}
	
	public ArrayList<Agenda> getAgendaByConference(String projectId)
	{
		ArrayList<Agenda> agendas = new ArrayList<Agenda>();
		ArrayList<Agenda> agendaSessions = new ArrayList<Agenda>();
		// Rows are split into real presentations and placeholder sessions, which are kept in
		// separate lists.
		Cursor cursor = db.query("Agenda", new String[]{"*"},
				"_CONFERENCE=?", new String[]{String.valueOf(projectId)}, null,
				null, null);
		cursor.moveToFirst();
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			do{
				Agenda agenda = new Agenda();
				agenda.presentationId = cursor.getInt(cursor.getColumnIndex("_PRESENTATION"));
				agenda.sessionId = cursor.getInt(cursor.getColumnIndex("_SESSION"));
				// bare session entries go after the presentations
				if(agenda.presentationId==0)
				{
					agendaSessions.add(agenda);
				}
				else
				{
				agendas.add(agenda);
				}
			}while(cursor.moveToNext());

		}		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		// Example: rows (5,S1), (0,S2), (7,S1) come back as 5/S1, 7/S1, then 0/S2, with the rows
		// inside each group kept in cursor order.
		agendas.addAll(agendaSessions);
		return agendas;
	}
	
	/**
	 * Matches the exact presentation, session and conference triple. addSession and
	 * addPresentation use it to avoid duplicate pairs.
	 */
	public boolean isPresentationExists(Integer presentationID,Integer sessionID, String projectId)
	{
		boolean val = false;
		Cursor cursor = db.query("Agenda", new String[]{"*"},
				"_PRESENTATION=" + presentationID + " AND _SESSION=" + sessionID + " AND _CONFERENCE=?", new String[]{String.valueOf(projectId)}, null,
				null, null);
		if(cursor.getCount()>0)
		{
			val = true;
		}
		cursor.close();
		return val;
	}
	
	
	/** NOTIFICATIONS **/
	public void addAlerts(Integer alertID, String projectId, String title)
	{
		// When the pair already exists, nothing is written, so the title of the stored alert is
		// not replaced.
		if(!isAlertsExists(alertID, projectId))
		{
			ContentValues value = new ContentValues();
			value.put("_ID", alertID);
			value.put("_CONFID", projectId);
			value.put("_TITLE", title);							
			db.insert("ALERTS", null, value);
		}
		
	}
	
	public boolean isAlertsExists(Integer ID, String projectId)
	{
		boolean val = false;
		Cursor cursor = db.query("ALERTS", new String[]{"*"}, "_ID=" + ID + " AND _CONFID=?", new String[]{String.valueOf(projectId)}, null,null, null,null);
		if(cursor.getCount()>0)
		{
			val = true;
		}
		cursor.close();
		return val;
	}
	
	/**
	 * Counts every stored alert for the conference, not only unread ones.
	 */
	public int alertsGetCount(String projectId)
	{
		Cursor cursor = db.query("ALERTS", new String[]{"*"}, "_CONFID=?", new String[]{String.valueOf(projectId)}, null,null, null,null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	/**
	 * Returns false when no row matches or the stored name is null or empty. Only the first
	 * matching row is read.
	 */
	public	boolean isUpdatedNameExist(String projectID)
	{
		boolean boolval = true;
		Cursor cursor = db.query("CONFERENCE", new String[]{"_CONFNAME"},
				"_CONFID=?", new String[]{String.valueOf(projectID)}, null, null,
				null,null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// With no rows the cursor has no current position, so the count check below avoids reading
		// a column.
		int colindex = cursor.getColumnIndex("_CONFNAME");
		String name = cursor.getCount() > 0 ? cursor.getString(colindex) : null;
		cursor.close();
		if(name == null || name.equals(""))
		{
			boolval = false;
		}
		return boolval;

	}
	
	/**
	 * Same as updateConference but leaves _VERSION and _UPDATE untouched.
	 */
	public void updateConfValues(String projectId, String confName, String confDate, String confLoc)
	{
		ContentValues values = new ContentValues();
		values.put("_CONFNAME", confName);
		values.put("_CONFDATE", confDate);
		values.put("_CONFLOC", confLoc);
			
		db.update("CONFERENCE", values, "_CONFID=?", new String[]{String.valueOf(projectId)});
	}

	
}

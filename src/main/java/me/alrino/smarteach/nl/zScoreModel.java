/*
 * Keeps quiz scores in a writable SQLite database opened through zScoreDatabase, using three
 * tables: Results1 for one group's counts and time, Results2 for score rows that are summed per id
 * and name, and Setup for a single direction value. The getAllOrdered methods return raw cursors,
 * and the getAllFormated methods read those cursors into string arrays or an int and then close
 * them. In SQL the percentage is 100 - SUM(err)*100 / SUM(all) in integer arithmetic, so 3 errors
 * out of 20 gives 85. Callers create a model, call its methods, then call close().
 */
package me.alrino.smarteach.nl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.Date;

public class zScoreModel implements BaseColumns
{
	public static final String TABLE_NAME1 = "Results1";
	public static final String TABLE_NAME2 = "Results2";
	public static final String TABLE_NAME3 = "Setup";	
	public static final String KEY_ID = "idfield";
	public static final String KEY_NAME = "namefield";
	public static final String KEY_err = "errfield";
	public static final String KEY_dir = "direct";
	public static final String KEY_ALL = "allfield";
	public static final String KEY_TIME = "time";

	/**
	 * Opened writable once in the constructor and shared by every query, insert and delete until
	 * close().
	 */
	protected final SQLiteDatabase database;

	public zScoreModel(Context context, String catalog)
	{
		SQLiteOpenHelper helper = new zScoreDatabase(context);
		database = helper.getWritableDatabase();
	}

	public Cursor getAllOrdered1(int groupId)
	{
		return database.query(TABLE_NAME1, null, KEY_ID+"="+groupId, null, null, null, "cast("+KEY_ID+" as number)");
	}

	public Cursor getAllOrdered2()
	{
		// Gives one row per (idfield, namefield) pair, with the lowest percentage first. When
		// SUM(allfield) is 0, SQLite's division by zero yields NULL for SUMPERC.
		return database.query(TABLE_NAME2, new String[] { "*", "SUM(allfield) as SUMALL, SUM(errfield) as SUMERR, 100-SUM(errfield)*100 / SUM(allfield) as SUMPERC" }, 
				null, null, KEY_ID+","+KEY_NAME, null, "100-SUM(errfield)*100 / SUM(allfield)");		
	}

	public Cursor getAllOrdered21()
	{
		// With no GROUP BY, SQLite returns exactly one row even when Results2 is empty. In that
		// case the SUM columns are NULL.
		return database.query(TABLE_NAME2, new String[] { "SUM(allfield) as SUMALL, SUM(errfield) as SUMERR, 100-SUM(errfield)*100 / SUM(allfield) as SUMPERC" }, 
				null, null, null, null, "100-SUM(errfield)*100 / SUM(allfield)");		
	}
	
	public Cursor getAllOrdered3()
	{
		// Sorts newest first by _ID, so getAllFormated3 reads the most recent direction.
		return database.query(TABLE_NAME3, null, null, null, null, null, BaseColumns._ID + " DESC");
	}

	public String[] getAllFormated1(int groupId)
	{
		Cursor cursor = getAllOrdered1(groupId);
		String[] result = new String[5];

		// Each matching row overwrites result, so the last row wins. With no rows, all five
		// entries stay null.
		for(int i = 0; i < cursor.getCount() && cursor.moveToPosition(i); i++)
			{
				result[0] = cursor.getString(cursor.getColumnIndex(KEY_ID));
				result[1] = cursor.getString(cursor.getColumnIndex(KEY_NAME));
				result[2] = cursor.getString(cursor.getColumnIndex(KEY_ALL));
				result[3] = cursor.getString(cursor.getColumnIndex(KEY_err));
				// The score is computed only when the try count is positive, using integer
				// division. For example, all 20 and err 3 give 100 - 300/20 = 85.
				result[4] = "" + (cursor.getInt(cursor.getColumnIndex(KEY_ALL)) > 0 ?  100 - cursor.getInt(cursor.getColumnIndex(KEY_err))*100/cursor.getInt(cursor.getColumnIndex(KEY_ALL)) : 0 );
			}
		cursor.close();

		return result;
	}

	public String[] getAllFormated21()
	{
		Cursor cursor = getAllOrdered21();
		String[] result = new String[5];

		for(int i = 0; i < cursor.getCount() && cursor.moveToPosition(i); i++)
			{
				// The fixed id -2 and name "ALL" mark this row as the total across every group.
				result[0] = "-2";
				result[1] = "ALL";
				result[2] = cursor.getString(cursor.getColumnIndex("SUMALL"));
				result[3] = cursor.getString(cursor.getColumnIndex("SUMERR"));
				result[4] = cursor.getString(cursor.getColumnIndex("SUMPERC"));
			}
		cursor.close();
		
		return result;
	}

	public String[][] getAllFormated2()
	{
		Cursor cursor = getAllOrdered2();
		// Sized to the row count, so an empty Results2 gives a zero-length array.
		String[][] result = new String[cursor.getCount()][5];

		for(int i = 0; i < cursor.getCount() && cursor.moveToPosition(i); i++)
			{
				result[i][0] = cursor.getString(cursor.getColumnIndex(KEY_ID));
				result[i][1] = cursor.getString(cursor.getColumnIndex(KEY_NAME));
				result[i][2] = cursor.getString(cursor.getColumnIndex("SUMALL"));
				result[i][3] = cursor.getString(cursor.getColumnIndex("SUMERR"));
				result[i][4] = cursor.getString(cursor.getColumnIndex("SUMPERC"));
			}
		cursor.close();

		return result;
	}

	public int getAllFormated3()
	{
		Cursor cursor = getAllOrdered3();

		// On an empty cursor moveToFirst fails, but the count check below keeps it from being
		// read, and 0 is returned.
		cursor.moveToFirst();		
		int dir = 0;
		if (cursor.getCount()>0)
			dir = cursor.getInt(cursor.getColumnIndex(KEY_dir));	
		cursor.close();

		return dir;
	}

	public void add1(int groupId, String name, int allc, int errc)
	{
		ContentValues values = new ContentValues();

		values.put(KEY_ID, groupId);
		values.put(KEY_NAME, name);
		values.put(KEY_err, errc);
		values.put(KEY_ALL, allc);
		// The time is stored as a locale-formatted text string, not as a number.
		values.put(KEY_TIME, "" + new Date().toLocaleString());

		// Any row that conflicts with a uniqueness rule of Results1 is replaced by this one.
		database.insertWithOnConflict(TABLE_NAME1, null, values, SQLiteDatabase.CONFLICT_REPLACE );
	}
	
	public void add1i(int groupId, String name)
	{
		ContentValues values = new ContentValues();

		values.put(KEY_ID, groupId);
		values.put(KEY_NAME, name);

		// Unlike add1, this keeps any conflicting row as it is, so existing counts are not reset.
		// Only the id and name are set.
		database.insertWithOnConflict(TABLE_NAME1, null, values, SQLiteDatabase.CONFLICT_IGNORE );
	}

	public void add2(int groupId, String name, int allc, int errc)
	{
		ContentValues values = new ContentValues();

		values.put(KEY_ID, groupId); 
		values.put(KEY_NAME, name);
		values.put(KEY_err, errc);
		values.put(KEY_ALL, allc);

		// A plain insert, so each call adds one row that getAllOrdered2 sums with the others.
		database.insert(TABLE_NAME2, null, values);
	}
	
	public void add3(int dir)
	{
		ContentValues values = new ContentValues();

		values.put(KEY_dir, dir); 

		database.insert(TABLE_NAME3, null, values);
	}

	public void remove1(int groupId)
	{
		database.delete(TABLE_NAME1, KEY_ID+"="+groupId, null);	
	}

	public void remove2()
	{
		// The condition _ID <> -1 matches each row whose _ID is not -1, which clears the table.
		database.delete(TABLE_NAME2, BaseColumns._ID + " <> -1", null);
	}

	public void remove3()
	{
		database.delete(TABLE_NAME3, BaseColumns._ID + " <> -1", null);
	}

	public void update3(int dir)
	{
		ContentValues values = new ContentValues();

		values.put(KEY_dir, dir);
		// Deleting before inserting keeps Setup down to one row.
		database.delete(TABLE_NAME3, BaseColumns._ID + " <> -1", null);
		database.insert(TABLE_NAME3, null, values);	
	}

	public void close()
	{
		// The isOpen check lets close() be called twice without failing.
		if (database.isOpen())
			database.close();
	}
}

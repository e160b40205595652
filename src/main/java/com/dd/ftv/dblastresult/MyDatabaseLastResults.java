/*
 * Stores rows with an integer id and two text columns in one SQLite table, which the inner
 * SQLiteOpenHelper creates when the database file is first made. The constructor only builds the
 * helper. open() must run before any insert, query or delete, because they all use the database it
 * sets. close() closes the helper.
 */
package com.dd.ftv.dblastresult;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDatabaseLastResults
{
	public static final String MY_DB2="testdb3";
	public static final String Table_Name="emp";
	public static final String KEY_ID="_id";
	public static final String KEY_PARTENZA="ename";
	public static final String KEY_ARRIVO="elocation";
	public static final int DB_Version=3;
	SQLiteDatabase sdb;
	Context myCon;
	MyHelper mh;
	public MyDatabaseLastResults(Context c)
	{
		myCon=c;
		mh=new MyHelper(myCon,MY_DB2,null,1);
	}
	public void open()
	{
		sdb=mh.getWritableDatabase();
	}
	public void close()
	{
		mh.close();
	}
	public void resultInsert(ContentValues cv)
	{
		sdb.insert(Table_Name,null,cv);
	}
	public Cursor getResults()
	{
		Cursor c=sdb.query(Table_Name, null, null, null, null, null, null);
		return c;
	}
	public int deleteAll()
	{
		return sdb.delete(Table_Name, null, null);
	}
	public void delete_byID(long id)
	{
		// The long id is joined into the clause as text, so id 7 gives _id=7; an id with no
		// matching row deletes nothing.
		sdb.delete(Table_Name, KEY_ID+"="+id, null);
	}
	public class MyHelper extends SQLiteOpenHelper
	{

		public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table "+Table_Name+"("+KEY_ID+" integer primary key, "+KEY_PARTENZA+" text,"+KEY_ARRIVO+" text"+");");
			Log.d("2", "Table Created");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);

		}

	}
}

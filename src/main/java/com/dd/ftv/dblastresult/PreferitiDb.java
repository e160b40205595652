/*
 * Stores rows with an integer id and three text columns in one SQLite table of its own database
 * file, managed by an inner SQLiteOpenHelper built at schema version 2. open() must be called
 * before inserting, querying or deleting, because those use the database it sets. getPref returns
 * all rows with no filter, and deleteAll returns how many rows it removed.
 */
package com.dd.ftv.dblastresult;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PreferitiDb
{
	public static final String MY_PREFDB="preferitiDB";
	public static final String Table_Name="preferiti";
	public static final String KEY_FID="_id";
	public static final String KEY_FERMATA_PARTENZA="fpartenza";
	public static final String KEY_FERMATA_DATA="fdata";
	public static final String KEY_FERMATA_ARRIVO="farrivo";
	public static final int DB_Version=5;
	SQLiteDatabase sqldb;
	Context context;
	MyHelper helper;
	public PreferitiDb(Context c )
	{
		context=c;
		helper=new MyHelper(context,MY_PREFDB,null,2);
	}
	public void open()
	{
		sqldb=helper.getWritableDatabase();
	}
	public void close()
	{
		helper.close();
	}
	public void prefInsert(ContentValues ct)
	{
		sqldb.insert(Table_Name,null,ct);
	}
	public Cursor getPref()
	{
		Cursor c=sqldb.query(Table_Name, null, null, null, null, null, null);
		return c;
	}
	public int deleteAll()
	{
		return sqldb.delete(Table_Name, null, null);
	}
	public void delete_byID(long fid)
	{
		sqldb.delete(Table_Name, KEY_FID+"="+fid, null);
	}
	public class MyHelper extends SQLiteOpenHelper
	{

		public MyHelper(Context context,String name,SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Declaring _id as integer primary key makes it the rowid, so SQLite fills it in when
			// the inserted ContentValues lacks it, and delete_byID can address each row.
			db.execSQL("create table "+Table_Name+"("+KEY_FID+" "+"integer primary key, "+KEY_FERMATA_PARTENZA+" text,"+KEY_FERMATA_DATA+" text,"+KEY_FERMATA_ARRIVO+" text"+");");
			Log.d("2", "Table Created");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The table of an older version is dropped and made anew.
			db.execSQL("drop table if exists "+Table_Name);
			// Recreating the table right after the drop gives the current schema, so every stored
			// row is lost on upgrade.
			onCreate(db);

		}

	}
}

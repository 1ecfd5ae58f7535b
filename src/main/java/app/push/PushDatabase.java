/*
 * Holds the SQLite store used to spot duplicate pushes. PushDbHelper creates a database named
 * "push" at version 1 with a message table and a gcm table. PushService opens it through dbHelper
 * and keeps the open handle in the static database field, which all instances share. The wrapper
 * itself only keeps the context.
 */
package app.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDatabase {
    public final Context context;
	public PushDbHelper dbHelper;
    public static SQLiteDatabase database;

    public static class PushDbHelper extends SQLiteOpenHelper {

        public PushDbHelper(Context context) {
            super(context, "push", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            
            db.execSQL("create table message ("
        			+ "_id integer primary key autoincrement, "
        			+ "id text , title text, message text, type text, url text, readyn text, date text);");
            db.execSQL("create table gcm ("
    			+ "_id integer primary key autoincrement, "
    			+ "id text , date text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	// An upgrade drops every table before recreating them, so recorded message ids are
        	// lost and messages that were already seen can be shown again.
        	db.execSQL("DROP TABLE IF EXISTS notes");
            db.execSQL("DROP TABLE IF EXISTS message");
            db.execSQL("DROP TABLE IF EXISTS gcm");
            onCreate(db);
        }
    }

    public PushDatabase(Context context) {
        this.context = context;
    }
}

/*
 * Creates and opens the "grammar.db" SQLite file at schema version 1. onCreate runs only when the
 * file does not exist yet and creates three tables. Results1 allows one row per idfield value,
 * Results2 allows repeated ids, and Setup holds a single integer column named direct.
 */
package me.alrino.smarteach.nl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class zScoreDatabase extends SQLiteOpenHelper {
    public zScoreDatabase(Context context) {
        super(context, "grammar.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("Create database: Results1");
        // The unique constraint on idfield makes an insert with an existing id fail instead of
        // adding a second row.
        db.execSQL("create table Results1 (_id INTEGER PRIMARY KEY AUTOINCREMENT,idfield TEXT not null unique,namefield TEXT,allfield TEXT,errfield TEXT,time TEXT);");
        System.out.println("Create database: Results2");
        db.execSQL("create table Results2 (_id INTEGER PRIMARY KEY AUTOINCREMENT,idfield TEXT,namefield TEXT,allfield TEXT,errfield TEXT,time TEXT);");
        System.out.println("Create database: Setup");
        db.execSQL("create table Setup (_id INTEGER PRIMARY KEY AUTOINCREMENT,direct INTEGER);");        }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Opens the version-1 SQLite file and creates the temperature table on first use.
 */
package com.belrerel.radiator.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "sanre.db",null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists tb_temperature (pid integer primary key,ltemp varchar(20),ntemp varchar(20),htemp varchar(20),updatetime long) ");		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because creation uses "if not exists", an upgrade keeps the existing table and its rows
		// unchanged.
		onCreate(db);		
	}

}

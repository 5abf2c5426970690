/*
 * Lazily shares one helper and one writable database across all instances through static fields.
 * Constructing a manager or calling initDatabase opens them.
 */
package com.belrerel.radiator.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.belrerel.radiator.common.application.MyApplication;

public class DatabaseManager {
	
	protected static DatabaseHelper helper;
	
	protected static SQLiteDatabase database;
	
	public DatabaseManager(){
		
		initDatabase();
		
	}
	
	public static void initDatabase(){
		
		if(helper==null){
			
			// Requires MyApplication.onCreate to have run, since its static instance is the
			// context.
			helper=new DatabaseHelper(MyApplication.getInstance());
			
		}
		
		if(database==null&&helper!=null){
			
			database=helper.getWritableDatabase();
			
		}		
	}
	
	
	
	

}

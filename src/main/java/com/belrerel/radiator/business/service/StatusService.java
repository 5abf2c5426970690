/*
 * Singleton over DatabaseManager's database that appends temperature readings (low, current and
 * high) to tb_temperature, stamped with the current time in milliseconds, and reads back the
 * newest row. setConfig only inserts, so earlier rows stay in the table.
 */
package com.belrerel.radiator.business.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.common.db.DatabaseManager;

/**
 * 温度记录的存取（sanre.db 的 tb_temperature 表）
 */
public class StatusService extends DatabaseManager {

	private static StatusService instance;

	public static StatusService getInstance() {
		if (instance == null)
			instance = new StatusService();
		return instance;
	}

	/**
	 * 保存一条温度记录，更新时间为当前时间
	 */
	public void setConfig(TempRecord config) {
		ContentValues values = new ContentValues();
		values.put("ltemp", config.getLow());
		values.put("ntemp", config.getTemp());
		values.put("htemp", config.getHigh());
		values.put("updatetime", System.currentTimeMillis());
		database.insert("tb_temperature", null, values);
	}

	/**
	 * 取最新的一条温度记录，没有时返回空记录
	 */
	public TempRecord getConfig() {
		TempRecord config = new TempRecord();
		// Newest by updatetime; two rows saved in the same millisecond are split by the higher
		// pid, and "1" limits the result to one row.
		Cursor cursor = database.query("tb_temperature", new String[] { "ltemp", "ntemp", "htemp", "updatetime" }, null, null, null, null, "updatetime desc, pid desc", "1");
		// On an empty table the record keeps the values TempRecord starts with.
		if (cursor.moveToFirst()) {
			config.setLow(cursor.getString(0));
			config.setTemp(cursor.getString(1));
			config.setHigh(cursor.getString(2));
			config.setTime(cursor.getLong(3));
		}
		cursor.close();
		return config;
	}
}

/*
 * A plain holder for one temperature snapshot: the reading with its low and high bounds as text,
 * plus a millisecond time, kept in public fields with matching accessors.
 */
package com.belrerel.radiator.business.bean;

public class TempRecord {
	public String temp, low, high;
	public long time;

	public long getTime() {
		return this.time;
	}

	public String getLow() {
		return this.low;
	}

	public void setTime(long l) {
		this.time = l;
	}

	public void setLow(String s) {
		this.low = s;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}
}

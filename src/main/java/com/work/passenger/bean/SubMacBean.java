/*
 * Carries a dMac value with a time and date, set only through the constructor.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class SubMacBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public int id;
	public String dMac;
	public long time;
	public String date;

	public SubMacBean(String dMac, long time, String date) {
		this.dMac = dMac;
		this.time = time;
		this.date = date;
	}

	/**
	 * Empty: JSON input is ignored and id stays 0.
	 */
	@Override
	public void getDataBase(JSONObject json) {
	}
}

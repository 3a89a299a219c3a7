/*
 * Base for serializable beans that fill their public fields from a JSONObject through getDataBase.
 */
package com.work.passenger.bean;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class AppBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void getDataBase(JSONObject json);
}

/*
 * Gives WiFiAdapter a context-first constructor. It swaps the arguments into WiFiAdapter's
 * list-then-context order and replaces a null list before the superclass receives it.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFiAdapter with the new screens' argument order; a null scan result shows an empty list.
 */
public class NewWifiAdapter extends WiFiAdapter {

	public NewWifiAdapter(Context context, List<ScanResult> list) {
		super(list == null ? new ArrayList<ScanResult>() : list, context);
	}
}

/*
 * Shares integer constants and a folder name: page fragment indexes, the storage folder, and
 * request codes for camera and album results. FindFragment and AppRecommendFragment both use index
 * 2.
 */
package com.work.passenger.utils;

public class ConstantValues {

	/** 各页面Fragment的索引*/
	public static final int QuickFragment=-2,ActivityFragment=-1,InternetFragment=0
			,ShoppingFragment=1,FindFragment=2,AppRecommendFragment=2,PraiseFragment=3,PersonFragment=4;
	
	
	public static final String Folder = "passenger";
	
	public static final String PATH = Folder;
	
	public static final int TakePoto = 10001;

	public static final int PotoAlbum = 10002;
	
}

/*
 * Routes platform calls from Lua, which are identified by integer callback handles, to one
 * PlatformListener held in a static field. setPlatformListener must be called before any other
 * method, because each method reads that field after checkPlatformListener. Methods that take a
 * luaCallbackFunction store it on the listener before starting the action, so the listener already
 * holds the handle when it reports back.
 */
package com.minevik.games;

import com.minevik.games.listener.PlatformListener;

public class PlatformAdapter {
	/**
	 * Single listener that every call is forwarded to. Replacing it affects all later calls.
	 */
	private static PlatformListener _platformPay = null;

	public static void setPlatformListener(PlatformListener platformpay) {
		_platformPay = platformpay;
	}

	/**
	 * Reports a missing listener by printing a stack trace. It throws nothing to the caller.
	 */
	private static void checkPlatformListener() {
		if (_platformPay == null) {
			try {
				throw new Exception("_platformPay == null");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The handle is stored before platformInit so that init results can reach it.
	 */
	public static void setInitListener(int luaCallbackFunction) {
		checkPlatformListener();
		_platformPay.setLuaInitFunc(luaCallbackFunction);
		_platformPay.platformInit();
	}

	/**
	 * Only records the handle, and the login itself starts with login().
	 */
	public static void setLoginListener(int luaCallbackFunction) {
		checkPlatformListener();
		_platformPay.setLuaLoginFunc(luaCallbackFunction);
	}

	public static void login(String param) {
		checkPlatformListener();
		_platformPay.Login(param);
	}

	public static void logout(String param) {
		checkPlatformListener();
		_platformPay.Logout(param);
	}

	public static void exit(int luaCallbackFunction) {
		checkPlatformListener();
		_platformPay.setLuaExitFunc(luaCallbackFunction);
		_platformPay.Exit();
	}
	
	public static boolean isMusicEnabled(){
		checkPlatformListener();
		return _platformPay.isMusicEnabled();
	}

	/**
	 * The Lua handle is stored first, then every pay field is forwarded unchanged.
	 */
	public static void pay(String appId, String UserId, int price, String name,
			String itemCode, int count, boolean canChange, String callbackInfo, int luaCallbackFunction) {
		checkPlatformListener();
		_platformPay.setLuaPayFunc(luaCallbackFunction);
		_platformPay.pay(appId, UserId, price, name, itemCode, count, canChange, callbackInfo);
	}

	public static void setRoleData(String id, String name, String
			level, String zoneId, String zoneName) {
		checkPlatformListener();
		
		_platformPay.setRoleData(id, name, level, zoneId, zoneName);
	}

	public static void setDataInt(String name , int value) {
		checkPlatformListener();
		_platformPay.setDataInt(name,value);
	}

	public static void setDataBoolean(String name , boolean value) {
		checkPlatformListener();
		_platformPay.setDataBoolean(name,value);
	}

	public static void setDataString(String name , String value) {
		checkPlatformListener();
		_platformPay.setDataString(name,value);
	}

	public static void setDataFloat(String name , float value) {
		checkPlatformListener();
		_platformPay.setDataFloat(name,value);
	}

	/**
	 * Passes the handle and the parameter string straight to the listener.
	 */
	public static void callLuaFunction(int luaCallbackFunction, String parms) {
		checkPlatformListener();
		_platformPay.callLuaFunction(luaCallbackFunction, parms);
	}
}

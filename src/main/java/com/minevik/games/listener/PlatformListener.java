/*
 * Declares the calls that PlatformAdapter forwards from Lua to the platform side. The setLua*
 * methods store integer Lua function handles. The later calls report their outcome only by calling
 * those handles through callLuaFunction, not through return values; isMusicEnabled is the one
 * exception.
 */
package com.minevik.games.listener;

/** The store platform that PlatformAdapter hands the Lua side's calls to. */
public interface PlatformListener {
	void setLuaInitFunc(int luaCallbackFunction);
	void setLuaLoginFunc(int luaCallbackFunction);
	void setLuaExitFunc(int luaCallbackFunction);
	void setLuaPayFunc(int luaCallbackFunction);
	void platformInit();
	void Login(String param);
	void Logout(String param);
	void Exit();
	boolean isMusicEnabled();
	void pay(String appId, String UserId, int price, String name,
			String itemCode, int count, boolean canChange, String callbackInfo);
	void setRoleData(String id, String name, String level, String zoneId, String zoneName);
	void setDataInt(String name, int value);
	void setDataBoolean(String name, boolean value);
	void setDataString(String name, String value);
	void setDataFloat(String name, float value);
	void callLuaFunction(int luaCallbackFunction, String parms);
}

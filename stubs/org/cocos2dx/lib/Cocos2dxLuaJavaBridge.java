/*
 * Logs each Lua call under tag "Lua".
 */
package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the engine's Lua bridge: no Lua runs here, so each call is logged under "Lua". */
public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Lua", luaFunctionId + " " + value);
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Lua", luaFunctionName + " " + value);
		return 0;
	}
}

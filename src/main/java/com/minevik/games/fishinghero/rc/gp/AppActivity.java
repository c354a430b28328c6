/*
 * Bridges the Lua game to the store SDK and to the picture picker. onCreate registers the activity
 * with PlatformAdapter and ImagePicker, which is what lets Lua calls and pick results reach it.
 * Lua first stores integer function handles through the setLua* methods. The platform calls then
 * answer by passing a string to the stored handle through Cocos2dxLuaJavaBridge. Reports go
 * straight to PlatformSdk as name and text pairs, and picked pictures go to the Lua global
 * onImagePicked.
 */
package com.minevik.games.fishinghero.rc.gp;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.minevik.ccimagepicker.ImagePicker;
import com.minevik.ccimagepicker.ImagePickerCallBack;
import com.minevik.games.PlatformAdapter;
import com.minevik.games.listener.PlatformListener;
import com.minevik.games.sdk.PlatformSdk;

import org.cocos2dx.lib.CCImagePicker;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/** The launcher activity: the Lua side's store platform and picture receiver. */
public class AppActivity extends Activity implements PlatformListener, ImagePickerCallBack {
	private final PlatformSdk sdk = new PlatformSdk();
	/**
	 * Each handle stays 0 until its setter runs; Logout reuses the login handle.
	 */
	private int luaInitFunc, luaLoginFunc, luaExitFunc, luaPayFunc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformAdapter.setPlatformListener(this);
		ImagePicker.getInstance().Init(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result goes to the picker plug-in, whatever its request code.
		CCImagePicker.onActivityResult(requestCode, resultCode, data);
	}

	public void setLuaInitFunc(int luaFunction) {
		luaInitFunc = luaFunction;
	}

	public void setLuaLoginFunc(int luaFunction) {
		luaLoginFunc = luaFunction;
	}

	public void setLuaExitFunc(int luaFunction) {
		luaExitFunc = luaFunction;
	}

	public void setLuaPayFunc(int luaFunction) {
		luaPayFunc = luaFunction;
	}

	public void platformInit() {
		callLuaFunction(luaInitFunc, sdk.init() ? "success" : "fail");
	}

	public void Login(String param) {
		// On success Lua gets back the name passed in, e.g. "alice"; otherwise it gets "fail".
		callLuaFunction(luaLoginFunc, sdk.login(param) ? param : "fail");
	}

	public void Logout(String param) {
		callLuaFunction(luaLoginFunc, "logout");
	}

	public void Exit() {
		callLuaFunction(luaExitFunc, "exit");
		// The exit message is sent before finish(), while the activity still runs.
		finish();
	}

	public boolean isMusicEnabled() {
		// Only normal ringer mode counts as enabled; silent and vibrate both give false.
		return getSystemService(AudioManager.class).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	public void pay(String appId, String UserId, int price, String name,
			String itemCode, int count, boolean canChange, String callbackInfo) {
		// Only itemCode, price and count reach the SDK; Lua gets result, item code and callback
		// info joined by commas, e.g. "fail,gold1,order9".
		callLuaFunction(luaPayFunc, (sdk.pay(itemCode, price, count) ? "success," : "fail,") + itemCode + "," + callbackInfo);
	}

	public void setRoleData(String id, String name, String level, String zoneId, String zoneName) {
		sdk.report("role", id + "," + name + "," + level + "," + zoneId + "," + zoneName);
	}

	public void setDataInt(String name, int value) {
		sdk.report(name, "" + value);
	}

	public void setDataBoolean(String name, boolean value) {
		sdk.report(name, "" + value);
	}

	public void setDataString(String name, String value) {
		sdk.report(name, value);
	}

	public void setDataFloat(String name, float value) {
		sdk.report(name, "" + value);
	}

	public void callLuaFunction(int luaFunction, String parms) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, parms);
	}

	public void onImagePicked(ImagePickerResult result, String fullPath, int w, int h) {
		// The result appears as its enum name, followed by the path, width and height, e.g.
		// "OK,<path>,100,50".
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onImagePicked",
				result + "," + fullPath + "," + w + "," + h);
	}
}

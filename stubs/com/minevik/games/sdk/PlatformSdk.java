/*
 * Gives fixed sign-in and billing answers; logs reports.
 */
package com.minevik.games.sdk;

import android.text.TextUtils;
import android.util.Log;

/** Stand-in for the store's sign-in and billing service: pay always answers unpaid; reports are logged. */
public class PlatformSdk {
	public boolean init() {
		return true;
	}

	public boolean login(String name) {
		return !TextUtils.isEmpty(name);
	}

	public boolean pay(String itemCode, int price, int count) {
		return false;
	}

	public void report(String name, String value) {
		Log.i("PlatformSdk", name + "=" + value);
	}
}

package com.garsalin.android.ccimagepicker;

public final class R {
	public static final class string{
		public static final int waiting =0x7f030004;
		public static final int ok =0x7f030002;
		public static final int cancel =0x7f030003;
	}
}

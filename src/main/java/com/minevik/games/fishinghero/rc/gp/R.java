package com.minevik.games.fishinghero.rc.gp;

public final class R {
    public static final class attr {

    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
	public static final class string {
		public static final int app_name = 0x7f030005;
		public static final int waiting = 0x7f030004;
		public static final int cancel = 0x7f030003;
		public static final int ok = 0x7f030002;
		public static final int input_finish_btn=0x7f030001;
		public static final int input_hint=0x7f030000;
	}
}

package point.games.riseoforion;

public final class R {
	public static final class attr {
	}

	public static final class dimen {
		public static final int padding_large = 0x7f050000;
		public static final int padding_medium = 0x7f050001;
		public static final int padding_small = 0x7f050002;
	}

	public static final class drawable {
		public static final int ic_action_search = 0x7f020000;
		public static final int ic_launcher = 0x7f020001;
	}

	public static final class id {
		public static final int btnOK = 0x7f090007;
		public static final int etAl = 0x7f090005;
		public static final int linearLayout1 = 0x7f090006;
		public static final int linearLayout5 = 0x7f090004;
		public static final int linearLayout6 = 0x7f090000;
		public static final int linearLayout7 = 0x7f090002;
		public static final int menu_settings = 0x7f090008;
		public static final int textError = 0x7f090003;
		public static final int textLayout = 0x7f090001;
	}

	public static final class layout {
		public static final int registr = 0x7f030000;
	}

	public static final class menu {
		public static final int activity_main = 0x7f080000;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int hello_world = 0x7f060001;
		public static final int menu_settings = 0x7f060002;
		public static final int title_activity_main = 0x7f060003;
	}

	public static final class style {
		public static final int AppTheme = 0x7f070000;
	}

	public static final class xml {
		public static final int stars = 0x7f040000;
	}
}

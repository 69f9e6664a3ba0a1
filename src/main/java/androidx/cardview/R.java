package androidx.cardview;

public final class R {
	public static final class attr {
	}

	public static final class color {
	}

	public static final class dimen {
	}

	public static final class style {
	}

	public static final class styleable {
		public static final int[] a = {
				16843071, 16843072, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739,
				2130968740, 2130968933, 2130968934, 2130968936, 2130968937, 2130968939,
		};
	}
}

package androidx.recyclerview;

public final class R {
	public static final class attr {
	}

	public static final class dimen {
	}

	public static final class id {
	}

	public static final class styleable {
		public static final int[] a = {
				16842948, 16842987, 16842993, 2130969101, 2130969102, 2130969103, 2130969104,
				2130969105, 2130969272, 2130969622, 2130969701, 2130969716,
		};
	}
}

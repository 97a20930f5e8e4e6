package androidx.recyclerview;

public final class R {

	private R() {}

	public static final class attr {

		private attr() {}
	}

	public static final class color {

		private color() {}
	}

	public static final class dimen {

		private dimen() {}
	}

	public static final class drawable {

		private drawable() {}
	}

	public static final class id {

		private id() {}
	}

	public static final class integer {

		private integer() {}
	}

	public static final class layout {

		private layout() {}
	}

	public static final class string {

		private string() {}
	}

	public static final class style {

		private style() {}
	}

	public static final class styleable {

		private styleable() {}
		public static final int[] a = {
				0x010100c4,0x010100eb,0x010100f1,0x7f040159,
				0x7f04015a,0x7f04015b,0x7f04015c,0x7f04015d,
				0x7f0401d5,0x7f0402b3,0x7f0402de,0x7f0402e4
		};
	}
}

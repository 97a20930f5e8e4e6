package com.pelrevel.android.pelrevel;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class array {
        private array() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class font {
        private font() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class menu {
        private menu() {
        }
    }

    public static final class mipmap {
        private mipmap() {
        }
    }

    public static final class plurals {
        private plurals() {
        }
    }

    public static final class raw {
        private raw() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] Capability;
        public static final int[] ColorStateListItem;
        public static final int[] CompoundButton;
        public static final int[] ConfigureWifi;
        public static final int[] Attrs_2130969335;
        public static final int[] ConstraintLayout_Layout;
        public static final int[] Attrs_2130969228;
        public static final int[] Attrs_2130968838;
        public static final int[] SafariSettings;
        public static final int[] Attrs_2130968989;
        public static final int[] Attrs_2130969240;
        public static final int[] Attrs_2130969005;
        public static final int[] Attrs_2130969246;
        public static final int[] Attrs_2130968975;
        public static final int[] Attrs_2130969332;
        public static final int[] BottomSheetBehavior_Layout;
        public static final int[] Attrs_2130969001;
        public static final int[] Attrs_2130968844;

        private styleable() {
        }

        static {
            int[] iArr = new int[]{2130968630, 2130968631, 2130968632};
            Capability = iArr;
            int[] iArr2 = new int[]{2130968633, 2130968634, 2130968635};
            ColorStateListItem = iArr2;
            int[] iArr3 = new int[]{2130969190};
            CompoundButton = iArr3;
            int[] iArr4 = new int[]{2130968948, 2130969112, 2130969113, 2130969189, 2130969238, 2130969302, 2130969412, 2130969485};
            ConfigureWifi = iArr4;
            int[] iArr5 = new int[]{2130969335};
            Attrs_2130969335 = iArr5;
            ConstraintLayout_Layout = new int[]{2130968623, 2130968686, 2130968687, 2130969006, 2130969192};
            Attrs_2130969228 = new int[]{2130969228, 2130969276, 2130969277, 2130969278};
            Attrs_2130968838 = new int[]{2130968838, 2130968840};
            SafariSettings = new int[]{2130969429};
            Attrs_2130968989 = new int[]{2130968989};
            Attrs_2130969240 = new int[]{2130969240, 2130969241, 2130969244, 2130969245, 2130969405};
            Attrs_2130969005 = new int[]{2130969005, 2130969285, 2130969432};
            Attrs_2130969246 = new int[]{2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252};
            Attrs_2130968975 = new int[]{2130968975, 2130968979, 2130969182};
            Attrs_2130969332 = new int[]{2130969332, 2130969333};
            BottomSheetBehavior_Layout = new int[]{2130968618, 2130969257};
            Attrs_2130969001 = new int[]{2130969001, 2130969309};
            Attrs_2130968844 = new int[]{2130968844};
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}

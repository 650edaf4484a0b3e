package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fastScrollEnabled = 2130968723;
        public static int fastScrollHorizontalThumbDrawable = 2130968724;
        public static int fastScrollHorizontalTrackDrawable = 2130968725;
        public static int fastScrollVerticalThumbDrawable = 2130968726;
        public static int fastScrollVerticalTrackDrawable = 2130968727;
        public static int layoutManager = 2130968762;
        public static int recyclerViewStyle = 2130968817;
        public static int reverseLayout = 2130968818;
        public static int spanCount = 2130968832;
        public static int stackFromEnd = 2130968838;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165279;
        public static int fastscroll_margin = 2131165280;
        public static int fastscroll_minimum_range = 2131165281;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165289;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165290;
        public static int item_touch_helper_swipe_escape_velocity = 2131165291;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131296455;

        private id() {
        }
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
        public static int[] RecyclerView = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968762, 2130968818, 2130968832, 2130968838};

        private styleable() {
        }
    }
}

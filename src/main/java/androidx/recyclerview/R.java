package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static int recyclerViewStyle = 2130904174;
        public static int fastScrollEnabled = 2130903654;
        public static int fastScrollVerticalThumbDrawable = 2130903657;
        public static int fastScrollVerticalTrackDrawable = 2130903658;
        public static int fastScrollHorizontalThumbDrawable = 2130903655;
        public static int fastScrollHorizontalTrackDrawable = 2130903656;
        public static int layoutManager = 2130903811;
        public static int spanCount = 2130904288;
        public static int reverseLayout = 2130904180;
        public static int stackFromEnd = 2130904320;

        private attr() {}
    }

    public static final class dimen {
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131099810;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131099811;
        public static int item_touch_helper_swipe_escape_velocity = 2131099812;
        public static int fastscroll_default_thickness = 2131099800;
        public static int fastscroll_margin = 2131099801;
        public static int fastscroll_minimum_range = 2131099802;

        private dimen() {}
    }

    public static final class styleable {
        public static int[] RecyclerView = new int[]{
                android.R.attr.orientation, android.R.attr.clipToPadding,
                android.R.attr.descendantFocusability, attr.fastScrollEnabled,
                attr.fastScrollHorizontalThumbDrawable, attr.fastScrollHorizontalTrackDrawable,
                attr.fastScrollVerticalThumbDrawable, attr.fastScrollVerticalTrackDrawable,
                attr.layoutManager, attr.reverseLayout, attr.spanCount, attr.stackFromEnd};
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131296535;

        private id() {}
    }
}

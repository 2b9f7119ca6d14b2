package com.cydenia.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int circleColor = 2130968666;
        public static final int progress = 2130968990;
        public static final int progressColor = 2130968993;
        public static final int progressTextColor = 2130968994;
        public static final int progressTextSize = 2130968995;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623966;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] CircleProgressView = {2130968666, 2130968990, 2130968993, 2130968994, 2130968995};
        public static final int CircleProgressView_circleColor = 0;
        public static final int CircleProgressView_progress = 1;
        public static final int CircleProgressView_progressColor = 2;
        public static final int CircleProgressView_progressTextColor = 3;
        public static final int CircleProgressView_progressTextSize = 4;

        private styleable() {
        }
    }
}

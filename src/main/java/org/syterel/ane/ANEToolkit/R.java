package org.syterel.ane.ANEToolkit;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int hello = 2131230745;
        public static final int app_name = 2131230733;
    }

    public static final class layout {
        private layout() {}

        public static final int main = 2131034117;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 2130903050;
    }
}

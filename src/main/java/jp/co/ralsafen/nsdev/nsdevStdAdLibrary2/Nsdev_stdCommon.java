package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Common helpers of the standard library: resources, numbers, strings and toasts.
 */
public class Nsdev_stdCommon {

    public static class NSDResource {
        // *****************************************
        // 色を取得する
        // *****************************************
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }

        // *****************************************
        // dp -> px (48 dp is 144 px at 3x)
        // *****************************************
        public static int convertDpToPx(Context context, int dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }

    public static class NSDNumeric {
        private static final Random random = new Random();

        // *****************************************
        // min..max (both inclusive); min when max < min
        // *****************************************
        public static int IntRandom(int min, int max) {
            if (max <= min) {
                return min;
            }
            return min + random.nextInt(max - min + 1);
        }

        // *****************************************
        // String->Int変換 (null or not a number gives 0)
        // *****************************************
        public static int ToInt(String s) {
            try {
                return Integer.parseInt(s.trim());
            } catch (Exception e) {
                return 0;
            }
        }

        // *****************************************
        // String->boolean変換 ("true" / "false", otherwise the default)
        // *****************************************
        public static boolean ToBoolean(String s, boolean bDefault) {
            if ("true".equals(s)) {
                return true;
            }
            if ("false".equals(s)) {
                return false;
            }
            return bDefault;
        }
    }

    public static class NSDStr {
        // null or "" (no trim: a space or a tab is a value)
        public static boolean isNull(String s) {
            return s == null || s.length() == 0;
        }

        public static boolean isEqual(String s1, String s2) {
            if (s1 == null) {
                return s2 == null;
            }
            return s1.equals(s2);
        }
    }

    public static class NSDToast {
        public static void dispToastMessage(Context context, int id, int duration) {
            Toast.makeText(context, id, duration).show();
        }

        public static void dispToastMessage(Context context, String msg, int duration) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}

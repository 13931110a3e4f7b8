/*
 * Stand-in for the push service SDK under the short names that YourAppClass uses. Push is a
 * service that is not rebuilt here: it keeps the settings it is given and logs the ids.
 */
package d.j;

import android.content.Context;
import android.util.Log;

public class g1 {
    /** The settings in force. */
    public static f_2 C = new f_2();

    /** Settings: a context, b and c handlers, g, i carry-over of the display option, j display. */
    public static class f_2 {
        public Context a;
        public l_2 b;
        public m c;
        public boolean g;
        public boolean i;
        public n j;
    }

    /** How a notification shows while the app is open. */
    public enum n { Notification }

    public interface l_2 {
    }

    public interface m {
    }

    public static f_2 d(Context context) {
        f_2 builder = new f_2();
        builder.a = context;
        return builder;
    }

    public static void a(Context context, String senderId, String appId) {
        Log.i("g1", "push for " + context.getPackageName() + ": sender id " + senderId + ", app id " + appId);
    }
}

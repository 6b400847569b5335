/*
 * Stand-in for the Toasty library (not served by any registry here): normal() makes a platform
 * Toast; the caller shows it.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}

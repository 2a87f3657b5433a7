// Stand-in for the maker's Toasty library, written from its callers in this project: a plain toast in place of its styling.
package com.solsarex.ksdevtoasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast success(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast error(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast info(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast warning(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast normal(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}

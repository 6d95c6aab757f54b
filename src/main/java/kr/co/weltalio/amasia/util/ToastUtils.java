/*
 * Shows a short toast with the toast_freepin_not_available string resource for the given context.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.widget.Toast;

import com.ncanvas.daytalk.R;

public class ToastUtils {
    public static void showFreePinUnavailable(Context context) {
        Toast.makeText(context, R.string.toast_freepin_not_available, Toast.LENGTH_SHORT).show();
    }
}

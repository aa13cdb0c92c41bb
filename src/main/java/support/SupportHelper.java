package support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.gartenia.android.arteffect_pro.R;

/**
 * Opens an email app to contact support.
 */
public class SupportHelper {
    /**
     * Starts an ACTION_SENDTO mailto: intent whose subject is the app name.
     */
    public static void open(Context context, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}

/*
 * Click handler for the settings screen, where kind selects the action. Kind 0 shares the app name
 * and its store link as plain text through the system share sheet, 1 shows the settings dialog,
 * and 2 hands off to the support helper. Any other value opens the policy URL from resources in a
 * viewer.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.karumi.dexter.R;

import dialogs.SettingsDialog;
import jp.gartenia.android.arteffect_pro.prisma.PolishSettingsActivity;
import support.SupportHelper;

public final class SettingsClickListener implements View.OnClickListener {
    public final PolishSettingsActivity activity;
    public final int kind;

    public SettingsClickListener(PolishSettingsActivity activity, int kind) {
        this.kind = kind; this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The store link is built from the running package name, so it follows whatever
                // package id the app is installed under.
                intent.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id="
                        + activity.getPackageName() + " \n");
                activity.startActivity(intent);
                break;
            }
            case 1:
            {
                new SettingsDialog(activity, false).show();
                break;
            }
            case 2:
            {
                SupportHelper.open(activity.getApplicationContext(), activity);
                break;
            }
            default:
                {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(activity.getString(jp.gartenia.android.arteffect_pro.R.string.policy_url))));
                    } catch (Exception e) {}
                    break;
                }
        }
    }
}

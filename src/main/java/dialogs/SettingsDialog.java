/*
 * Shows a dialog titled with the settings string whose whole content is one close button. The
 * caller decides whether back may cancel it.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import jp.gartenia.android.arteffect_pro.R;

/**
 * Plain settings dialog with one button that closes it.
 */
public class SettingsDialog extends Dialog {
    public SettingsDialog(Activity activity, boolean cancelable) {
        super(activity);
        setCancelable(cancelable);
        setTitle(R.string.settings);
        Button closeButton = new Button(activity);
        closeButton.setText(R.string.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button dismisses the dialog even when it was made uncancelable, because
                // setCancelable only governs back and outside touches.
                dismiss();
            }
        });
        setContentView(closeButton);
    }
}

/*
 * Reports a failed Dexter permission request to the user as a short toast on the home activity.
 * The kind value selects a branch, but both branches show the same message, so every kind behaves
 * alike.
 */
package app.screens;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import jp.gartenia.android.arteffect_pro.prisma.PolishHomeActivity;

public final class PermissionErrorToaster implements PermissionRequestErrorListener {
    public final PolishHomeActivity activity;
    public final int kind;

    public PermissionErrorToaster(PolishHomeActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onError(DexterError e) { switch (kind) {
        case 0:
            {
                Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
        {
            Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
        }
        break;
    }
    }
}

// Stand-in for the permission library's request: the check is handed to Dexter, which does this work.
package permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    public static class Builder {
        public final Context context;
        public PermissionListener listener;
        public ArrayList<String> permissions;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final Builder builder;

    public PermissionRequest(Builder builder, Object unused) {
        this.builder = builder;
    }

    /**
     * Asks for the builder's permissions: all granted calls onPermissionGranted, else
     * onPermissionDenied with the denied names. Posted to the main thread, so a request made from
     * another request's callback starts once Dexter has finished that one.
     */
    public void check() {
        new Handler(Looper.getMainLooper()).post(this::checkNow);
    }

    public void checkNow() {
        Dexter.withContext(builder.context).withPermissions(builder.permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    builder.listener.onPermissionGranted();
                    return;
                }
                ArrayList<String> denied = new ArrayList<>();
                for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
                    denied.add(response.getPermissionName());
                }
                builder.listener.onPermissionDenied(denied);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }
}

package app.screens;

import compat.BaseActivity;

public class PermissionAwareActivity extends BaseActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is read; an interrupted request delivers none.
        if (requestCode == 52 && grantResults.length > 0) {
            int grantResult = grantResults[0];
            String permission = permissions[0];
        }
    }
}

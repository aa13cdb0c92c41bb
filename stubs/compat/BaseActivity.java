// Stand-in for the compat library's BaseActivity, the base of PermissionAwareActivity.
package compat;

import appcompat.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}

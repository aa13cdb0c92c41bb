// Stand-in for the support library's AppCompatActivity: a framework Activity with getSupportActionBar().
package appcompat;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Wraps the framework action bar; null when the theme has none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}

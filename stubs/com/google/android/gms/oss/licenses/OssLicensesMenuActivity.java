// Stand-in for play-services-oss-licenses (not served by any registry):
// com.google.android.gms.oss.licenses.OssLicensesMenuActivity, a plain activity that takes the
// title set with setActivityTitle.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;

public class OssLicensesMenuActivity extends Activity {

    private static String activityTitle;

    /** Applies to the next activity created. */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The real activity lists the licenses; this one shows an empty screen.
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
    }
}

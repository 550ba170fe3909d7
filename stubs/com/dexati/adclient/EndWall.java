// Stand-in for the Dexati SDK's end-wall ad screen: a plain Activity.
package com.dexati.adclient;

import android.app.Activity;

public class EndWall extends Activity {
}

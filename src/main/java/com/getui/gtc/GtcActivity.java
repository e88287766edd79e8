/*
 * Host activity that forwards its configuration, menu, key, intent, permission and lifecycle
 * callbacks to the UICore singleton, mostly after the framework's own handling has run through
 * super; onCreate only calls super.
 */
package com.getui.gtc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.getui.gtc.ui.UICore;

public class GtcActivity extends Activity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UICore.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is shown only if UICore returns true; the default Activity menu handling is
        // never called.
        return UICore.getInstance().onActivityCreateOptionsMenu(this, menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UICore.getInstance().onActivityDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // UICore sees each key press first; returning true consumes it, otherwise the default
        // handling such as back navigation runs.
        if(UICore.getInstance().onActivityKeyDown(this,keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, including the one in onStart,
        // see this newest intent instead of the one that launched the activity.
        setIntent(intent);
        UICore.getInstance().onActivityNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UICore.getInstance().onActivityPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UICore.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UICore.getInstance().onActivityRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UICore.getInstance().onActivityResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UICore.getInstance().onActivityStart(this,getIntent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        UICore.getInstance().onActivityStop(this);
    }
}

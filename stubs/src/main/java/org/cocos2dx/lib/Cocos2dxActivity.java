// Stand-in for the cocos2d-x engine's Cocos2dxActivity: the engine (its GL view, renderer and
// native library) is not rebuilt here. A plain Activity base with the one member the game calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    // whether the engine keeps the navigation buttons shown; set before onCreate
    protected boolean mEnableVirtualButton = true;

    /**
     * Only stored here; nothing in this stub reads it.
     */
    public void setEnableVirtualButton(boolean value) {
        mEnableVirtualButton = value;
    }
}

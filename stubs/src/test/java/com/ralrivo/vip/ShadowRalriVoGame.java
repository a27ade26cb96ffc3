// Stand-in for the game's native half (the cocos2d-x C++ code, not part of this project): a
// Robolectric shadow of RalriVoGame whose nativeCall receives each reply, prints it and keeps it.
package com.ralrivo.vip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(RalriVoGame.class)
public class ShadowRalriVoGame extends ShadowActivity {
    /** Every reply so far, as "code: value". */
    public static final List<String> replies = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    public void nativeCall31238RalriVoVip908123(int code, String value) {
        replies.add(code + ": " + value);
        System.out.println("reply " + code + ": " + value);
    }
}

// Stand-in for the Unity engine's player activity, so that the plug-in compiles and runs without
// the engine. It adds nothing to Activity; the engine brings the real class, and the jar leaves
// this one out.
package com.unity3d.player;

import android.app.Activity;

/**
 * The body is empty, unlike Unity's class, which creates and shows the player view.
 */
public class UnityPlayerActivity extends Activity
{
}

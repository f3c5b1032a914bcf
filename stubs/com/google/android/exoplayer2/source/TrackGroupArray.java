// Stand-in for ExoPlayer 2.8's TrackGroupArray: only a parameter type of Player.EventListener
// here.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}

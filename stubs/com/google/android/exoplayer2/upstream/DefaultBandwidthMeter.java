// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter: MediaPlayer measures nothing it could
// report, so this only stands where the track selection factory expects a meter.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}

/*
 * Supplies seven fixed MP4 video addresses, which getVideos adds to a public static list and
 * returns.
 */
package com.belnomex.bevatv.ottplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerUtils {
    /**
     * Has a single constant, EXO_PLAYER.
     */
    public enum player {
        EXO_PLAYER
    }

    /**
     * Shared by all callers and empty until getVideos runs.
     */
    public static List<String> videos = new ArrayList<>();

    public static List<String> getVideos() {
        String[] urls = new String[] {
                "https://video-cdn.example/13c86e786a114ec49951bc070525f95f/h1080.mp4",
                "https://video-cdn.example/f39f9c9e56b04d14aa3e76c043092f49/h1080.mp4",
                "https://video-cdn.example/51fff9fbd7864ffea4f0662be036486b/h1080.mp4",
                "https://video-cdn.example/60e53ae63154467fa3fa85d3581b2990/h1080.mp4",
                "https://video-cdn.example/c7293857e1154bd4b917972e8140d11b/h1080.mp4",
                "https://video-cdn.example/748ace4e90aa42cfb06ac3abe335b56b/h1080.mp4",
                "https://video-cdn.example/8f4c7091259a46cc87c4d3ffef051c3c/h1080.mp4",
        };

        // Appends to the existing contents, then returns the shared list itself rather than a
        // copy.
        videos.addAll(Arrays.asList(urls));
        return videos;
    }
}

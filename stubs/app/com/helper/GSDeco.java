/*
 * Stand-in for the maker's encoded-file codec. No decoder is written: decMsg always throws, so the
 * loaders take their plain ".json" fallback.
 */
package com.helper;

public class GSDeco {

    public static String decMsg(String message) {
        throw new UnsupportedOperationException("encoded files are not decoded here");
    }
}

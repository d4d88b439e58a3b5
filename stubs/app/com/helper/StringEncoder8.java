/*
 * Stand-in for the maker's hidden-string codec. No decoder is written: decode gives the setting
 * songify.domain (a system property, the file server's base URL ending in "/"), or
 * http://localhost/, where nothing listens, when it is absent.
 */
package com.helper;

public class StringEncoder8 {

    public static String decode(String encoded) {
        return System.getProperty("songify.domain", "http://localhost/");
    }
}

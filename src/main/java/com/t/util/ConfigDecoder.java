package com.t.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server sends the SDK config as Base64 of its JSON text.
 */
public class ConfigDecoder {
    public static String decode(String config) {
        return new String(Base64.decode(config, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PayloadCodec {

    /**
     * The report payload as Base64 of its UTF-8 bytes; null for null.
     */
    public static String encode(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

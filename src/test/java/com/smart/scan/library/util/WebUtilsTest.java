/*
 * Checks WebUtils' query handling: parseParams decodes a query into a map, appendParams encodes
 * values and adds them after an existing query, and encodeParams rebuilds a raw query in encoded
 * form.
 */
package com.smart.scan.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

    @Test
    public void parseParamsDecodesTheQuery() {
        // "+" decodes to a space and the percent bytes to UTF-8 text; "flag" with no "=" maps to
        // an empty string; a URL with no query gives an empty map.
        HashMap<String, String> params = WebUtils.parseParams("https://h5.test/page?key_cmd=2&title=%E8%AE%B0%E8%B4%A6+app&flag");

        assertEquals("2", params.get("key_cmd"));
        assertEquals("记账 app", params.get("title"));
        assertEquals("", params.get("flag"));
        assertTrue(WebUtils.parseParams("https://h5.test/page").isEmpty());
    }

    @Test
    public void appendedParamsAreEncodedAndReadBack() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("url", "https://x.test/a?b=1&c=2");
        params.put("name", "记 账");

        String link = WebUtils.appendParams("keep://host/ar/activity/main?key_cmd=1", params);

        // Values are form-encoded, ":" "/" "?" "=" "&" as %XX and a space as "+", and added with
        // "&" because the link already has a query; order follows the LinkedHashMap.
        assertEquals("keep://host/ar/activity/main?key_cmd=1&url=https%3A%2F%2Fx.test%2Fa%3Fb%3D1%26c%3D2&name=%E8%AE%B0+%E8%B4%A6", link);
        assertEquals("https://x.test/a?b=1&c=2", WebUtils.getQueryParam(link, "url"));
        // A null map returns the link unchanged.
        assertEquals("keep://host/p", WebUtils.appendParams("keep://host/p", null));
    }

    @Test
    public void encodeParamsReplacesTheRawQuery() {
        String link = "https://h5.test/p?q=a b";

        // The raw space in "a b" comes back encoded as "+".
        assertEquals("https://h5.test/p?q=a+b", WebUtils.encodeParams(link, WebUtils.parseParams(link)));
    }
}

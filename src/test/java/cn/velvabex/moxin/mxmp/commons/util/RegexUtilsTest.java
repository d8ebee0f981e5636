/*
 * findFirstBetween returns the text between the first start delimiter and the next end delimiter.
 * It returns null when the start delimiter is absent or the input is empty.
 */
package cn.velvabex.moxin.mxmp.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RegexUtilsTest {

    @Test
    public void findsTheFirstTextBetweenDelimiters() {
        assertEquals("192.168.1.5", RegexUtils.findFirstBetween("http://192.168.1.5:8080/x", "http://", ":"));
        // With two matches, "a" comes back, not "b": only the first match is returned.
        assertEquals("a", RegexUtils.findFirstBetween("http://a:1 http://b:2", "http://", ":"));
        assertNull(RegexUtils.findFirstBetween("ws://host", "http://", ":"));
        assertNull(RegexUtils.findFirstBetween("", "http://", ":"));
    }
}

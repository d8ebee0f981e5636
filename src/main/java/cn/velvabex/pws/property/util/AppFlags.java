/*
 * Holds a private static flag, false at start, and an empty marker interface.
 */
package cn.velvabex.pws.property.util;

public class AppFlags {

    private static boolean flag = false;

    public interface Marker {}

}

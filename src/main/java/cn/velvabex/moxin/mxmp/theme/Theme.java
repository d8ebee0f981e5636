package cn.velvabex.moxin.mxmp.theme;

/**
 * The app's colour themes, stored by name under "app_theme".
 */
public enum Theme {
    Blue
}

/*
 * Declares the single-method callback that permission requests invoke once a request finishes.
 */
package cn.velvabex.moxin.mxmp.permission;

public interface PermissionCallback {
    void onGranted();
}

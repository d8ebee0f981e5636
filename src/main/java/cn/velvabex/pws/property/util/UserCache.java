/*
 * A single process-wide list of ResultCallback listeners. Screens add themselves and remove
 * themselves, and updateProfile passes the new avatar URL and name to each listener in the order
 * it was added.
 */
package cn.velvabex.pws.property.util;

import cn.velvabex.pws.property.Activity.Me_activity_sub.AccountSecurityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有关心用户头像和姓名的回调（如“我的”页），账号信息更新时逐个通知
 */
public class UserCache {

    private static final UserCache INSTANCE = new UserCache();

    private final List<AccountSecurityActivity.ResultCallback> callbacks = new ArrayList<>();

    public static UserCache getInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are not checked, so a callback added twice receives every update twice.
     */
    public void addCallback(AccountSecurityActivity.ResultCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(AccountSecurityActivity.ResultCallback callback) {
        // List.remove drops only the first equal entry, so a callback added twice needs two
        // removals.
        callbacks.remove(callback);
    }

    public void updateProfile(String avatarUrl, String name) {
        // Iterates the live ArrayList, so a callback must not add or remove listeners from inside
        // updateProfile while this loop runs.
        for (AccountSecurityActivity.ResultCallback callback : callbacks) {
            callback.updateProfile(avatarUrl, name);
        }
    }
}

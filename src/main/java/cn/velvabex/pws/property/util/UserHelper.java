package cn.velvabex.pws.property.util;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.pws.property.bean.UserBean;

public class UserHelper {
    /**
     * Returns null when no "userInfo" value is stored (login saves it); otherwise the value is parsed as JSON.
     */
    public static UserBean getUserInfo() {
        String userInfo = PreferenceUtils.getStringPref(AppContext.getInstance(), "userInfo", null);
        return (userInfo != null) ? JsonUtil.fromJson(userInfo, UserBean.class) : null;
    }
}

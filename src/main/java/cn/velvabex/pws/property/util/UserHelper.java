package cn.velvabex.pws.property.util;

import cn.velvabex.pws.property.bean.UserBean;

public class UserHelper {
    /**
     * Returns null when no "user_Info" value is stored; otherwise the value is parsed as JSON.
     */
    public static UserBean getUserInfo() {
        return (AppContext.getInstance().getValue("user_Info") != null) ?
                JsonUtil.fromJson(AppContext.getInstance().getValue("user_Info"), UserBean.class) : null;
    }
}

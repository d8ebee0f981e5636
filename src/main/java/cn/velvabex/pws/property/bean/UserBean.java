/*
 * Plain holder of the logged-in user's id, token, mobile and real name, filled as LoginBean's
 * result.data. id is a boxed Long, and every field is null until set.
 */
package cn.velvabex.pws.property.bean;

/**
 * 登录用户信息：登录返回的 data（id、token、手机号、姓名），保存为 userInfo
 */
public class UserBean {
    private Long id;
    private String token;
    private String mobile;
    private String realName;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
}

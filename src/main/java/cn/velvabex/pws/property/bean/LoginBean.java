package cn.velvabex.pws.property.bean;

/**
 * 登录 login.json 的返回
 */
public class LoginBean {
    private String resultCode;
    private String errorDesc;
    private Result result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public String getErrorDesc() { return errorDesc; }
    public void setErrorDesc(String errorDesc) { this.errorDesc = errorDesc; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        private int code;
        private String msg;
        private Data data;

        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public Data getData() { return data; }
        public void setData(Data data) { this.data = data; }
    }

    /**
     * 登录用户信息（保存为 userInfo）
     */
    public static class Data {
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
}

package cn.velvabex.pws.property.bean;

/**
 * 登录 login.json 的返回
 */
public class LoginBean {
    /**
     * Login response with two status layers. The outer layer has the string resultCode and
     * errorDesc. Inside result sit an int code, msg and the user in data. Because code is a
     * primitive, it reads 0 when result carries none. data is null when absent, so a user exists
     * only when result and data are both non-null.
     */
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
        private UserBean data;

        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public UserBean getData() { return data; }
        public void setData(UserBean data) { this.data = data; }
    }
}

/*
 * User-profile response: resultCode, errorCode, and result with id, mobile, real name, email,
 * gender, status, deptId and headUrl. Its error field is errorCode, while the other responses here
 * use errorDesc.
 */
package cn.velvabex.pws.property.bean;

/**
 * 用户信息 queryUserById.json 的返回
 */
public class UserMessage {
    private String resultCode;
    private String errorCode;
    private Result result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        /**
         * id and deptId are boxed Long and stay null when the response omits them.
         */
        private Long id;
        private String mobile;
        private String realName;
        private String email;
        /**
         * gender and status are boxed Integer codes, so compare them with equals rather than ==.
         * On two Integer objects == compares references, and unboxing an absent value throws
         * NullPointerException.
         */
        private Integer gender;
        private Integer status;
        private Long deptId;
        private String headUrl;

        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getRealName() { return realName; }
        public void setRealName(String realName) { this.realName = realName; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public Integer getGender() { return gender; }
        public void setGender(Integer gender) { this.gender = gender; }
        public Integer getStatus() { return status; }
        public void setStatus(Integer status) { this.status = status; }
        public Long getDeptId() { return deptId; }
        public void setDeptId(Long deptId) { this.deptId = deptId; }
        public String getHeadUrl() { return headUrl; }
        public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
    }
}

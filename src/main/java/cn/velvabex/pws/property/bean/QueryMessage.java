/*
 * Bound-community response: resultCode, errorDesc and one entry for each community the user is
 * bound to. Each entry carries company and project ids, project name and phone, and the owner and
 * staff flags.
 */
package cn.velvabex.pws.property.bean;

import java.util.List;

/**
 * 用户绑定的小区 selectUserBindProject.json 的返回
 */
public class QueryMessage {
    private String resultCode;
    private String errorDesc;
    private List<Result> result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public String getErrorDesc() { return errorDesc; }
    public void setErrorDesc(String errorDesc) { this.errorDesc = errorDesc; }
    public List<Result> getResult() { return result; }
    public void setResult(List<Result> result) { this.result = result; }

    public static class Result {
        /**
         * Ids are boxed Long and stay null when the response leaves them out.
         */
        private Long companyId;
        /** 1 业主 */
        private Integer isOwner;
        /** 1 员工 */
        private Integer isAccount;
        private Long projectId;
        private String projectName;
        /**
         * projectTel is a string, so leading zeros and separators are kept as sent.
         */
        private String projectTel;

        public Long getCompanyId() { return companyId; }
        public void setCompanyId(Long companyId) { this.companyId = companyId; }
        /**
         * isOwner and isAccount are boxed Integer. Test them with
         * Integer.valueOf(1).equals(getIsOwner()), because getIsOwner() == 1 unboxes and throws
         * NullPointerException when the flag is absent.
         */
        public Integer getIsOwner() { return isOwner; }
        public void setIsOwner(Integer isOwner) { this.isOwner = isOwner; }
        public Integer getIsAccount() { return isAccount; }
        public void setIsAccount(Integer isAccount) { this.isAccount = isAccount; }
        public Long getProjectId() { return projectId; }
        public void setProjectId(Long projectId) { this.projectId = projectId; }
        public String getProjectName() { return projectName; }
        public void setProjectName(String projectName) { this.projectName = projectName; }
        public String getProjectTel() { return projectTel; }
        public void setProjectTel(String projectTel) { this.projectTel = projectTel; }
    }
}

/*
 * Holds the binding response, which carries only resultCode as a string.
 */
package cn.velvabex.pws.property.bean;

/**
 * 绑定房产 batchUserBuilding.json 的返回
 */
public class BindHousesBean {
    private String resultCode;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
}

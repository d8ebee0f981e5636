package cn.velvabex.pws.property.bean;

/**
 * 短信验证码 sendSmsRand.json 的返回（与注册的返回同形：result{code,msg}）
 */
public class VerificationCodeBean extends Register_Bean {
}

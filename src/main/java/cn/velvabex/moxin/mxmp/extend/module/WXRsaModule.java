/*
 * Lets Weex scripts RSA-encrypt and decrypt strings through RsaUtils, taking the key and data from
 * a map. The cipher bytes are converted to and from text with TextCodec. Both methods run off the
 * UI thread and return an empty string when the module has no context or when any step throws.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import cn.velvabex.moxin.mxmp.commons.util.crypto.rsa.RsaUtils;
import cn.velvabex.moxin.mxmp.commons.util.crypto.rsa.TextCodec;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Map;

public class WXRsaModule extends WXModule {
    @JSMethod(uiThread = false)
    public String encrypt(Map param) {

        // Concatenating with an empty string turns a missing map entry into the text "null" rather
        // than a null reference.
        String pubKey = "" + param.get("pubKey");
        String data = "" + param.get("data");
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return "";
        }
        String result = "";
        try {
            PublicKey pk = RsaUtils.getPublicKey(pubKey);
            byte[] returnByte = RsaUtils.encrypt(data.getBytes(), pk);
            result = TextCodec.encode(returnByte);

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @JSMethod(uiThread = false)
    public String decrypt(Map param) {
        String priKey = "" + param.get("priKey");
        String data = "" + param.get("data");
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return "";
        }
        String result = "";
        try {
            PrivateKey pk = RsaUtils.getPrivateKey(priKey);
            byte[] returnByte = RsaUtils.decrypt(TextCodec.decode(data), pk);
            // A null result from decrypt leaves the empty string as the return value.
            if (returnByte != null) {
                result = new String(returnByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

package cn.velvabex.moxin.mxmp.extend.module.record;

/**
 * Account of the speech recognition service for recordings. Recognition itself runs in the
 * vendor's cloud service, which this app cannot reach, so only the account ids are kept here.
 */
public class AsrHelper {

    static String accountId;
    static String bigId;

    public static void init(String accountId, String bigId) {
        AsrHelper.accountId = accountId;
        AsrHelper.bigId = bigId;
    }
}

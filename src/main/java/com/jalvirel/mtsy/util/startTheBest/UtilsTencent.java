/*
 * Fires an implicit Intent whose data URI is a fixed prefix plus key, and reports whether any
 * activity took it.
 */
package com.jalvirel.mtsy.util.startTheBest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 加QQ群
 */
public class UtilsTencent {

    /**
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public static boolean joinQQGroup(String key, Context context) {
        Intent intent = new Intent();
        // key is appended unencoded, so it must already be URI-safe text.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}

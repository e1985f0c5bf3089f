/*
 * Puts a WeChat ID on the clipboard and shows a dialog telling the user to paste it into WeChat
 * search. showAlterDialog calls copy first, so the text is copied before the dialog appears. An
 * empty message copies the ID stored under the "WeChat" preference instead.
 */
package com.jalvirel.mtsy.util.startTheBest;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

/**
 * 微信展示
 */
public class UtilsStartWeChat {

    /**
     * copyMessage must not be null, since equals is called on it, and the copied text replaces
     * whatever the clipboard held.
     */
    public static void copy(Context context,String copyMessage) {
        //为空的话就给默认
        if (copyMessage.equals("")){
            // An empty message falls back to the stored "WeChat" preference, turned into text by
            // String.valueOf.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(String.valueOf(SharedPreferencesUtils.getParam(context,"WeChat","example_wechat_id")));
        }else {
            //复制
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(copyMessage);
        }


    }


    public static void showAlterDialog(Context mContext,String copyMessage) {
        if (copyMessage.equals("")){
            copy(mContext,"");
        }else {
            copy(mContext,copyMessage);
        }
        // AlertDialog needs a context that can host a window, so callers should pass an Activity
        // here.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setIcon(R.mipmap.ic_launcher)//图标
                .setTitle("温馨提示 ：")//标题
                .setMessage("您已经得到一串神秘的微信号码,\n打开微信搜索框,长按粘贴就能添加好友了哦.")//内容
                .setNegativeButton("已经添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        //这里就去打开微信
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // NEW_TASK lets the launch work from a context that is not an Activity,
                        // and startActivity throws ActivityNotFoundException if that component is
                        // not installed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        mContext.startActivity(intent);


                    }
                })
                .create();
        dialog.show();

    }
}

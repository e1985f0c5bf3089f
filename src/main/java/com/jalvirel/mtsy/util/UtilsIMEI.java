/*
 * Reports the SIM's line number when the card is ready, or a fixed Chinese status label when the
 * SIM is absent, locked or in an unknown state.
 */
package com.jalvirel.mtsy.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class UtilsIMEI {

    private Context mContext;
    public UtilsIMEI(Context context) {
        this.mContext=context;
    }
    public String getPhoneNumber(){
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        StringBuffer sb = new StringBuffer();
        int simState = tm.getSimState();
        // Callers receive either a status label or getLine1Number's result, which can be null, so
        // they must tell the two apart. States not listed here fall through to the number, as
        // READY does.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:// SIM卡不存在，返回"无卡"
                sb.append("无卡");
                return sb.toString();
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:// 网络锁定
                sb.append("需要NetworkPIN解锁");
                return sb.toString();
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:// 需要PIN解锁
                sb.append("需要PIN解锁");
                return sb.toString();
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:// 需要PUK解锁
                sb.append("需要PUK解锁");
                return sb.toString();
            case TelephonyManager.SIM_STATE_READY:// 有卡且已就绪
                return tm.getLine1Number();
            case TelephonyManager.SIM_STATE_UNKNOWN:// 未知状态
                sb.append("未知状态");
                return sb.toString();
            default:
                return tm.getLine1Number();
        }
    }
}

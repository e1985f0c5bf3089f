/*
 * Callback interface that receives an integer network type when connectivity changes.
 */
package com.jalvirel.mtsy.util.broadcast;

public interface INetEvent {
    /** 网络状态发生改变 */
    public void onNetChange(int netType);
}

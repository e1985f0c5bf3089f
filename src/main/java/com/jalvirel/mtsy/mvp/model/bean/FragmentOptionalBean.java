package com.jalvirel.mtsy.mvp.model.bean;

import java.io.Serializable;

/**
 * 新闻列表的返回（FragmentOptionalProtocol 解析后交给 presenter）
 */
public class FragmentOptionalBean implements Serializable {
}

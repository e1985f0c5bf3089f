package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

public class BeanLevelUpClick implements Serializable {
}

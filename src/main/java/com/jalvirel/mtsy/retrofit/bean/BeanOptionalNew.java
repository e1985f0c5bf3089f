package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

public class BeanOptionalNew implements Serializable {
}

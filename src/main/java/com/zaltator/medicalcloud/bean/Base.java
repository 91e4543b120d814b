package com.zaltator.medicalcloud.bean;

import java.io.Serializable;

/**
 * 基类
 */
public abstract class Base implements Serializable {
}

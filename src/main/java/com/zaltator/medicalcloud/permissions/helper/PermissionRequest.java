/*
 * Kept at run time and allowed only on methods, so code can find a marked method and its request
 * code by reflection.
 */
package com.zaltator.medicalcloud.permissions.helper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标出申请权限的方法，value 是申请时用的请求码。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequest {
    int value();
}

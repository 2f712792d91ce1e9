/*
 * Runtime method annotation giving a service method's path, read by ServiceUtils when the proxy is
 * called.
 */
package com.beldetor.library.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口地址(相对于host，或以http开头的完整地址)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Api {
    String value();
}

package com.taobao.weex.annotation;

/** uni-app runtime stand-in: marks a method that JS may call. */
public @interface JSMethod {
}

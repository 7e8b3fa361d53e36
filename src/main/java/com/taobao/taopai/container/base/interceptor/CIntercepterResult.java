/*
 * Empty final class with no fields or methods.
 */
package com.taobao.taopai.container.base.interceptor;

public final class CIntercepterResult {
}

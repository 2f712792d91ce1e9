/*
 * Builds a dynamic proxy for a service interface; each call picks the callback and a body out of
 * its arguments and hands them, with the method name and the @Api path, to Networks.send. The
 * proxy method returns null, so results arrive only through the callback.
 */
package com.beldetor.library.service;

import android.content.Context;

import com.beldetor.library.network.Networks;

import org.xutils.ex.HttpException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 接口代理：service接口中带@Api的方法通过Networks.send发送，结果交给方法中的BussinessCallBack
 */
public class ServiceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getService(Context context, Class<T> serviceClass) {
        // Uses the application context when there is one, falling back to the given context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals, hashCode and toString run on the handler object instead of becoming
                // requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Object body = "";
                BussinessCallBack<?> callBack = null;
                if (args != null) {
                    // The last non-null argument that is not a callback becomes the body; with
                    // none, the body stays an empty string.
                    for (Object arg : args) {
                        if (arg instanceof BussinessCallBack) {
                            callBack = (BussinessCallBack<?>) arg;
                        } else if (arg != null) {
                            body = arg;
                        }
                    }
                }
                Api api = method.getAnnotation(Api.class);
                // A method without @Api sends nothing; the callback gets a -10000 failure and then
                // onFinish.
                if (api == null) {
                    if (callBack != null) {
                        callBack.onFailure(new HttpException(-10000, "no @Api on " + method.getName()), "no @Api on " + method.getName());
                        callBack.onFinish();
                    }
                    return null;
                }
                Networks.send(appContext, method.getName(), api.value(), body, callBack);
                return null;
            }
        });
    }
}

// Stand-in for the Weex SDK's @JSMethod (the SDK is not served): marks the module methods a page may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    /** True: the method runs on the main thread; false: on the calling thread. */
    boolean uiThread() default true;
}

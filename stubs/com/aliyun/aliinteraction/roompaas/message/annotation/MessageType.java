// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the type number of the room message that a model class carries.
package com.aliyun.aliinteraction.roompaas.message.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageType {

    int value();
}

// Stand-in for RongCloud IMLib 2.x's MessageTag: names a message type on the wire (the object name
// that the server replacement's chat queues carry).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
	String value();
}

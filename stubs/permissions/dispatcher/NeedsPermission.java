// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): the @NeedsPermission annotation.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    /**
     * This stub has no maxSdkVersion element, unlike the library's annotation.
     */
    String[] value();
}

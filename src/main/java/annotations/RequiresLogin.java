package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.miravel.codibook.R;

/**
 * Marks a screen that needs a logged-in user: BaseActivity sends a logged-out user to the login
 * screen first, with the toast messageId.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresLogin {
    int messageId() default R.string.toast_need_to_login;
}

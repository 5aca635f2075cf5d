/*
 * A subclass of the LINE SDK's LineEnvConfig that adds nothing to it.
 */
package app.line;

import com.linecorp.linesdk.api.LineEnvConfig;

public final class LineSdkEnvConfig extends LineEnvConfig {
}

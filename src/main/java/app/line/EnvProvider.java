/*
 * Supplies API environments: development, production, or one for given LineEnvParams.
 */
package app.line;

import env.ApiEnv;

import params.LineEnvParams;

public interface EnvProvider {

    ApiEnv getDevelopment();

    ApiEnv getEnv(LineEnvParams envParams);

    ApiEnv getProduction();
}

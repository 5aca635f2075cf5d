package auth;

/**
 * Public key format
 *
 */
public enum KeyFormat {
    // JSON Web Key
    JWK
}

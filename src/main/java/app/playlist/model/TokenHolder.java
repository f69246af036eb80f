package app.playlist.model;

/**
 * Declares no fields; an instance carries nothing beyond its type.
 */
public class TokenHolder {
    public TokenHolder(String token) {}
}

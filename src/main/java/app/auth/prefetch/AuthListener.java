/*
 * Empty abstract base type with no members; subclasses supply any listener behaviour.
 */
package app.auth.prefetch;

public abstract class AuthListener {
}

/*
 * Holds a single mutable text value, exposed as a public field.
 */
package app.entity;

public class Token {
    public String text;
    public Token(String text) {
        this.text = text;
    }
}

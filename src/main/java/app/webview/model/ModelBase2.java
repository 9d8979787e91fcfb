/*
 * Empty base model class with no fields or methods of its own.
 */
package app.webview.model;

public class ModelBase2 {

}

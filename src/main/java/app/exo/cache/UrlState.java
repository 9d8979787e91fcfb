/*
 * Holds one URL string, which is empty until something assigns it.
 */
package app.exo.cache;

public class UrlState {
    public String url="";
    public UrlState() {
    }
}

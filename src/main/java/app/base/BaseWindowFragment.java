/*
 * Declares no members; all behavior is inherited from ComponentCallback2.
 */
package app.base;

import app.dialog.ComponentCallback2;

public class BaseWindowFragment extends ComponentCallback2 {
}

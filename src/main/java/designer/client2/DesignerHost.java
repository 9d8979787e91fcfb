/*
 * Marker interface for the designer client type; it adds no members of its own.
 */
package designer.client2;

import com.prilanor.android.module.designer.client.interfaces.IDesignerClient;

public interface DesignerHost extends IDesignerClient {
}

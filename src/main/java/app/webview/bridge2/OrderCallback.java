/*
 * Receives an order's outcome, always with a non-null order.
 */
package app.webview.bridge2;

import androidx.annotation.NonNull;

import com.selvinor.SelneLio.model.MOrder;

public interface OrderCallback {
    void onOrderResult(boolean succeed, @NonNull MOrder order);
}

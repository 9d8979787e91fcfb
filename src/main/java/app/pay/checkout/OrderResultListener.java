/*
 * Callback that receives an order, possibly null, and a success flag.
 */
package app.pay.checkout;

import androidx.annotation.Nullable;

import com.selvinor.SelneLio.model.MOrder;

public interface OrderResultListener {
    void onOrderResult(@Nullable MOrder order, boolean success);
}

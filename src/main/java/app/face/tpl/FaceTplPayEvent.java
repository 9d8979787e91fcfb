/*
 * EventBus payload that names a face template. needPay stays false unless the two-argument
 * constructor sets it; PayResultListener uses the one-argument form.
 */
package app.face.tpl;

import com.selvinor.SelneLio.model.MFaceTpl;

public class FaceTplPayEvent {
    public MFaceTpl tpl;
    public boolean needPay;

    public FaceTplPayEvent(MFaceTpl tpl) {
        this.tpl = tpl;
    }

    public FaceTplPayEvent(MFaceTpl tpl, boolean needPay) {
        this.tpl = tpl;
        this.needPay = needPay;
    }
}

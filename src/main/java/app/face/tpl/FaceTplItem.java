/*
 * Pairs a template id with its MFaceTpl model; both fields are public and can be changed.
 */
package app.face.tpl;

import com.selvinor.SelneLio.model.MFaceTpl;

public class FaceTplItem {
    public String tplId;
    public MFaceTpl tpl;

    public FaceTplItem(String tplId, MFaceTpl tpl) {
        this.tplId = tplId;
        this.tpl = tpl;
    }
}

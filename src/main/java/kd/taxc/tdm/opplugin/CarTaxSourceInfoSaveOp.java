/*
 * Registers a TaxSourceInfoSaveValidator for this save operation, built with the field name "org".
 */
package kd.taxc.tdm.opplugin;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;

public class CarTaxSourceInfoSaveOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.getValidators().add(new TaxSourceInfoSaveValidator("org"));
    }

}

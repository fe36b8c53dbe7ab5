/*
 * Registers a TaxSourceInfoSaveValidator for this save operation, built with the field name
 * "orgfield".
 */
package kd.taxc.tdm.opplugin;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;

public class BoatTaxSourceInfoSaveOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.getValidators().add(new TaxSourceInfoSaveValidator("orgfield"));
    }

}

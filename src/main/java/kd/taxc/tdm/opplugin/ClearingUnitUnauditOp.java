/*
 * Blocks unaudit of each selected record whose primary key appears as taxsourceid on any
 * tcvat_nsrxx record, adding one error message per locked record. Records with no such match pass
 * unchanged.
 */
package kd.taxc.tdm.opplugin;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ClearingUnitUnauditOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs addValidatorsEventArgs) {
        addValidatorsEventArgs.getValidators().add(new AbstractValidator() {
            @Override
            public void validate() {
                for (ExtendedDataEntity dataEntity : this.getDataEntities()) {
                    Object billPkId = dataEntity.getBillPkId();
                    // The bill primary key is compared for equality against taxsourceid, so a
                    // record is locked only when that exact key is found.
                    if (QueryServiceHelper.exists("tcvat_nsrxx", new QFilter[]{new QFilter("taxsourceid", "=", billPkId)})) {
                        this.addErrorMessage(dataEntity, ResManager.loadKDString("选中的项目被税源锁定，不可反审核。", "ClearingUnitUnauditOp_0", "taxc-tdm-opplugin", new Object[0]));
                    }
                }

            }
        });
    }
}

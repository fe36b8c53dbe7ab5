/*
 * Before a save, checks that each record's organization is an enabled tax organization on which
 * the current user holds the given permission, and adds a fatal error otherwise. Subclasses supply
 * the entity number for the permission lookup and the field that holds the organization.
 */
package kd.taxc.tdm.opplugin.ncpgxxx;

import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.taxc.tdm.business.org.TaxcOrgBusiness;
import kd.taxc.tdm.business.perm.TaxcPermBusiness;

public abstract class AbstarctSaveValidator extends AbstractValidator {

    @Override
    public void validate() {
        // Both id lists are loaded once, before the loop, and reused for every record.
        List<Long> hasPermOrgs = TaxcPermBusiness.getAllPermOrgs(RequestContext.get().getCurrUserId(), "tdm", getEntityNum(), "47156aff000000ac");
        List<Long> taxOrgs = TaxcOrgBusiness.getAllTaxcOrgIds();
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            DynamicObject orgObj = dataEntity.getDataEntity().getDynamicObject(getOrgLable());
            // The tax organization check runs first, so a record failing both checks reports only
            // this message.
            if (!taxOrgs.contains(orgObj.getLong("id"))) {
                this.addFatalErrorMessage(dataEntity, String.format(ResManager.loadKDString("税务组织数据不存在或未启用：编码“%s”", "AbstarctSaveValidator_0", "taxc-tdm-opplugin", new Object[0]), orgObj.getString("number")));
                // Returning here leaves the remaining records unchecked once one fails.
                return;
            }
            if (!hasPermOrgs.contains(orgObj.getLong("id"))) {
                this.addFatalErrorMessage(dataEntity, String.format(ResManager.loadKDString("当前用户无组织“%s”的新增权限，如需操作,请联系管理员进行用户授权。", "AbstarctSaveValidator_1", "taxc-tdm-opplugin", new Object[0]), orgObj.getString("number")));
                return;
            }
        }
    }

    public abstract String getEntityNum();

    /**
     * Property name passed to getDynamicObject to read each record's organization.
     */
    public abstract String getOrgLable();
}

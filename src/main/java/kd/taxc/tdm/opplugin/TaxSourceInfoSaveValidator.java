/*
 * The organisation and permission check of a tax-source save: the organisation is read from the
 * field the validator was built with, and the permission is looked up on the entity being saved.
 */
package kd.taxc.tdm.opplugin;

import kd.taxc.tdm.opplugin.ncpgxxx.AbstarctSaveValidator;

public class TaxSourceInfoSaveValidator extends AbstarctSaveValidator {

    private final String orgLable;

    public TaxSourceInfoSaveValidator(String orgLable) {
        this.orgLable = orgLable;
    }

    @Override
    public String getEntityNum() {
        return getEntityKey();
    }

    @Override
    public String getOrgLable() {
        return orgLable;
    }
}

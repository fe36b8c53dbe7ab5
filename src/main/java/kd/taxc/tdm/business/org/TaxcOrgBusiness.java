/*
 * Tax organisation look-ups: the ids of the enabled tax organisations.
 */
package kd.taxc.tdm.business.org;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TaxcOrgBusiness {

    public static List<Long> getAllTaxcOrgIds() {
        return QueryServiceHelper.query("tdm_taxorg", "id", new QFilter[]{new QFilter("enable", "=", "1")})
                .stream().map(org -> org.getLong("id")).collect(Collectors.toList());
    }
}

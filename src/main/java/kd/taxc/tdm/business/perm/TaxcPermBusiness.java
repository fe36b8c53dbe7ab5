/*
 * Permission look-ups: the organisations on which a user holds a permission item of an entity.
 */
package kd.taxc.tdm.business.perm;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TaxcPermBusiness {

    public static List<Long> getAllPermOrgs(long userId, String appId, String entityNum, String permItemId) {
        QFilter[] filters = {new QFilter("user", "=", userId), new QFilter("app", "=", appId),
                new QFilter("entity", "=", entityNum), new QFilter("permitem", "=", permItemId)};
        return QueryServiceHelper.query("tdm_permorg", "org", filters)
                .stream().map(perm -> perm.getLong("org")).collect(Collectors.toList());
    }
}

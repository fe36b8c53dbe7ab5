/*
 * Recalculates an export declaration's rows: splits the header charges over them by amount, the
 * last row taking what is left, then sets each row's US-dollar FOB value mylaj by the tdm_exrate
 * rate (dollars a unit, zero when none), read once per currency into the batch's cache.
 */
package kd.taxc.tdm.business.declaration.algorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.collections.CollectionUtils;

public class ExportDeclarationAlgorithmForOp {

    private final DynamicObject declaration;
    /**
     * Only "exrate_" plus currency keys are added here, each mapped to a BigDecimal rate, so one
     * map can serve every declaration of a batch.
     */
    private final Map<String, Object> cache;

    public ExportDeclarationAlgorithmForOp(DynamicObject declaration, Map<String, Object> cache) {
        this.declaration = declaration;
        this.cache = cache;
    }

    public void calculate() {
        DynamicObjectCollection rows = declaration.getDynamicObjectCollection("entryentity");
        // A declaration without rows gets no split and no dollar value.
        if (CollectionUtils.isEmpty(rows)) {
            return;
        }
        BigDecimal totalAmount = rows.stream().map(row -> row.getBigDecimal("amount")).reduce(BigDecimal.ZERO, BigDecimal::add);
        // The three splits must run before the loop below, which reads the row shares they write.
        split(rows, totalAmount, "freightamount", "yfAmount");
        split(rows, totalAmount, "premiumamount", "bfAmount");
        split(rows, totalAmount, "sundryamount", "zfAmount");
        BigDecimal rate = getUsdRate(declaration.getString("currency"));
        for (DynamicObject row : rows) {
            BigDecimal fob = row.getBigDecimal("amount").subtract(row.getBigDecimal("yfAmount"))
                    .subtract(row.getBigDecimal("bfAmount")).subtract(row.getBigDecimal("zfAmount"));
            // Example: amount 100, freight share 10.00, no other charges and rate 0.14 give (100 -
            // 10.00) × 0.14 = 12.60.
            row.set("mylaj", fob.multiply(rate).setScale(2, RoundingMode.HALF_UP));
        }
    }

    private void split(DynamicObjectCollection rows, BigDecimal totalAmount, String headerField, String rowField) {
        BigDecimal total = declaration.getBigDecimal(headerField);
        BigDecimal left = total;
        // Example: a header charge of 30 over amounts 100 and 200 (sum 300) gives the first row 30
        // × 100 / 300 = 10.00 and the last row 30 - 10.00 = 20.00. Rounding drift lands on the
        // last row, so the shares always add up to the header amount. With all amounts zero, every
        // row but the last gets zero and the last takes the whole charge.
        for (int i = 0; i < rows.size(); i++) {
            BigDecimal share = left;
            if (i < rows.size() - 1) {
                share = totalAmount.signum() == 0 ? BigDecimal.ZERO
                        : total.multiply(rows.get(i).getBigDecimal("amount")).divide(totalAmount, 2, RoundingMode.HALF_UP);
            }
            rows.get(i).set(rowField, share);
            left = left.subtract(share);
        }
    }

    private BigDecimal getUsdRate(String currency) {
        // A currency with no rate row caches zero, so its dollar values come out 0.00 without a
        // second query.
        return (BigDecimal) cache.computeIfAbsent("exrate_" + currency, key -> QueryServiceHelper
                .query("tdm_exrate", "rate", new QFilter[]{new QFilter("currency", "=", currency)})
                .stream().findFirst().map(rate -> rate.getBigDecimal("rate")).orElse(BigDecimal.ZERO));
    }
}

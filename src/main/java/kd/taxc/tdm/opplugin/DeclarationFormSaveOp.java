/*
 * Widens the loaded fields with the export-declaration selectors and registers the save validator.
 * Inside the transaction it recalculates each declaration, unless the option carries an
 * extendParam variable. It then compares each declaration's header freight, premium and sundry
 * amounts with the sums of its entry rows, and checks the rows for a negative mylaj. Failing
 * declarations are reported in the operation result and dropped from the entities that go on to
 * save, so one bad declaration does not stop the others.
 */
package kd.taxc.tdm.opplugin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.entity.validate.ValidationErrorInfo;
import kd.taxc.tdm.business.declaration.algorithm.ExportDeclarationAlgorithmForOp;
import kd.taxc.tdm.business.declaration.util.ExportDeclarationSelectorFactory;

import org.apache.commons.collections.CollectionUtils;

public class DeclarationFormSaveOp extends AbstractOperationServicePlugIn {

    public static final String ENTRYENTITY = "entryentity";

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // The selector field keys are added so that the properties read by the calculation below
        // are loaded with the entities.
        e.getFieldKeys().addAll(ExportDeclarationSelectorFactory.getSelector());
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.getValidators().add(new DeclarationFormSaveValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        super.beginOperationTransaction(e);
        DynamicObject[] objects = e.getDataEntities();
        // When the caller sets extendParam, recalculation is skipped and the stored amounts are
        // used as given, but the consistency check below still runs.
        if (!getOption().containsVariable("extendParam")) {
            // One cache map is passed to every algorithm instance, so anything stored in it
            // persists across all declarations in this batch.
            Map<String, Object> cache = new HashMap<>();
            for (DynamicObject obj : objects) {
                new ExportDeclarationAlgorithmForOp(obj, cache).calculate();
            }
        }
        List<DynamicObject> successObjs = new ArrayList<>();
        // This loop runs after the calculation, so it checks the recalculated amounts.
        for (DynamicObject obj : objects) {
            Optional<String> result = checkAlgorithm(obj);
            if (result.isPresent()) {
                operationResult.addErrorInfo(buildErrMessage(obj, result.get()));
            } else {
                successObjs.add(obj);
            }
        }
        // Only passing declarations continue to be saved; rejected ones appear only as error
        // entries in operationResult.
        e.setDataEntities(successObjs.toArray(new DynamicObject[successObjs.size()]));
    }

    /**
     * Builds an Error-level entry keyed by the declaration's primary key, with data and row index
     * 0, so the message is not tied to a particular entry row.
     */
    private ValidationErrorInfo buildErrMessage(DynamicObject obj, String msg) {
        return new ValidationErrorInfo("", obj.getPkValue(), 0, 0, "errorcode001", "", msg, ErrorLevel.Error);
    }

    /**
     * Returns the message of the first failing rule, checked in this order: freight, premium,
     * sundry, negative mylaj. An empty result means the declaration passes. A declaration with no
     * entry rows skips every check, even if its header amounts are nonzero.
     */
    private Optional<String> checkAlgorithm(DynamicObject currentObj) {
        DynamicObjectCollection entryEntitys = currentObj.getDynamicObjectCollection(ENTRYENTITY);
        if (CollectionUtils.isEmpty(entryEntitys)) {
            return Optional.empty();
        }
        BigDecimal freightamount = currentObj.getBigDecimal("freightamount");
        BigDecimal premiumamount = currentObj.getBigDecimal("premiumamount");
        BigDecimal sundryamount = currentObj.getBigDecimal("sundryamount");
        // Example: entry yfAmount values of 100 and 50 give a total of 150. A header freightamount
        // of 150.00 passes because compareTo ignores scale, while 160 fails with the freight
        // message.
        BigDecimal totalYfAmount = BigDecimal.ZERO;
        BigDecimal totalBfAmount = BigDecimal.ZERO;
        BigDecimal totalZfAmount = BigDecimal.ZERO;
        boolean hasNegativeMylaj = false;
        for (DynamicObject entry : entryEntitys) {
            totalYfAmount = totalYfAmount.add(entry.getBigDecimal("yfAmount"));
            totalBfAmount = totalBfAmount.add(entry.getBigDecimal("bfAmount"));
            totalZfAmount = totalZfAmount.add(entry.getBigDecimal("zfAmount"));
            // Once any row is below zero the flag stays set. A mylaj of exactly zero is allowed.
            if (!hasNegativeMylaj && BigDecimal.ZERO.compareTo(entry.getBigDecimal("mylaj")) > 0) {
                hasNegativeMylaj = true;
            }
        }
        if (freightamount.compareTo(totalYfAmount) != 0) {
            return Optional.of(ResManager.loadKDString("金额信息和分录行的【运费金额】不一致，请修改。", "DeclarationFormSaveOp_0", "taxc-tdm-opplugin", new Object[0]));
        } else if (premiumamount.compareTo(totalBfAmount) != 0) {
            return Optional.of(ResManager.loadKDString("金额信息和分录行的【保费金额】不一致，请修改。", "DeclarationFormSaveOp_1", "taxc-tdm-opplugin", new Object[0]));
        } else if (sundryamount.compareTo(totalZfAmount) != 0) {
            return Optional.of(ResManager.loadKDString("金额信息和分录行的【杂费金额】不一致，请修改。", "DeclarationFormSaveOp_2", "taxc-tdm-opplugin", new Object[0]));
        } else if (hasNegativeMylaj) {
            return Optional.of(ResManager.loadKDString("美元离岸价不允许为负数，请修改。", "DeclarationFormSaveOp_3", "taxc-tdm-opplugin", new Object[0]));
        }
        return Optional.empty();
    }

}

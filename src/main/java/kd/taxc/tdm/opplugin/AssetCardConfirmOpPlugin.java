/*
 * Adds a validator to the policy-confirmation operation that reloads each selected record as a
 * tdm_asset_taxc_card and rejects it with a fatal error unless four values are all filled: tax
 * asset class, tax depreciation method, expected amortization period count and depreciation
 * adjustment method. All cards are loaded in one batch by id and then matched back to each bill
 * through an id map.
 */
package kd.taxc.tdm.opplugin;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.taxc.bdtaxr.common.util.string.StringUtil;

/**
 * @description 政策确认操作校验
 */
public class AssetCardConfirmOpPlugin extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.getValidators().add(new AbstractValidator() {
            @Override
            public void validate() {
                // The check reads the stored cards in a single call rather than one load per
                // entity, so it tests the values held in the database, not those on the in-memory
                // bill.
                DynamicObject[] cards = BusinessDataServiceHelper.load(Arrays.stream(dataEntities).map(e -> e.getDataEntity().getLong("id")).toArray(), EntityMetadataCache.getDataEntityType("tdm_asset_taxc_card"));

                // If an id repeats, the merge function keeps the first card, so the map builds
                // without throwing on duplicates.
                Map<Long, DynamicObject> objectMap = Arrays.stream(cards).collect(Collectors.toMap(k -> k.getLong("id"), v -> v, (first, second) -> first));
                for (ExtendedDataEntity dataEntity : dataEntities) {
                    DynamicObject bill = dataEntity.getDataEntity();
                    // 政策确认需填写 【税务资产类别】 、【税务折旧方法】 、【税务预计折旧摊销期数】 、【折旧调整方式】
                    DynamicObject card = objectMap.get(bill.getLong("id"));
                    DynamicObject taxassetclass = card.getDynamicObject("taxassetclass");
                    DynamicObject taxdepreciation = card.getDynamicObject("taxdepreciation");
                    int taxamortizationperiods = card.getInt("taxamortizationperiods");
                    String depreciationadjustmethod = card.getString("depreciationadjustmethod");
                    // A period count of zero is treated as unfilled, the same as a missing
                    // reference or a blank adjustment method.
                    if (taxassetclass == null || taxdepreciation == null || taxamortizationperiods == 0 || StringUtil.isBlank(depreciationadjustmethod)) {
                        // This is a fatal-level message, while the unaudit check in this package
                        // uses the plain error level.
                        this.addFatalErrorMessage(dataEntity, ResManager.loadKDString("政策确认需填写【税务资产类别】【税务折旧方法】【税务预计折旧摊销期数】【折旧调整方式】。", "AssetCardConfirmOpPlugin_0", "taxc-tdm-opplugin", new Object[0]));
                    }

                }

            }
        });
    }
}

/*
 * Runs each plug-in through the runner's steps on stubs/sample.json: which records get which
 * message and which go on to save.
 */
package kd.taxc.tdm.opplugin;

import static org.junit.Assert.assertEquals;

import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.stub.Runner;

public class OperationPluginsTest {

    /**
     * Static, so a test can inspect the records of its latest run after run returns.
     */
    private static OperationResult result;

    private static String run(Class<?> plugin, String entity, String ids, String... variables) throws Exception {
        // Reloading before every run resets the data, so changes made in place by one run never
        // reach the next.
        Runner.load("stubs/sample.json");
        result = Runner.run(plugin.getName(), entity, ids, variables);
        // Gives one "id level message" line per error, in the order the errors were added, then
        // "save " and the comma-joined ids that reached the transaction, such as "1 Error
        // ...\nsave 2".
        return result.errors.stream().map(e -> e.pkValue + " " + e.level + " " + e.message + "\n").collect(Collectors.joining())
                + "save " + result.saved.stream().map(r -> r.getString("id")).collect(Collectors.joining(","));
    }

    @Test
    public void assetCardConfirmRejectsCardsMissingAValue() throws Exception {
        String message = " FatalError 政策确认需填写【税务资产类别】【税务折旧方法】【税务预计折旧摊销期数】【折旧调整方式】。\n";
        assertEquals("2" + message + "3" + message + "4" + message + "save 1", run(AssetCardConfirmOpPlugin.class, "tdm_asset_taxc_card", "1,2,3,4"));
    }

    @Test
    public void clearingUnitUnauditIsBlockedWhileATaxSourceHoldsIt() throws Exception {
        assertEquals("1 Error 选中的项目被税源锁定，不可反审核。\nsave 2", run(ClearingUnitUnauditOp.class, "tdm_clearing_unit", "1,2"));
    }

    @Test
    public void carTaxSourceSavePassesAnEnabledPermittedOrganisation() throws Exception {
        assertEquals("save 1", run(CarTaxSourceInfoSaveOp.class, "tdm_car_tax_source", "1"));
    }

    @Test
    public void boatTaxSourceSavePassesAnEnabledPermittedOrganisation() throws Exception {
        assertEquals("save 1", run(BoatTaxSourceInfoSaveOp.class, "tdm_boat_tax_source", "1"));
    }

    @Test
    public void taxSourceSaveRulesStopAtTheFirstFailingOrganisation() throws Exception {
        // Record 3 is saved here yet fails on permission below, so once record 2 fails no later
        // record is checked.
        assertEquals("2 FatalError 税务组织数据不存在或未启用：编码“T3”\nsave 3", run(CarTaxSourceInfoSaveOp.class, "tdm_car_tax_source", "2,3"));
        assertEquals("3 FatalError 当前用户无组织“T2”的新增权限，如需操作,请联系管理员进行用户授权。\nsave 1",
                run(CarTaxSourceInfoSaveOp.class, "tdm_car_tax_source", "1,3"));
    }

    @Test
    public void declarationSaveSplitsChargesAndSetsDollarValue() throws Exception {
        assertEquals("save 1", run(DeclarationFormSaveOp.class, "tdm_export_declaration", "1"));
        // The charges are split by amount in the ratio 100 : 200, giving freight 10.00 and 20.00.
        // The values imply a rate of 0.14, since (100 - 10.00) × 0.14 = 12.60 and (200 - 20.00) ×
        // 0.14 = 25.20.
        assertEquals("[{amount=100, yfAmount=10.00, bfAmount=0.00, zfAmount=0.00, mylaj=12.60}, "
                + "{amount=200, yfAmount=20.00, bfAmount=0.00, zfAmount=0.00, mylaj=25.20}]",
                result.saved.get(0).getDynamicObjectCollection("entryentity").toString());
    }

    @Test
    public void declarationSaveRules() throws Exception {
        // Without variables record 3 saves; the extendParam variable below adds the freight check
        // that stops it, so nothing is saved.
        assertEquals("2 Error 美元离岸价不允许为负数，请修改。\nsave 3", run(DeclarationFormSaveOp.class, "tdm_export_declaration", "2,3"));
        assertEquals("3 Error 金额信息和分录行的【运费金额】不一致，请修改。\nsave ", run(DeclarationFormSaveOp.class, "tdm_export_declaration", "3", "extendParam=1"));
        // Index 2 is the third stored declaration. Its rows still hold 10, not the 10.00 scale the
        // split writes, so the blocked save left them as loaded.
        assertEquals("[{amount=100, yfAmount=10}, {amount=100, yfAmount=10}]",
                Runner.records("tdm_export_declaration").get(2).getDynamicObjectCollection("entryentity").toString());
    }
}

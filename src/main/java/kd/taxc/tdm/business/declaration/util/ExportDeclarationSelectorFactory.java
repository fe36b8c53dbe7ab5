/*
 * The field keys of an export declaration that its recalculation and save check read.
 */
package kd.taxc.tdm.business.declaration.util;

import java.util.Arrays;
import java.util.List;

public class ExportDeclarationSelectorFactory {

    public static List<String> getSelector() {
        return Arrays.asList("freightamount", "premiumamount", "sundryamount", "currency",
                "entryentity.amount", "entryentity.yfAmount", "entryentity.bfAmount", "entryentity.zfAmount", "entryentity.mylaj");
    }
}

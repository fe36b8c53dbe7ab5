/*
 * The organisation and permission check of the export declaration save, on its field "org".
 */
package kd.taxc.tdm.opplugin;

public class DeclarationFormSaveValidator extends TaxSourceInfoSaveValidator {

    public DeclarationFormSaveValidator() {
        super("org");
    }
}

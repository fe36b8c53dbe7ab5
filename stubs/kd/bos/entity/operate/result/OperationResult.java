/*
 * Stand-in for the platform's operation result: the errors and the records that were saved.
 */
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.ValidationErrorInfo;

public class OperationResult {

    public final List<ValidationErrorInfo> errors = new ArrayList<>();
    public final List<DynamicObject> saved = new ArrayList<>();

    public void addErrorInfo(ValidationErrorInfo info) {
        errors.add(info);
    }
}

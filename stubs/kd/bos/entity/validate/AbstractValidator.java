/*
 * Stand-in for the platform's validator base: the records and entity key it is given, and the
 * errors it adds.
 */
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    protected ExtendedDataEntity[] dataEntities;

    private String entityKey;

    private final List<ValidationErrorInfo> errors = new ArrayList<>();

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public String getEntityKey() {
        return entityKey;
    }

    /** What the platform does with a validator: validates the records of the entity, giving the errors. */
    public List<ValidationErrorInfo> run(String entityKey, ExtendedDataEntity[] dataEntities) {
        this.entityKey = entityKey;
        this.dataEntities = dataEntities;
        validate();
        return errors;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        addMessage(dataEntity, message, ErrorLevel.Error);
    }

    public void addFatalErrorMessage(ExtendedDataEntity dataEntity, String message) {
        addMessage(dataEntity, message, ErrorLevel.FatalError);
    }

    private void addMessage(ExtendedDataEntity dataEntity, String message, ErrorLevel level) {
        errors.add(new ValidationErrorInfo("", dataEntity.getBillPkId(), 0, 0, "", "", message, level));
    }
}

/*
 * Stand-in for the platform's error entry: the record's key, the level and the message.
 */
package kd.bos.entity.validate;

public class ValidationErrorInfo {

    public final Object pkValue;
    public final String message;
    public final ErrorLevel level;

    public ValidationErrorInfo(String errorKey, Object pkValue, int dataEntityIndex, int rowIndex,
            String errorCode, String title, String message, ErrorLevel level) {
        this.pkValue = pkValue;
        this.message = message;
        this.level = level;
    }
}

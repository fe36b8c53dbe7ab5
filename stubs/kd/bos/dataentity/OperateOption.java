/*
 * Stand-in for the platform's operation option: the variables the caller passed.
 */
package kd.bos.dataentity;

import java.util.Map;

public class OperateOption {

    private final Map<String, String> variables;

    public OperateOption(Map<String, String> variables) {
        this.variables = variables;
    }

    public boolean containsVariable(String name) {
        return variables.containsKey(name);
    }
}

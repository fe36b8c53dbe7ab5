/*
 * Stand-in for the platform's operation plug-in base: the events the runner calls, in order.
 */
package kd.bos.entity.plugin;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;

public abstract class AbstractOperationServicePlugIn {

    public OperationResult operationResult = new OperationResult();

    private OperateOption option;

    public void onPreparePropertys(PreparePropertysEventArgs e) {
    }

    public void onAddValidators(AddValidatorsEventArgs e) {
    }

    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
    }

    public OperateOption getOption() {
        return option;
    }

    public void setOption(OperateOption option) {
        this.option = option;
    }
}

/*
 * Stand-in for the platform's part: holds the JSON data file's records, takes a plug-in through its
 * events on the selected records and prints the outcome. Arguments: see README.md.
 */
package kd.bos.stub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class Runner {

    public static Object user;

    private static final Map<String, DynamicObjectCollection> DATA = new HashMap<>();

    public static DynamicObjectCollection records(String entityName) {
        return DATA.getOrDefault(entityName, new DynamicObjectCollection());
    }

    public static void load(String file) throws Exception {
        Map<String, Object> json = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.BIG_DECIMAL).create()
                .fromJson(Files.readString(Path.of(file)), Map.class);
        user = json.remove("user");
        DATA.clear();
        json.forEach((entity, records) -> DATA.put(entity, (DynamicObjectCollection) convert(records)));
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value) {
        if (value instanceof Map) {
            DynamicObject record = new DynamicObject();
            ((Map<String, Object>) value).forEach((name, field) -> record.set(name, convert(field)));
            return record;
        }
        if (value instanceof List) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            ((List<Object>) value).forEach(row -> rows.add((DynamicObject) convert(row)));
            return rows;
        }
        return value;
    }

    public static OperationResult run(String pluginClass, String entity, String ids, String... variables) throws Exception {
        AbstractOperationServicePlugIn plugin = (AbstractOperationServicePlugIn) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
        plugin.setOption(new OperateOption(Arrays.stream(variables).map(variable -> variable.split("=", 2))
                .collect(Collectors.toMap(pair -> pair[0], pair -> pair.length > 1 ? pair[1] : ""))));
        plugin.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
        plugin.onAddValidators(validators);
        ExtendedDataEntity[] selected = Arrays.stream(BusinessDataServiceHelper.load(ids.split(","), entity))
                .map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        OperationResult result = plugin.operationResult;
        for (AbstractValidator validator : validators.getValidators()) {
            validator.run(entity, selected).forEach(result::addErrorInfo);
        }
        Set<Object> failed = result.errors.stream().map(error -> error.pkValue).collect(Collectors.toSet());
        BeginOperationTransactionArgs transactionArgs = new BeginOperationTransactionArgs(Arrays.stream(selected)
                .map(ExtendedDataEntity::getDataEntity).filter(record -> !failed.contains(record.getPkValue())).toArray(DynamicObject[]::new));
        plugin.beginOperationTransaction(transactionArgs);
        // Nothing is written back, unlike a platform save. The stub's load hands out the stored
        // objects themselves, so changes a plug-in makes in place stay in records() until the next
        // load.
        result.saved.addAll(Arrays.asList(transactionArgs.getDataEntities()));
        return result;
    }

    public static void main(String[] args) throws Exception {
        load(args[1]);
        OperationResult result = run(args[0], args[2], args[3], Arrays.copyOfRange(args, 4, args.length));
        result.errors.forEach(error -> System.out.println("error " + error.pkValue + " " + error.level + ": " + error.message));
        result.saved.forEach(record -> System.out.println("save " + record));
    }
}

/*
 * String constants naming the argument, function and result slots of contract create, run and
 * update operations, plus freeze and unfreeze operator addresses; each value is spelled the same
 * as its field name.
 */
package cn.bravenex.cb.constant;

/**
 * Constants.
 **/
public class ContractKey {

    public static final String CREATE_ARGS = "CREATE_ARGS";
    public static final String RUN_FUNC = "RUN_FUNC";
    public static final String RUN_ARGS = "RUN_ARGS";
    public static final String RUN_RESULT = "RUN_RESULT";
    public static final String UPDATE_ARGS = "UPDATE_ARGS";
    public static final String UPDATE_SYNC_ARGS = "UPDATE_SYNC_ARGS";

    public static final String FREEZE_OPR_ADDR = "FREEZE_OPR_ADDR";
    public static final String UNFREEZE_OPR_ADDR = "UNFREEZE_OPR_ADDR";


    /**
     * Private so the class is used only through its static fields.
     */
    private ContractKey() {
        //No default constructor for constants.
    }
}

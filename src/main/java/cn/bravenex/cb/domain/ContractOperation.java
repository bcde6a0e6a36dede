package cn.bravenex.cb.domain;

/**
 * Contract operations.
 **/
public enum ContractOperation {
    /**
     * Contract operations.
     */
    CREATE,
    /**
     * Declaration order sets ordinal(); reordering changes ordinals and compareTo results.
     */
    RUN,
    UPDATE,
    FREEZE,
    UNFREEZE,
    MIGRATION
}

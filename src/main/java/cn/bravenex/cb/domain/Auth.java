package cn.bravenex.cb.domain;

/**
 * Contracts' authorities.
 **/
public enum Auth {
    /**
     * Default auth.
     */
    NORMAL,
    /**
     * High auth.
     */
    HIGH,
    /**
     * Super auth.
     */
    SUPER
}

/*
 * Builds the string keys under which records are stored by joining a type prefix, the "_"
 * separator and one or two identifiers, and keeps a readable description for each prefix in
 * descMap. The map is filled once by the static block when the class loads. The record-key methods
 * take a name after the address, while the type methods stop at the address. The result of a type
 * method is therefore the leading part of every matching record key for that account.
 */
package cn.bravenex.cb.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Key and Type definition.
 **/
public class KeyAndType {
    /**
     * Key type.
     */
    public static final String ADDR = "ADDR";
    public static final String A = "A";
    public static final String AT = "AT";
    public static final String AC = "AC";
    public static final String AL = "AL";
    public static final String T = "T";
    public static final String C = "C";
    public static final String CS = "CS";
    public static final String CR = "CR";
    public static final String R = "R";

    public static final String SPLIT = "_";

    /**
     * Public, mutable and shared; getDescMap hands out this same map, so a change made by any
     * caller is seen by all others.
     */
    public static Map<String, String> descMap = new HashMap<>();

    private KeyAndType() {
        //No default constructor for constants.
    }

    static {
        descMap.put(ADDR, "Account Address");
        descMap.put(A, "Account Record");
        descMap.put(AT, "Account Template Relationship");
        descMap.put(AC, "Account Contract Relationship");
        descMap.put(AL, "Account Ledger Relationship");
        descMap.put(T, "Template Record");
        descMap.put(C, "Contract Record");
        descMap.put(CS, "Contract Runtime State");
        descMap.put(CR, "Contract Runtime Result");
        descMap.put(R, "Normal Record");
    }

    /**
     * Account key.
     */
    public static String getAccountKey(String address) {
        // For address "abc" this gives "A_abc".
        return A + SPLIT + address;
    }

    /**
     * Contract record key: account_contract.
     */
    public static String getAccountContractKey(String address, String contractName) {
        // For address "abc" and contract "pay" this gives "AC_abc_pay", which starts with
        // getAccountContractType("abc").
        return AC + SPLIT + address + SPLIT + contractName;
    }

    /**
     * Template record key: account_template.
     */
    public static String getAccountTemplateKey(String address, String templateName) {
        return AT + SPLIT + address + SPLIT + templateName;
    }

    /**
     * Ledger record for contract: AL_address_contractName.
     */
    public static String getAccountLedgerKey(String address, String contractName) {
        return AL + SPLIT + address + SPLIT + contractName;
    }

    /**
     * Contract template key.
     */
    public static String getTemplateKey(String templateName) {
        // Template "t1" gives "T_t1"; getContractKey uses prefix "C" instead, so a template and a
        // contract with the same name get different keys.
        return T + SPLIT + templateName;
    }

    /**
     * Contract key.
     */
    public static String getContractKey(String contractName) {
        return C + SPLIT + contractName;
    }

    /**
     * Contract runtime state key, there is only one runtime state.
     */
    public static String getContractStateKey(String contractName) {
        // Built from the contract name alone, e.g. "CS_pay", so each new state stored under it
        // replaces the previous one.
        return CS + SPLIT + contractName;
    }

    /**
     * Account contract relation key.
     */
    public static String getAccountContractType(String address) {
        // For "abc" this gives "AC_abc", the part every getAccountContractKey("abc", name) result
        // begins with.
        return AC + SPLIT + address;
    }

    /**
     * Account template relation key.
     */
    public static String getAccountTemplateType(String address) {
        return AT + SPLIT + address;
    }

    /**
     * Account ledger relation key.
     */
    public static String getAccountLedgerType(String address) {
        return AL + SPLIT + address;
    }

    public static Map<String, String> getDescMap() {
        return descMap;
    }
}

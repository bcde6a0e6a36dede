/*
 * Pins the record key formats of KeyAndType: a type code, an underscore, then the ids joined by
 * underscores. Each account-scoped key begins with the per-account type string for the same
 * account.
 */
package cn.bravenex.cb.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyAndTypeTest {

    @Test
    public void buildsRecordKeys() {
        assertEquals("A_abc", KeyAndType.getAccountKey("abc"));
        assertEquals("AC_abc_demo", KeyAndType.getAccountContractKey("abc", "demo"));
        assertEquals("AT_abc_tpl", KeyAndType.getAccountTemplateKey("abc", "tpl"));
        assertEquals("AL_abc_demo", KeyAndType.getAccountLedgerKey("abc", "demo"));
        assertEquals("T_tpl", KeyAndType.getTemplateKey("tpl"));
        assertEquals("C_demo", KeyAndType.getContractKey("demo"));
        assertEquals("CS_demo", KeyAndType.getContractStateKey("demo"));
        // Prefix rule, for example "AC_abc_demo" must start with whatever
        // getAccountContractType("abc") returns. Changing one builder without the other breaks
        // this.
        assertTrue(KeyAndType.getAccountContractKey("abc", "demo").startsWith(KeyAndType.getAccountContractType("abc")));
        assertTrue(KeyAndType.getAccountTemplateKey("abc", "tpl").startsWith(KeyAndType.getAccountTemplateType("abc")));
        assertTrue(KeyAndType.getAccountLedgerKey("abc", "demo").startsWith(KeyAndType.getAccountLedgerType("abc")));
        assertEquals("Account Contract Relationship", KeyAndType.getDescMap().get(KeyAndType.AC));
        // Exactly ten descriptions, so adding or removing a type code without its description
        // changes this count.
        assertEquals(10, KeyAndType.getDescMap().size());
    }
}

/*
 * Checks JsonUtils round trips of a BaseEntity subclass through text and bytes, and parsing of
 * lists and maps. Malformed text gives null from the text parsers but an exception from
 * bytes2Object. The last test shows that an entity's toString is its JSON without the derived key
 * and type.
 */
package cn.bravenex.cb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cn.bravenex.cb.domain.BaseEntity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class JsonUtilsTest {

    /**
     * Minimal entity whose key and type are computed from name, not stored. That lets the tests
     * show which values reach the JSON.
     */
    public static class Account extends BaseEntity {
        private static final long serialVersionUID = 1L;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getKey() {
            return "A_" + name;
        }

        @Override
        public String getType() {
            return "A";
        }
    }

    private static Account account(String name) {
        Account account = new Account();
        account.setName(name);
        return account;
    }

    @Test
    public void roundTrips() {
        Account parsed = JsonUtils.fromJson(JsonUtils.toJson(account("bob")), Account.class);
        assertEquals("bob", parsed.getName());
        assertEquals("bob", ((Account) JsonUtils.bytes2Object(JsonUtils.object2Bytes(account("bob")), Account.class)).getName());
        assertEquals(Arrays.asList("a", "b"), JsonUtils.fromListString("[\"a\",\"b\"]"));
        // The map is compared with the String "1", so the JSON number 1 comes back as a string
        // value, not a number.
        assertEquals(Collections.singletonMap("k", "1"), JsonUtils.fromMapString("{\"k\":1}"));
    }

    @Test
    public void malformedText() {
        // Each text parser returns null on malformed input.
        assertNull(JsonUtils.fromJson("{bad", Account.class));
        assertNull(JsonUtils.fromListString("{bad"));
        assertNull(JsonUtils.fromMapString("[1,"));
        try {
            // Unlike the text parsers, bytes2Object throws a RuntimeException on bad input instead
            // of returning null.
            JsonUtils.bytes2Object("{bad".getBytes(), Account.class);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void entityPrintsWithoutKeyAndType() {
        // Only the field appears: getKey() would give "A_bob" and getType() "A", and neither is
        // printed.
        assertEquals("{\"name\":\"bob\"}", account("bob").toString());
    }
}

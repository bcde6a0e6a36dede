/*
 * Base for stored records: getKey and getType both return the R prefix unless a subclass overrides
 * them, @JSONField keeps both out of fastjson output and input, and toString renders the entity as
 * JSON through JsonUtils.
 */
package cn.bravenex.cb.domain;

import cn.bravenex.cb.constant.KeyAndType;
import cn.bravenex.cb.util.JsonUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1038366104635755804L;

    /**
     * Get the key of blockchain data.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getKey() {
        return KeyAndType.R;
    }

    /**
     * Get the type of blockchain data.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getType() {
        return KeyAndType.R;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}

/*
 * Holds the one shared Jackson ObjectMapper that the cache and location code use for JSON
 * conversion.
 */
package core.shared.app.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.*;

public final class JsonUtils {
    private static final JsonUtils INSTANCE = new JsonUtils();

    /**
     * Maps JSON directly to fields of any visibility and ignores getters, is-getters and setters,
     * so renaming a field changes its JSON name. Unknown JSON properties are skipped instead of
     * causing a failure.
     */
    private final ObjectMapper mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .setVisibility(PropertyAccessor.GETTER, Visibility.NONE)
            .setVisibility(PropertyAccessor.IS_GETTER, Visibility.NONE)
            .setVisibility(PropertyAccessor.SETTER, Visibility.NONE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static JsonUtils getInstance() { return INSTANCE; }
    public ObjectMapper getMapper() { return mapper; }

    /**
     * Wraps the checked processing error in an IllegalStateException.
     */
    public String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}

package core.shared.app.network.rx;

import java.util.HashMap;
import java.util.Map;

/** RailwayResponseTransformer whose data is a Map (an empty map when the answer has none). */
public class MapResponseTransformer extends RailwayResponseTransformer<Map<String, Object>> {

    @Override
    protected Map<String, Object> empty() {
        return new HashMap<>();
    }
}

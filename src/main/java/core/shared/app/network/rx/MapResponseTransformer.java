package core.shared.app.network.rx;

import java.util.HashMap;
import java.util.Map;

public class MapResponseTransformer extends RailwayResponseTransformer<Map<String, Object>> {

    @Override
    protected Map<String, Object> empty() { return new HashMap<>(); }
}

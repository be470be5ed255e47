/*
 * Railway transformer variant for map payloads that substitutes a new empty HashMap when the
 * response data is null.
 */
package core.shared.app.network.rx;

import java.util.*;

public class MapResponseTransformer extends RailwayResponseTransformer<Map<String, Object>> {

    @Override
    protected Map<String, Object> empty() { return new HashMap<>(); }
}

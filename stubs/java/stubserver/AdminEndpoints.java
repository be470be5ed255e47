// Replacement server: the admin API endpoints (see StubServer).
package stubserver;

import java.lang.module.ModuleDescriptor;
import java.util.*;

public class AdminEndpoints {

    static void register(StubServer s) {
        s.handle("GET", "/admin/messages", req -> {
            List<Map<String, Object>> rows = s.find("messages", "type", req.param("type"));
            rows.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            return StubServer.ok(rows);
        });
        s.handle("GET", "/admin/version", req -> StubServer.ok(s.table("app_versions").stream().map(row -> (String) row.get("versionName"))
                .max(Comparator.comparing(ModuleDescriptor.Version::parse)).orElse(null)));
        s.handle("GET", "/admin/recommend", req -> StubServer.ok(s.find("recommend_apps", "type", req.param("type"))));
        s.handle("GET", "/admin/info", req -> StubServer.first(s.find("admin_info", "type", req.param("type")), "没有该类型的信息"));
        s.handle("GET", "/admin/query", req -> {
            List<Map<String, Object>> insurances = s.find("insurances", "serviceType", req.param("service_type"));
            return insurances.isEmpty() ? StubServer.fail("该业务暂未开通") : StubServer.ok(Map.of("insurances", insurances));
        });
        s.handle("GET", "/admin/service/config",
                req -> StubServer.first(s.find("service_configs", "serviceType", req.param("service_type")), "暂不支持该服务"));
    }
}

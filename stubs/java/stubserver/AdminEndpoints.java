// Replacement server: the admin API endpoints (see StubServer).
package stubserver;

import java.util.List;
import java.util.Map;

public class AdminEndpoints {

    static void register(StubServer s) {
        // issue 9, message center: the messages of a platform type, newest first
        s.handle("GET", "/admin/messages", req -> {
            List<Map<String, Object>> rows = s.find("messages", "type", req.param("type"));
            rows.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            return StubServer.ok(rows);
        });
        // issue 9, settings: the highest released version (major, minor, patch compared as numbers)
        s.handle("GET", "/admin/version", req -> StubServer.ok(s.table("app_versions").stream()
                .map(row -> (String) row.get("versionName")).max(AdminEndpoints::compareVersions).orElse(null)));
        // issue 9, recommend: the recommended apps of a type
        s.handle("GET", "/admin/recommend", req -> StubServer.ok(s.find("recommend_apps", "type", req.param("type"))));
        // issue 7, profile tab: the admin info of a platform type
        s.handle("GET", "/admin/info", req -> {
            List<Map<String, Object>> rows = s.find("admin_info", "type", req.param("type"));
            return rows.isEmpty() ? StubServer.fail("没有该类型的信息") : StubServer.ok(rows.get(0));
        });
        // issue 5, flight detail: a service's booking settings (the insurances it offers, the first preselected)
        s.handle("GET", "/admin/query", req -> {
            List<Map<String, Object>> insurances = s.find("insurances", "serviceType", req.param("service_type"));
            return insurances.isEmpty() ? StubServer.fail("该业务暂未开通") : StubServer.ok(Map.of("insurances", insurances));
        });
        // issue 4, Weex page: the config of a booking service
        s.handle("GET", "/admin/service/config", req -> {
            List<Map<String, Object>> rows = s.find("service_configs", "serviceType", req.param("service_type"));
            return rows.isEmpty() ? StubServer.fail("暂不支持该服务") : StubServer.ok(rows.get(0));
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}

// Stand-in for the product's gateway server (which can't be had): the in-memory store and the gateway calls on it.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Seeded from data.json. Every answer has the envelope {resultCode, errorCode, errorDesc, result};
 * business errors of calls whose result has {code, msg} come as resultCode "1" with code != 200.
 */
final class Store {

    /** errorCode of a bad or missing token; the app compares it with R.string.Landing_failure. */
    static final String LOGIN_EXPIRED = "10002";
    static final String BAD_PARAMS = "10001";
    static final String NOT_FOUND = "10003";

    private interface Call {
        JSONObject answer(Map<String, String> p, JSONObject me);
    }

    private final JSONArray users, companies, projects, buildings, bindings, notices, messages, groups, banners;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, Long> currentProject = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Call> open = new HashMap<>();
    private final Map<String, Call> checked = new HashMap<>();

    Store(String json) {
        JSONObject d = JSON.parseObject(json);
        users = d.getJSONArray("users");
        companies = d.getJSONArray("companies");
        projects = d.getJSONArray("projects");
        buildings = d.getJSONArray("buildings");
        bindings = d.getJSONArray("bindings");
        notices = d.getJSONArray("notices");
        messages = d.getJSONArray("messages");
        groups = d.getJSONArray("groups");
        banners = d.getJSONArray("banners");

        open.put("/gateway/sys/v1/login.json", (p, me) -> login(p));
        open.put("/gateway/sdk/v1/sendSmsRand.json", (p, me) -> sendSms(p));
        open.put("/gateway/sys/v1/registerUser.json", (p, me) -> register(p));
        open.put("/gateway/sys/v1/resetPassword.json", (p, me) -> resetPassword(p));
        checked.put("/gateway/sys/v1/queryUserById.json", this::queryUser);
        checked.put("/gateway/sys/v1/queryAccount.json", this::queryAccount);
        checked.put("/gateway/sys/v1/getMessageList.json", this::messageList);
        checked.put("/gateway/sys/v1/getMessageById.json", this::messageById);
        checked.put("/gateway/pws/v1/selectUserBindProject.json", this::bindProjects);
        checked.put("/gateway/pws/v1/updateSwitchProject.json", this::switchProject);
        checked.put("/gateway/pws/v1/queryAppImages.json", this::images);
        checked.put("/gateway/pws/v1/selectNoticeList.json", this::noticeList);
        checked.put("/gateway/pws/v1/selectNoticeById.json", this::noticeById);
        checked.put("/gateway/pws/v1/queryModules.json", this::modules);
        checked.put("/gateway/pws/v1/selectUserBuilding.json", this::userBuildings);
        checked.put("/gateway/pws/v1/batchUserBuilding.json", this::bindBuildings);
        checked.put("/gateway/pws/v1/selectUserProjectBuildingInfo.json", this::projectBuildings);
    }

    /** Answers one call (params from the form, token from the form or the header); null for an unknown path. */
    synchronized JSONObject call(String path, Map<String, String> p, String headerToken) {
        Call c = open.get(path);
        if (c != null) return c.answer(p, null);
        c = checked.get(path);
        if (c == null) return null;
        String token = str(p, "token").isEmpty() ? headerToken : str(p, "token");
        Long userId = token == null ? null : tokens.get(token);
        if (userId == null) return fail(LOGIN_EXPIRED, "登录已失效");
        return c.answer(p, find(users, "id", userId));
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- calls without a token

    private JSONObject login(Map<String, String> p) {
        JSONObject u = find(users, "username", str(p, "username"));
        if (u == null || !u.getString("password").equals(str(p, "password"))) {
            return coded(401, "用户名或密码错误", null);
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), u.getLong("id"));
        JSONObject data = userView(u);
        data.put("token", token.toString());
        return coded(200, "登录成功", data);
    }

    private JSONObject sendSms(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches("1\\d{10}")) return coded(400, "手机号码格式错误", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return coded(200, "发送成功", null);
    }

    private JSONObject register(Map<String, String> p) {
        String username = str(p, "username").isEmpty() ? str(p, "mobile") : str(p, "username");
        if (find(users, "username", username) != null) return coded(400, "用户已存在", null);
        if (!codeMatches(username, p)) return coded(400, "验证码错误", null);
        if (str(p, "password").isEmpty()) return coded(400, "请输入密码", null);
        JSONObject u = new JSONObject();
        u.put("id", users.stream().mapToLong(x -> ((JSONObject) x).getLongValue("id")).max().orElse(0) + 1);
        u.put("username", username);
        u.put("password", str(p, "password"));
        u.put("realName", str(p, "realName").isEmpty() ? username : str(p, "realName"));
        u.put("email", str(p, "email"));
        u.put("gender", num(p, "gender", 0));
        u.put("status", num(p, "status", 1));
        u.put("deptId", null);
        u.put("headUrl", null);
        users.add(u);
        smsCodes.remove(username);
        return coded(200, "注册成功", null);
    }

    private JSONObject resetPassword(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!codeMatches(mobile, p)) return coded(400, "验证码错误", null);
        JSONObject u = find(users, "username", mobile);
        if (u == null) return coded(404, "用户不存在", null);
        if (str(p, "password").isEmpty()) return coded(400, "请输入密码", null);
        u.put("password", str(p, "password"));
        smsCodes.remove(mobile);
        Long id = u.getLong("id");
        tokens.values().removeIf(id::equals);
        return coded(200, "密码已重置", null);
    }

    private boolean codeMatches(String phone, Map<String, String> p) {
        String code = smsCodes.get(phone);
        return code != null && code.equals(str(p, "smsCode"));
    }

    // ---- calls that need a token

    private JSONObject queryUser(Map<String, String> p, JSONObject me) {
        JSONObject u = target(p, "id", me);
        return u == null ? fail(NOT_FOUND, "用户不存在") : ok(userView(u));
    }

    private JSONObject queryAccount(Map<String, String> p, JSONObject me) {
        JSONObject u = target(p, "id", me);
        if (u == null) return fail(NOT_FOUND, "用户不存在");
        if (!"staff".equals(u.getString("role"))) return fail(NOT_FOUND, "不是员工账号");
        JSONObject company = find(companies, "id", u.getLong("companyId"));
        JSONObject license = new JSONObject();
        license.put("companyId", company.get("id"));
        license.put("companyName", company.get("companyName"));
        JSONObject r = new JSONObject();
        r.put("id", u.get("id"));
        r.put("jobName", u.get("jobName"));
        r.put("licenseDTO", license);
        return ok(r);
    }

    private JSONObject messageList(Map<String, String> p, JSONObject me) {
        String status = str(p, "status");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : messages) {
            JSONObject m = (JSONObject) o;
            if (m.getLong("userId").equals(me.getLong("id")) && (status.isEmpty() || status.equals(m.getString("status")))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("sendTime")).reversed());
        return ok(page(list, p, new String[]{"id", "title", "content", "sendTime", "status"}));
    }

    private JSONObject messageById(Map<String, String> p, JSONObject me) {
        JSONObject m = find(messages, "id", num(p, "id", -1));
        if (m == null || !m.getLong("userId").equals(me.getLong("id"))) return fail(NOT_FOUND, "消息不存在");
        m.put("status", 1);
        return ok(pick(m, "id", "title", "content", "sendTime", "status"));
    }

    private JSONObject bindProjects(Map<String, String> p, JSONObject me) {
        JSONObject u = target(p, "userId", me);
        if (u == null) return fail(NOT_FOUND, "用户不存在");
        Map<Long, JSONObject> byProject = new LinkedHashMap<>();
        Long current = currentProject.get(u.getLong("id"));
        if (current != null && !bindingsOf(u, current).isEmpty()) byProject.put(current, null);
        for (Object o : bindings) {
            JSONObject b = (JSONObject) o;
            if (!b.getLong("userId").equals(u.getLong("id"))) continue;
            Long pid = b.getLong("projectId");
            JSONObject e = byProject.get(pid);
            if (e == null) {
                JSONObject project = find(projects, "projectId", pid);
                e = pick(project, "companyId", "projectId", "projectName", "projectTel");
                e.put("isOwner", 0);
                e.put("isAccount", 0);
                byProject.put(pid, e);
            }
            e.put("isOwner", Math.max(e.getIntValue("isOwner"), b.getIntValue("isOwner")));
            e.put("isAccount", Math.max(e.getIntValue("isAccount"), b.getIntValue("isAccount")));
        }
        return ok(new ArrayList<>(byProject.values()));
    }

    private JSONObject switchProject(Map<String, String> p, JSONObject me) {
        JSONObject u = target(p, "userId", me);
        if (u == null) return fail(NOT_FOUND, "用户不存在");
        long pid = num(p, "projectId", -1);
        if (bindingsOf(u, pid).isEmpty()) return fail(BAD_PARAMS, "未绑定该项目");
        currentProject.put(u.getLong("id"), pid);
        return coded(200, "切换成功", null);
    }

    private JSONObject images(Map<String, String> p, JSONObject me) {
        long company = num(p, "companyId", -1), type = num(p, "type", 0), max = num(p, "num", Integer.MAX_VALUE);
        JSONArray r = new JSONArray();
        for (Object o : banners) {
            JSONObject b = (JSONObject) o;
            if (r.size() < max && b.getLongValue("companyId") == company && b.getLongValue("type") == type) {
                r.add(pick(b, "id", "path"));
            }
        }
        return ok(r);
    }

    private JSONObject noticeList(Map<String, String> p, JSONObject me) {
        long xq = num(p, "xqId", 0), company = num(p, "companyId", -1);
        List<JSONObject> list = new ArrayList<>();
        for (Object o : notices) {
            JSONObject n = (JSONObject) o;
            Long pid = n.getLong("projectId");
            // an estate's notices, and its company's notices for every estate
            if (pid == null ? n.getLongValue("companyId") == company : pid == xq) list.add(n);
        }
        list.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("createDate")).reversed());
        return ok(page(list, p, new String[]{"id", "projectId", "companyId", "title", "basedOn", "photo", "createDate"}));
    }

    private JSONObject noticeById(Map<String, String> p, JSONObject me) {
        JSONObject n = find(notices, "id", num(p, "id", -1));
        return n == null ? fail(NOT_FOUND, "公告不存在") : ok(n.clone());
    }

    private JSONObject modules(Map<String, String> p, JSONObject me) {
        long type = num(p, "type", 0);
        boolean owner = flag(p, "owner", me, "isOwner"), staff = flag(p, "employee", me, "isAccount");
        JSONArray data = new JSONArray();
        for (Object o : groups) {
            JSONObject g = (JSONObject) o;
            if (g.getLongValue("type") != type || !visible(g, owner, staff)) continue;
            JSONArray tiles = new JSONArray();
            for (Object t : g.getJSONArray("list")) {
                if (visible((JSONObject) t, owner, staff)) tiles.add(pick((JSONObject) t, "name", "img", "url"));
            }
            if (tiles.isEmpty()) continue;
            JSONObject e = pick(g, "name", "color");
            e.put("list", tiles);
            data.add(e);
        }
        return coded(200, "成功", data);
    }

    private JSONObject userBuildings(Map<String, String> p, JSONObject me) {
        String phone = str(p, "phone").isEmpty() ? me.getString("username") : str(p, "phone");
        JSONArray r = new JSONArray();
        for (Object o : buildings) {
            JSONObject b = (JSONObject) o;
            if (phone.equals(b.getString("ownerPhone"))) r.add(house(b));
        }
        return ok(r);
    }

    private JSONObject bindBuildings(Map<String, String> p, JSONObject me) {
        JSONObject u = target(p, "userId", me);
        if (u == null) return fail(NOT_FOUND, "用户不存在");
        String[] pids = str(p, "projectId").split(";"), bids = str(p, "buildingId").split(";");
        if (str(p, "projectId").isEmpty() || pids.length != bids.length) return fail(BAD_PARAMS, "参数错误");
        List<JSONObject> chosen = new ArrayList<>();
        for (int i = 0; i < pids.length; i++) {
            JSONObject b = find(buildings, "buildingId", parse(bids[i], -1));
            if (b == null || b.getLongValue("projectId") != parse(pids[i], -1)) return fail(NOT_FOUND, "房屋不存在");
            chosen.add(b);
        }
        for (JSONObject b : chosen) {
            boolean bound = bindingsOf(u, b.getLongValue("projectId")).stream()
                    .anyMatch(x -> Objects.equals(x.getLong("buildingId"), b.getLong("buildingId")));
            if (bound) continue;
            JSONObject x = new JSONObject();
            x.put("userId", u.getLong("id"));
            x.put("projectId", b.getLong("projectId"));
            x.put("buildingId", b.getLong("buildingId"));
            x.put("isOwner", 1);
            x.put("isAccount", 0);
            bindings.add(x);
        }
        return coded(200, "绑定成功", null);
    }

    private JSONObject projectBuildings(Map<String, String> p, JSONObject me) {
        JSONObject u = target(p, "userId", me);
        if (u == null) return fail(NOT_FOUND, "用户不存在");
        JSONArray r = new JSONArray();
        for (JSONObject x : bindingsOf(u, num(p, "projectId", -1))) {
            if (x.get("buildingId") != null) r.add(house(find(buildings, "buildingId", x.getLong("buildingId"))));
        }
        return ok(r);
    }

    // ---- helpers

    private JSONObject house(JSONObject b) {
        JSONObject h = pick(b, "projectId", "buildingId", "buildingName", "area");
        h.put("projectName", find(projects, "projectId", b.getLong("projectId")).get("projectName"));
        return h;
    }

    private List<JSONObject> bindingsOf(JSONObject u, long projectId) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : bindings) {
            JSONObject b = (JSONObject) o;
            if (b.getLong("userId").equals(u.getLong("id")) && b.getLongValue("projectId") == projectId) r.add(b);
        }
        return r;
    }

    /** The role flag the app sends ("1"/"0"), else what the user's bindings say. */
    private boolean flag(Map<String, String> p, String key, JSONObject me, String bindingKey) {
        String v = str(p, key);
        if (v.equals("1") || v.equals("0")) return v.equals("1");
        for (Object o : bindings) {
            JSONObject b = (JSONObject) o;
            if (b.getLong("userId").equals(me.getLong("id")) && b.getIntValue(bindingKey) == 1) return true;
        }
        return false;
    }

    private static boolean visible(JSONObject o, boolean owner, boolean staff) {
        String v = o.getString("visible");
        return v == null || v.equals("all") || (v.equals("owner") && owner) || (v.equals("staff") && staff);
    }

    /** The user the id parameter names, or the token's user when it names none. */
    private JSONObject target(Map<String, String> p, String key, JSONObject me) {
        long id = num(p, key, -1);
        return id < 0 ? me : find(users, "id", id);
    }

    private static JSONObject userView(JSONObject u) {
        JSONObject v = pick(u, "id", "username", "realName", "email", "gender", "status", "deptId", "headUrl");
        v.put("mobile", u.get("username"));
        return v;
    }

    private static JSONObject page(List<JSONObject> all, Map<String, String> p, String[] fields) {
        int limit = (int) Math.max(1, num(p, "limit", 10)), curr = (int) Math.max(1, num(p, "currPage", 1));
        JSONArray list = new JSONArray();
        for (int i = (curr - 1) * limit; i < Math.min(all.size(), curr * limit); i++) list.add(pick(all.get(i), fields));
        JSONObject r = new JSONObject();
        r.put("total", all.size());
        r.put("pageSize", limit);
        r.put("currPage", curr);
        r.put("totalPage", (all.size() + limit - 1) / limit);
        r.put("list", list);
        return r;
    }

    private static JSONObject find(JSONArray a, String key, Object value) {
        for (Object o : a) {
            JSONObject x = (JSONObject) o;
            Object v = x.get(key);
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) return x;
        }
        return null;
    }

    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) r.put(k, o.get(k));
        return r;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static long num(Map<String, String> p, String key, long def) {
        return parse(str(p, key), def);
    }

    private static long parse(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JSONObject envelope(String resultCode, String errorCode, String errorDesc, Object result) {
        JSONObject e = new JSONObject(true);
        e.put("resultCode", resultCode);
        e.put("errorCode", errorCode);
        e.put("errorDesc", errorDesc);
        e.put("result", result);
        return e;
    }

    private static JSONObject ok(Object result) {
        return envelope("1", null, null, result);
    }

    private static JSONObject fail(String errorCode, String errorDesc) {
        return envelope("0", errorCode, errorDesc, null);
    }

    private static JSONObject coded(int code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        if (data != null) r.put("data", data);
        return ok(r);
    }
}

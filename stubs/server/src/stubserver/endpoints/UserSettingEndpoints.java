package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area user, settings side: questionnaires (data/questionnaires.json; answers kept per uniqueId in
 * table questionnaire_answers), the teenager-mode password lock (flags on the user row, password in
 * table child_lock_passwords), feedback with
 * its log URL (table feedbacks), the font list.
 */
public class UserSettingEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/v2/questionnaire", req -> {
            Map<String, Object> q = store.requireById("questionnaires", req.required("questionnaireId"));
            String uniqueId = req.param("uniqueId", "");
            Map<String, Object> answer = new LinkedHashMap<>(q);
            List<Map<String, Object>> history = new ArrayList<>();
            List<Map<String, Object>> rest = new ArrayList<>();
            for (Map<String, Object> question : questions(q)) {
                Map<String, Object> a = answerOf(store, uniqueId, String.valueOf(question.get("id")));
                if (a == null) {
                    rest.add(question);
                } else {
                    Map<String, Object> h = new LinkedHashMap<>(question);
                    h.put("selectedOptionId", a.get("optionId"));
                    history.add(h);
                }
            }
            answer.put("history", history);
            answer.put("question", rest.isEmpty() ? rest : rest.subList(0, 1));
            return answer;
        });
        router.post("/v2/questionnaire", req -> {
            Map<String, Object> q = store.requireById("questionnaires", req.required("questionnaireId"));
            String uniqueId = req.required("uniqueId");
            String questionId = req.required("questionId");
            String optionId = req.required("optionId");
            List<Map<String, Object>> all = questions(q);
            int index = -1;
            for (int i = 0; i < all.size(); i++) if (questionId.equals(String.valueOf(all.get(i).get("id")))) index = i;
            if (index < 0) throw ApiError.bad(2001, "问题不存在");
            if (!hasOption(all.get(index), optionId)) throw ApiError.bad(2002, "选项不存在");
            if (answerOf(store, uniqueId, questionId) == null) {
                store.table("questionnaire_answers").add(Store.map("uniqueId", uniqueId, "questionnaireId", q.get("id"),
                        "questionId", questionId, "optionId", optionId));
            }
            return index + 1 < all.size() ? all.get(index + 1) : new LinkedHashMap<>();
        });

        // ---- teenager mode: the lock flags on the user row as Muser names them (hasChildLock,
        // hasChildLockPassword); the password itself in table child_lock_passwords, out of user answers
        router.put("/v2/user/child/lock/switch", req -> {
            Map<String, Object> me = req.requireUser();
            boolean enable = Boolean.parseBoolean(req.param("enable", "false"));
            String password = req.param("password", "");
            String stored = childPassword(store, me);
            if (enable) {
                if (password.isEmpty() && stored == null) throw ApiError.bad(3003, "请先设置密码");
                if (!password.isEmpty()) setChildPassword(store, me, password);
                me.put("hasChildLock", true);
                me.put("hasChildLockPassword", true);
            } else {
                if (!password.equals(stored)) throw ApiError.bad(3001, "密码错误");
                me.put("hasChildLock", false);
            }
            return enable ? "opened" : "closed";
        });
        router.put("/v2/user/child/lock/edit", req -> {
            Map<String, Object> me = req.requireUser();
            if (!Boolean.TRUE.equals(me.get("hasChildLock"))) throw ApiError.bad(3002, "青少年模式未开启");
            setChildPassword(store, me, req.required("password"));
            return "edited";
        });
        router.post("/v2/user/child/lock/verify", req -> {
            Map<String, Object> me = req.requireUser();
            return Store.map("success", req.param("password", "").equals(childPassword(store, me)));
        });

        // ---- feedback (log upload) and fonts
        router.post("/1.0/feedback", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> row = new LinkedHashMap<>(req.body());
            row.put("userId", me == null ? "" : me.get("id"));
            row.put("createdAt", java.time.Instant.now().toString());
            store.table("feedbacks").add(row);
            StubServer.log("feedback " + row.get("content") + " log " + row.get("logUrl"));
            return new LinkedHashMap<>();
        });
        router.get("/1.0/fonts/all", req -> Store.results(store.table("fonts")));
    }

    static String childPassword(Store store, Map<String, Object> user) {
        Map<String, Object> row = store.find("child_lock_passwords", "userId", user.get("id"));
        return row == null ? null : String.valueOf(row.get("password"));
    }

    static void setChildPassword(Store store, Map<String, Object> user, String password) {
        Map<String, Object> row = store.find("child_lock_passwords", "userId", user.get("id"));
        if (row == null) store.table("child_lock_passwords").add(Store.map("userId", user.get("id"), "password", password));
        else row.put("password", password);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> questions(Map<String, Object> q) {
        Object list = q.get("question");
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static boolean hasOption(Map<String, Object> question, String optionId) {
        Object options = question.get("options");
        if (!(options instanceof List)) return false;
        for (Map<String, Object> o : (List<Map<String, Object>>) options) {
            if (optionId.equals(String.valueOf(o.get("id")))) return true;
        }
        return false;
    }

    static Map<String, Object> answerOf(Store store, String uniqueId, String questionId) {
        for (Map<String, Object> a : store.table("questionnaire_answers")) {
            if (uniqueId.equals(a.get("uniqueId")) && questionId.equals(a.get("questionId"))) return a;
        }
        return null;
    }
}

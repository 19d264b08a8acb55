// Stand-in backend: sign-in by SMS code and by WeChat code. A code "sent" by SMS lands in the
// store (and the log), where /stub/sms reads it as the phone would.
package stub.server;

import java.util.*;

public class UserApi {
    static void register(Api api, Store store) {
        api.on("/cdt/authCodeGet", r -> {
            String mobile = r.get("mobile", "");
            if (!mobile.matches("1\\d{10}")) return Api.fail("请输入正确的手机号");
            String code = String.format("%04d", new Random().nextInt(10000));
            r.store.values.put("sms:" + mobile, code);
            System.out.println("[stub] SMS to " + mobile + ": code " + code);
            return withMsg("验证码已发送");
        });
        api.on("/cdt/authCodeLogin", r -> {
            String mobile = r.get("mobile", "");
            Object sent = r.store.values.get("sms:" + mobile);
            if (sent == null || !sent.equals(r.get("authCode"))) return Api.fail("验证码错误");
            r.store.values.remove("sms:" + mobile);
            Map<String, Object> u = r.store.userBy("mobile", mobile);
            if (u == null) {
                u = newUser(r.store);
                u.put("mobile", mobile);
            }
            return signedIn(u, "登录成功");
        });
        api.on("/cdt/wxAPPAuthCode", r -> {
            String code = r.get("code", "");
            if (code.isEmpty()) return Api.fail("授权失败");
            // A WeChat code stands for one WeChat account: the same code signs in the same user.
            Map<String, Object> u = r.store.userBy("wxOpenId", "wx-" + code);
            if (u == null) {
                u = newUser(r.store);
                u.put("wxOpenId", "wx-" + code);
                u.put("nickName", "微信用户" + u.get("id"));
            }
            // The code is exchanged for WeChat's access token, which the user keeps.
            u.put("wxAccessToken", "wxat-" + UUID.randomUUID().toString().replace("-", ""));
            return signedIn(u, "登录成功");
        });
    }

    /** A user signing in for the first time: not a member yet. */
    static Map<String, Object> newUser(Store store) {
        Map<String, Object> u = store.newUser();
        u.put("vip", Api.map("status", "0"));
        return u;
    }

    static Map<String, Object> signedIn(Map<String, Object> u, String msg) {
        u.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> m = withMsg(msg);
        m.put("user", u);
        return m;
    }

    static Map<String, Object> withMsg(String msg) {
        Map<String, Object> m = Api.ok();
        m.put("msg", msg);
        return m;
    }
}

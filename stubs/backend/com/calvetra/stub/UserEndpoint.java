/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONObject;

import java.util.Iterator;

import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * USER_INFO_URL (/rpc/user): the account. Sign-up, sign-in (an image captcha after three wrong
 * passwords), SMS log-in, password reset, the profile and real-name check.
 *
 * Captcha rule: "captcha" answers data {key, img_src}; the key is "c" and eight digits, and the
 * code is the key's last four digits, also drawn in the picture at img_src (GET /captcha/KEY.png).
 * Sign-in accepts the code of any captcha handed out and not yet used (sign-in sends no key).
 */
final class UserEndpoint implements Rpc.Endpoint {
    static final int CAPTCHA_AFTER = 3;

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        State st = State.get();
        switch (c.method) {
            case "loginStatus": {
                return Rpc.ok().put("status", c.userOrNull() == null ? 0 : 1);
            }
            case "registered": {
                String phone = mobile(c.s("username"));
                return Rpc.ok().put("is_registed", st.users.containsKey(phone) ? 1 : 0);
            }
            case "messageAuth":
            case "signMessage":
                return sendCode(st, mobile(c.s("mobile")), c.i("send_voice", 0));
            case "retrieveSmsCode": {
                String phone = mobile(c.s("mobile"));
                if (!st.users.containsKey(phone)) {
                    throw new Rpc.Error(1100, "该手机号尚未注册");
                }
                return sendCode(st, phone, c.i("send_voice", 0));
            }
            case "signup": {
                String phone = mobile(c.s("username"));
                if (st.users.containsKey(phone)) {
                    throw new Rpc.Error(1101, "该手机号已注册,请直接登录");
                }
                String pwd = password(c.s("password"));
                smsCode(c.s("sms_code"));
                State.User from = null;
                if (!c.s("invite_code").isEmpty()) {
                    for (State.User o : st.users.values()) {
                        if (o.inviteCode.equalsIgnoreCase(c.s("invite_code"))) {
                            from = o;
                        }
                    }
                    if (from == null) {
                        throw new Rpc.Error(1004, "邀请码不存在");
                    }
                }
                State.User u = register(st, phone, pwd, c.s("channel"));
                u.fromUserId = from == null ? "" : from.id;
                c.newSid = st.openSession(u);
                return ok(profile(u));
            }
            case "signForActivity": {
                String phone = mobile(c.s("mobile"));
                smsCode(c.s("sms_code"));
                State.User u = st.users.get(phone);
                if (u == null) {
                    u = register(st, phone, null, c.s("channel"));
                }
                st.loginFails.remove(phone);
                c.newSid = st.openSession(u);
                return ok(profile(u));
            }
            case "signin":
                return signin(st, c);
            case "captcha": {
                String code = String.valueOf(1000 + (int) (Math.random() * 9000));
                String key = "c" + String.valueOf(1000 + (int) (Math.random() * 9000)) + code;
                st.captchas.put(key, code);
                for (Iterator<String> it = st.captchas.keySet().iterator(); st.captchas.size() > 20; ) {
                    it.next();
                    it.remove();
                }
                return ok(obj("key", key, "img_src", StubBackend.BASE + "captcha/" + key + ".png"));
            }
            case "retrieveSigninPwd": {
                State.User u = st.users.get(mobile(c.s("mobile")));
                if (u == null) {
                    throw new Rpc.Error(1100, "该手机号尚未注册");
                }
                smsCode(c.s("sms_code"));
                u.password = password(c.s("password"));
                st.loginFails.remove(u.phone);
                st.endSessions(u);
                return Rpc.res(0, "密码重置成功,请重新登录");
            }
            case "checkSigninPwd": {
                State.User u = c.user();
                if (u.password == null || !u.password.equals(c.s("password"))) {
                    throw new Rpc.Error(1202, "登录密码错误");
                }
                return ok();
            }
            case "signout": {
                c.endSession = true;
                return Rpc.res(0, "已退出登录");
            }
            case "profile":
                return ok(profile(c.user()));
            case "isIdentify":
                return ok().put("is_identify", c.user().identified() ? 1 : 0);
            case "verified": {
                State.User u = c.user();
                identify(st, u, c.s("name"), c.s("id_number"));
                return Rpc.res(0, "实名认证成功");
            }
            case "identifyInfo": {
                State.User u = c.user();
                if (!u.identified()) {
                    throw new Rpc.Error(1400, "尚未实名认证");
                }
                return ok(obj("name", u.realname, "id_number", u.idNumber, "valid_time", u.verifiedAt));
            }
            default:
                return null;
        }
    }

    private static JSONObject signin(State st, Rpc.Call c) throws Exception {
        String phone = c.s("username");
        int fails = st.loginFails.getOrDefault(phone, 0);
        if (fails >= CAPTCHA_AFTER) {
            String img = c.s("img_code");
            if (img.isEmpty() || !st.captchas.containsValue(img)) {
                throw new Rpc.Error(1002, img.isEmpty() ? "请输入图形验证码" : "图形验证码错误");
            }
            st.captchas.values().remove(img);
        }
        State.User u = st.users.get(phone);
        if (u == null) {
            st.loginFails.put(phone, fails + 1);
            throw new Rpc.Error(1100, "该手机号尚未注册");
        }
        if (u.password == null || !u.password.equals(c.s("password"))) {
            st.loginFails.put(phone, fails + 1);
            if (fails + 1 >= CAPTCHA_AFTER) {
                throw new Rpc.Error(1002, "密码错误次数过多,请输入图形验证码");
            }
            throw new Rpc.Error(1202, "用户名或密码错误,还可尝试" + (CAPTCHA_AFTER - fails - 1) + "次");
        }
        st.loginFails.remove(phone);
        c.newSid = st.openSession(u);
        return ok(profile(u));
    }

    private static JSONObject sendCode(State st, String phone, int voice) {
        int n = st.loginFails.getOrDefault("sms:" + phone, 0) + 1;
        st.loginFails.put("sms:" + phone, n);
        JSONObject r = Rpc.res(0, voice == 1 ? "语音验证码已发送" : "验证码已发送");
        return Rpc.put(r, "data", obj("key", "sms" + phone.substring(7) + n, "call_num", n));
    }

    static State.User register(State st, String phone, String pwd, String channel) {
        State.User u = Seed.newUser(st, phone, pwd);
        u.channel = channel;
        Seed.welcome(st, u);
        return u;
    }

    static void identify(State st, State.User u, String name, String idNumber) {
        if (u.identified()) {
            throw new Rpc.Error(1401, "您已完成实名认证");
        }
        if (name.length() < 2 || name.length() > 20) {
            throw new Rpc.Error(1000, "请输入真实姓名");
        }
        String id = idNumber.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            throw new Rpc.Error(1402, "身份证号格式不正确");
        }
        for (State.User o : st.users.values()) {
            if (o != u && id.equals(o.idNumber)) {
                throw new Rpc.Error(1403, "该身份证号已被其他账号使用");
            }
        }
        u.realname = name;
        u.idNumber = id;
        u.verifiedAt = State.now();
    }

    static String mobile(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Rpc.Error(1000, "请输入正确的手机号");
        }
        return phone;
    }

    static String password(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new Rpc.Error(1000, "密码须为6-20位");
        }
        return pwd;
    }

    static void smsCode(String code) {
        if (!State.SMS_CODE.equals(code)) {
            throw new Rpc.Error(1003, "验证码错误");
        }
    }

    /** The USER profile object, computed from the user's state. */
    static JSONObject profile(State.User u) {
        return obj("id", u.id, "username", u.phone, "phone", u.phone,
                "realname", u.realname, "id_number", u.idNumber,
                "nickname", u.nickname, "avatar", u.avatar,
                "display_name", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                "avaliable", Rpc.money(u.balance),
                "is_identify", u.identified() ? 1 : 0,
                "is_bindcard", u.cards.isEmpty() ? 0 : 1,
                "isset_tradepwd", u.tradePwd == null ? 0 : 1,
                "is_purchased", u.holdings.isEmpty() ? 0 : 1,
                "is_company", 0,
                "is_bindwechat", u.wechat ? 1 : 0,
                "invite_code", u.inviteCode,
                "assessment", u.assessment,
                "score", String.valueOf(u.score),
                "withdraw_num", u.withdrawNum,
                "level", u.level,
                "gender", u.gender,
                "fm_active_status", u.fmActive,
                "open_status", u.identified() ? "1" : "0",
                "from_user_id", u.fromUserId,
                "from_channel", u.channel,
                "from_platform", "android");
    }
}

/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * MESSAGE_INFO_URL (/rpc/message): the signed-in user's messages (站内信). mtype is all,
 * transaction, activity or system; pages count from 0 here, as the message screen sends them.
 * The user is the session's; the user_id the app sends is not trusted.
 */
final class MessageEndpoint implements Rpc.Endpoint {
    static final int PAGE = 10;

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        switch (c.method) {
            case "lst": {
                List<JSONObject> rows = new ArrayList<>();
                for (State.Msg m : of(c.user(), c.s("mtype"))) {
                    rows.add(obj("id", m.id, "title", m.title, "content", m.content, "created_at", seconds(m.createdAt),
                            "read_status", m.read ? "1" : "0", "mtype", m.mtype));
                }
                return ok(obj("lst", Rpc.arr(Rpc.page(rows, c.i("page", 0) + 1, PAGE)), "total_pages", Rpc.pages(rows.size(), PAGE)));
            }
            case "count":
            case "checkNewMsg": {
                int unread = 0;
                for (State.Msg m : c.user().messages) {
                    unread += m.read ? 0 : 1;
                }
                return ok(String.valueOf(unread));
            }
            case "markAll": {
                for (State.Msg m : of(c.user(), c.s("mtype"))) {
                    m.read = true;
                }
                return Rpc.res(0, "已全部标为已读");
            }
            case "detail": {
                for (State.Msg m : c.user().messages) {
                    if (m.id.equals(c.s("msg_id"))) {
                        m.read = true;
                        return ok(obj("id", m.id, "title", m.title, "content", m.content, "created_at", seconds(m.createdAt),
                                "url", m.url.isEmpty() ? "" : OperateEndpoint.url(m.url), "jump", m.jump, "jump_type", m.jumpType));
                    }
                }
                throw new Rpc.Error(300, "消息不存在");
            }
            default:
                return null;
        }
    }

    /** The message list reads created_at as epoch seconds in text. */
    private static String seconds(String time) {
        return String.valueOf(LocalDateTime.parse(time, State.TIME).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    private static List<State.Msg> of(State.User u, String mtype) {
        List<State.Msg> ms = new ArrayList<>();
        for (State.Msg m : u.messages) {
            if (mtype.isEmpty() || mtype.equals("all") || mtype.equals(m.mtype)) {
                ms.add(m);
            }
        }
        return ms;
    }
}

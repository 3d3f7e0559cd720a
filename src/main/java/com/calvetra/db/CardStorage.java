/*
 * Caches bank-card lists as JSON strings in a private SharedPreferences file named card_storage,
 * one entry per table key, through one lazily created instance. save stores either raw server JSON
 * or a list serialized with GsonUtils. getCards parses either a bare array or an object holding a
 * cards array, and returns a new mutable list in every branch. delete reads, filters and writes
 * back the same table.
 */
package com.calvetra.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvetra.entity.CardEntity;
import com.calvetra.entity.CardListEntity;
import com.calvetra.json.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地缓存的银行卡列表，以 JSON 存在 "card_storage" 偏好里，table 为键（现在只有 "BANK_CARD_TABLE"）。
 */
public class CardStorage {

    /**
     * Table read by the public no-argument getCards; other tables can only be read indirectly,
     * through delete.
     */
    private static final String DEFAULT_TABLE = "BANK_CARD_TABLE";
    private static CardStorage instance;

    private final SharedPreferences preferences;

    /**
     * synchronized so that two threads cannot each create an instance; keeping the application
     * context means no Activity is held by the static field.
     */
    public static synchronized CardStorage getInstance(Context context) {
        if (instance == null) {
            instance = new CardStorage(context.getApplicationContext());
        }
        return instance;
    }

    private CardStorage(Context context) {
        preferences = context.getSharedPreferences("card_storage", Context.MODE_PRIVATE);
    }

    /** 保存服务器返回的卡列表原文：一个卡的数组，或带 cards 数组的对象 */
    public void save(String table, String cardsJson) {
        // commit blocks until the value is written, so a read right after sees the new JSON.
        preferences.edit().putString(table, cardsJson).commit();
    }

    public void save(String table, List<CardEntity> cards) {
        save(table, GsonUtils.toJson(cards));
    }

    public List<CardEntity> getCards() {
        return getCards(DEFAULT_TABLE);
    }

    /** 删除卡号为 cardNo 的卡 */
    public void delete(String table, String cardNo) {
        List<CardEntity> cards = getCards(table);
        Iterator<CardEntity> iterator = cards.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().card_no, cardNo)) {
                // Removes every matching card, not just the first; TextUtils.equals treats two
                // nulls as equal, so a null cardNo removes cards whose card_no is null.
                iterator.remove();
            }
        }
        // Always writes the array form, so a table that held an object with a cards array is
        // stored as a plain array afterward.
        save(table, cards);
    }

    private List<CardEntity> getCards(String table) {
        // A missing key gives "", which skips both parse branches and ends in an empty list.
        String json = preferences.getString(table, "");
        List<CardEntity> cards = null;
        if (json.trim().startsWith("{")) {
            CardListEntity cardList = GsonUtils.fromJson(json, CardListEntity.class);
            cards = cardList == null ? null : cardList.cards;
        } else if (!TextUtils.isEmpty(json)) {
            cards = GsonUtils.fromJsonList(json, CardEntity.class);
        }
        // Copies the parsed list so that callers such as delete can remove entries without
        // touching the parsed result.
        return cards == null ? new ArrayList<CardEntity>() : new ArrayList<CardEntity>(cards);
    }
}

/*
 * Wraps each backend operation the app uses in one method that builds a HashMap of form fields and
 * starts a RequestCallbacks for it. Each request method picks a base URL from Config (user info,
 * product info, claims, message, operate, transaction detail or experience gold) and an operation
 * name. It then passes the constant "jsonObject", a request code and the caller's
 * ResponseListener, and calls execute(). None of the request methods returns a result itself. The
 * client is shared through getInstance and keeps no per-request state; apart from the instance,
 * its only field is the default request code used by methods that take no code of their own.
 * Methods that accept a ready HashMap hand it on without adding keys, so those callers must supply
 * every field themselves.
 */
package com.calvetra.network;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.channel.reader.util.ChannelUtil;
import com.calvetra.cfg.Config;
import com.calvetra.network.RequestCallbacks.ResponseListener;

import java.util.HashMap;

/**
 * Holds no state besides the instance and requestCode, a private default of 520 that nothing in
 * the class changes. Methods without a code parameter pass that field. Methods whose parameter is
 * also named requestCode shadow it and pass the caller's value instead, and several methods
 * hard-code 1, 2 or 3. Four RequestCallbacks constructor shapes are used: with or without a params
 * map, and with or without an extra boolean just before the listener.
 */
public class ApiClient
{

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object. Without it, a thread reading outside the lock could see a non-null reference before
     * the constructor's writes are visible.
     */
    private static volatile ApiClient	instance		= null;

    /** 默认请求码 */
    private int							requestCode		= 520;

    public static ApiClient getInstance()
    {
        // The first check runs without the lock, so the common case, where the instance already
        // exists, costs only one volatile read.
        if (instance == null)
        {
            synchronized (ApiClient.class)
            {
                // The second check inside the lock is needed because two threads can both pass the
                // first check. The thread that enters second must see the object the first one
                // created rather than build another.
                if (instance == null)
                {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /** 用户登录 */
    public void signIn(Activity act, int id, String name, String pwd, String imgCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("username", name);
        params.put("password", pwd);
        // username and password are always sent, and img_code only when imgCode is non-empty.
        // TextUtils.isEmpty treats both null and "" as empty, so a missing captcha simply leaves
        // the key out.
        if (!TextUtils.isEmpty(imgCode))
        {
            params.put("img_code", imgCode);
        }
        // Uses the constructor shape with a params map but no boolean, and passes the caller's id
        // as the request code.
        new RequestCallbacks(act, Config.USER_INFO_URL, "signin", "jsonObject", id, params, listener).execute();
    }

    /** 验证用户是否实名*/
    public void checkIdentify(Activity act, int id, ResponseListener listener){
        // Sends no fields at all, using the shape without a params map. The caller's id is only
        // the request code.
        new RequestCallbacks(act, Config.USER_INFO_URL, "isIdentify", "jsonObject", id, listener).execute();
    }

    /** 实名认证*/
    public void verifyIdentity(Activity act, int id, String username, String id_number, ResponseListener listener){
        // The real name goes under "name" and the document number under "id_number".
        // bindBankCardWithIdentity sends these same two keys together with card data.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", username);
        params.put("id_number", id_number);
        new RequestCallbacks(act, Config.USER_INFO_URL, "verified", "jsonObject", id, params, listener).execute();
    }
    /** user sign out */
    public void signOut(Activity act, int id, ResponseListener listener)
    {
        // Like checkIdentify, this sends no fields, only the operation name and the caller's
        // request code.
        new RequestCallbacks(act, Config.USER_INFO_URL, "signout", "jsonObject", id, listener).execute();
    }

    /** get product list */
    public void getProductList(Activity act, int id, String operation, String page, String page_size, String manageTag, boolean isCache, ResponseListener listener)
    {
        // page, page_size and screen are filled for both branches below, with manageTag supplying
        // "screen".
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("page_size", page_size);
        params.put("screen", manageTag);
        // TextUtils.equals is null-safe, so a null operation takes the else branch. Operation
        // "lists" is sent to Config.CLAIMS_URL with an extra o=claims entry, and any other
        // operation goes to Config.PRODUCT_INFO_URL unchanged. Both branches forward isCache
        // through the flagged constructor.
        if (TextUtils.equals(operation,"lists")){
            params.put("o","claims");
            new RequestCallbacks(act, Config.CLAIMS_URL, operation, "jsonObject", id, params, isCache, listener).execute();
        }else {
            new RequestCallbacks(act, Config.PRODUCT_INFO_URL, operation, "jsonObject", id, params, isCache, listener).execute();
        }
    }

    /** get person coupon */
    public void getPersonCoupons(Activity act, int id, int type, int page, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("page", page);
        // Only the constructor shape differs between the branches. Type 1 uses the overload
        // without the boolean, and every other type passes false explicitly. In both cases type
        // and page are boxed into the map as Integer objects.
        if (type == 1)
        {
            new RequestCallbacks(act, Config.USER_INFO_URL, "personCoupon", "jsonObject", id, params, listener).execute();
        }
        else
        {
            new RequestCallbacks(act, Config.USER_INFO_URL, "personCoupon", "jsonObject", id, params, false, listener).execute();
        }
    }

    /** get preferred detail */
    public void getPrederredDetail(Activity act, String productId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("project_id", productId);
        // The request code is fixed at 1 rather than taken from the caller, as in
        // getExchangeDetail and getStandardDetail, so callers cannot give these three requests
        // their own codes.
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "prederredDetail", "jsonObject", 1, params, listener).execute();
    }

    /** get acount profile */
    public void getProfile(Activity act, int id, ResponseListener listener)
    {
        // Uses the shape with a boolean but no params map, passing false.
        new RequestCallbacks(act, Config.USER_INFO_URL, "profile", "jsonObject", id, false, listener).execute();
    }

    /** get $select_coupon */
    public void getSelectableCoupons(Activity act, int id, String productId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the product under "project_id", the key getPrederredDetail and getStandardDetail
        // also use, but to the user-info URL instead of the product-info URL.
        params.put("project_id", productId);
        new RequestCallbacks(act, Config.USER_INFO_URL, "selectCoupon", "jsonObject", id, params, listener).execute();
    }

    /** get identify info */
    public void getIdentifyInfo(Activity act, int id, ResponseListener listener)
    {
        // No fields are sent; only the caller's id varies.
        new RequestCallbacks(act, Config.USER_INFO_URL, "identifyInfo", "jsonObject", id, listener).execute();
    }

    /** get exchange detail|exachangeDetail */
    public void getExchangeDetail(Activity act, String exchangeId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The exchange id travels as "buyExchangeId", the same key exchangeWlbBuy and
        // removeExchangeAccept use for the same kind of id.
        params.put("buyExchangeId", exchangeId);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "exchangeDetail", "jsonObject", 1, params, listener).execute();
    }

    /** get standard detail */
    public void getStandardDetail(Activity act, String productId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("project_id", productId);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "standardDetail", "jsonObject", 1, params, listener).execute();
    }

    /** get claim detail */
    public void getClaimDetail(Activity act, String item_id, int id, ResponseListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The operation "detail" is also used by getMessageDetail; the base URL and the o=claims
        // entry separate the two. Mind the argument order: item_id, the record being fetched,
        // comes before id, which is only the request code.
        params.put("o","claims");
        params.put("id",item_id);
        new RequestCallbacks(act, Config.CLAIMS_URL,"detail","jsonObject",id,params,listener).execute();
    }

    public void getMessageList(Activity act, HashMap<String, Object> params, boolean isCache, ResponseListener listener)
    {
        // The caller's map is forwarded as given, with no keys added here. isCache is passed
        // through, and the request code is fixed at 1.
        new RequestCallbacks(act, Config.MESSAGE_INFO_URL, "lst", "jsonObject", 1, params, isCache, listener).execute();
    }

    public void markAllMessagesRead(Activity act, String userId, String mtype, ResponseListener listener)
    {
        // Both strings go into the map exactly as supplied. A null value is still stored, since
        // HashMap accepts null values.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("mtype", mtype);
        new RequestCallbacks(act, Config.MESSAGE_INFO_URL, "markAll", "jsonObject", 1, params, listener).execute();
    }

    /** get bind card info */
    public void getBindCardInfo(Activity act, int id, ResponseListener listener)
    {
        // Sends the same URL, operation and arguments as getBankCardBinding, so the two methods
        // issue identical requests.
        new RequestCallbacks(act, Config.USER_INFO_URL, "bindCardInfo", "jsonObject", id, listener).execute();
    }

    public void getMessageDetail(Activity act, HashMap<String, Object> params, ResponseListener listener)
    {
        // Like getMessageList, every field comes from the caller's map, so the caller decides
        // which message is requested.
        new RequestCallbacks(act, Config.MESSAGE_INFO_URL, "detail", "jsonObject", 1, params, listener).execute();
    }

    /** check trade_password is set */
    public void checkTradePwdSet(Activity act, int id, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.USER_INFO_URL, "isSetTradePwd", "jsonObject", id, listener).execute();
    }

    /** set trade_password */
    public void setTradePwd(Activity act, int id, String tradePassword, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The new trade password is placed in the map as the plain string passed in; this method
        // neither checks nor transforms it.
        params.put("trade_pwd", tradePassword);
        new RequestCallbacks(act, Config.USER_INFO_URL, "tradePwdSet", "jsonObject", id, params, listener).execute();
    }

    /**
     * @param availableParams
     *            {@param type} ,{@param coupontype} ,{@param amount_gold} ,{@param couponid} May not supply
     * */
    public void buyProduct(Activity act, int requestId, String tradePwd, String productType, String buyMoney,
            String projectId, String checkBuyToken, Bundle availableParams, ResponseListener listener)
    {
        // These four fields are always sent, each as the string given: trade_pwd, amount,
        // projectid and checkbuytoken.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_pwd", tradePwd);
        params.put("amount", buyMoney);
        params.put("projectid", projectId);
        params.put("checkbuytoken", checkBuyToken);
        // productType must not be null, because equals is called on it. "sanbiao" maps to type
        // Standard_powder and "youxuantou" maps to Preferred_throw. Any other value leaves the
        // type field out entirely rather than failing.
        if (productType.equals("sanbiao"))
        {
            params.put("type", "Standard_powder");
        }
        else if (productType.equals("youxuantou"))
        {
            params.put("type", "Preferred_throw");
        }
        // availableParams may be null, in which case no coupon or gold fields are sent.
        // Bundle.getString with a default returns "" for a missing key, so an absent couponid or
        // amount_gold behaves like an empty one.
        if (availableParams != null)
        {
            String couponId = availableParams.getString("couponid", "");
            // The coupon fields go together: coupontype, an int that is 0 when missing, is sent
            // only when couponid is non-empty. For example, a Bundle holding coupontype 2 but no
            // couponid sends neither field.
            if (!TextUtils.isEmpty(couponId))
            {
                params.put("coupontype", availableParams.getInt("coupontype", 0));
                params.put("couponid", couponId);
            }
            String amount_gold = availableParams.getString("amount_gold", "");
            // experience_ids is read without a default, so Bundle.getString returns null when the
            // key is missing, and the map then holds null under experience_ids.
            if (!TextUtils.isEmpty(amount_gold))
            {
                params.put("amount_gold", amount_gold);
                params.put("experience_ids", availableParams.getString("experience_ids"));
            }
        }

        // Unlike most methods here, the request code arrives as requestId; it is passed to the
        // constructor in the same position.
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "BuyWlb", "jsonObject", requestId, params, listener)
                .execute();
    }

    /** bind bank card */
    public void getBankCardBinding(Activity act, int id, ResponseListener listener)
    {
        // Same operation and URL as getBindCardInfo, despite the different name.
        new RequestCallbacks(act, Config.USER_INFO_URL, "bindCardInfo", "jsonObject", id, listener).execute();
    }

    /** get support bank */
    public void getSupportBankList(Activity act, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The type is fixed at the Integer 2, so callers cannot choose it.
        params.put("type", 2);
        new RequestCallbacks(act, Config.USER_INFO_URL, "supportBankList", "jsonObject", 1, params, listener).execute();
    }

    /** bind bank card */
    public void bindBankCard(Activity act, String card_id, String phone, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // checked is always the Integer 1. This is one of four bindBankCard variants: this one
        // fixes the request code at 1, and bindBankCardForUser takes the code from the caller.
        // bindBankCardWithIdentity adds name and id_number, and bindBankCardWithAmount adds amount
        // and passes false.
        params.put("cardno", card_id);
        params.put("phone", phone);
        params.put("checked", 1);
        new RequestCallbacks(act, Config.USER_INFO_URL, "bindBankCard", "jsonObject", 1, params, listener).execute();
    }

    /** confirm bind card */
    public void confirmBindCard(Activity act, String requestid, String validCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The operation string confirmBandCard is shared with confirmBindCardWithId, which sends
        // the same two fields with the caller's request code instead of 1.
        params.put("requestid", requestid);
        params.put("validCode", validCode);
        new RequestCallbacks(act, Config.USER_INFO_URL, "confirmBandCard", "jsonObject", 1, params, listener).execute();
    }

    /** check trade password right */
    public void checkTradePwd(Activity act, String tradePwd, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses the same trade_pwd key as setTradePwd, buyProduct and recharge, so a single
        // password string can be reused across those calls.
        params.put("trade_pwd", tradePwd);
        new RequestCallbacks(act, Config.USER_INFO_URL, "checkTradePwd", "jsonObject", 1, params, listener).execute();
    }

    /** modify trade password modeA THE WAY 1 */
    public void modifyTradePwdModeA(Activity act, String oldTradePwd, String newTradePwd, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The old and new passwords go under separate keys. The mode B variant and updateTradePwd
        // take a caller-built map instead, so their field names are chosen by the caller.
        params.put("old_trade_pwd", oldTradePwd);
        params.put("new_trade_pwd", newTradePwd);
        new RequestCallbacks(act, Config.USER_INFO_URL, "modifyTradePwdModeA", "jsonObject", 1, params, listener)
                .execute();
    }

    /** modfiy trade password modeb THE WAY 2 */
    public void modifyTradePwdModeB(Activity act, HashMap<String, Object> params, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.USER_INFO_URL, "modifyTradePwdModeB", "jsonObject", 1, params, listener)
                .execute();
    }

    /** update trade password */
    public void updateTradePwd(Activity act, HashMap<String, Object> params, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.USER_INFO_URL, "updateTradePwd", "jsonObject", 1, params, listener).execute();
    }

    /**
     * get card info about max money and supportBankchannels
     **/
    public void getCardInfo(Activity act, int requestId, String cardId, ResponseListener listener)
    {
        // Sends only the card number under "cardno", the key every card-related call in this class
        // uses, and passes false through the flagged constructor.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", cardId);
        new RequestCallbacks(act, Config.USER_INFO_URL, "cardInfo", "jsonObject", requestId, params, false, listener).execute();
    }

    /** exchangeWlbBuy */
    public void exchangeWlbBuy(Activity act, int requestId, String tradePwd, String amount, String buyExchangeId,
            String checkBuyToken, ResponseListener listener)
    {
        // Uses the same trade_pwd, amount and checkbuytoken keys as buyProduct. The target is
        // identified by buyExchangeId instead of projectid, and no type or coupon fields are
        // added.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_pwd", tradePwd);
        params.put("buyExchangeId", buyExchangeId);
        params.put("amount", amount);
        params.put("checkbuytoken", checkBuyToken);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "exchangeWlbBuy", "jsonObject", requestId, params, listener)
                .execute();
    }

    /** check user sigin pwd */
    public void checkSigninPwd(Activity act, String signin_pwd, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The login password goes under "password", the same key signIn, signUp and
        // retrieveSigninPwd use.
        params.put("password", signin_pwd);
        new RequestCallbacks(act, Config.USER_INFO_URL, "checkSigninPwd", "jsonObject", 1, params, listener).execute();
    }

    /** get exchange list of user */
    public void getExchangeListOfUser(Activity act, int id, int status, int page,boolean isCache, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", status);
        params.put("page", page);
        // The flag reaches the constructor only when it is false. A true isCache selects the
        // overload without the boolean, while false selects the one ending in (params, false,
        // listener). status fills the "type" field in both cases.
        if (isCache)
        {
            new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "exchangeListOfUser", "jsonObject", id, params,
                    listener).execute();
        }
        else
        {
            new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "exchangeListOfUser", "jsonObject", id, params, isCache,
                    listener).execute();
        }
    }

    /** 去除交易列表中的已接收的记录--exchangeWlbRemoveAccept */
    public void removeExchangeAccept(Activity act, int id, String exchangeId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("buyExchangeId", exchangeId);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "exchangeWlbRemoveAccept", "jsonObject", id, params,
                listener).execute();
    }

    /** 散标--展示购买二级市场信息--exchangePutAwayShow */
    public void showExchangePutAway(Activity act, int id, String buyDetailId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // buyDetailId identifies the purchase. putAwayExchangeAccept sends the same key plus
        // principal, amount and the trade password.
        params.put("buyDetailId", buyDetailId);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "exchangePutAwayShow", "jsonObject", id, params, listener)
                .execute();
    }

    /**
     * 散标---进入二级市场--exchangeWlbPutAwayAccept
     * */
    public void putAwayExchangeAccept(Activity act, int id, String buyDetailId, String principal, String amount,
            String tradePwd, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // principal and amount are passed on as the strings given; no parsing or range check
        // happens in this method.
        params.put("buyDetailId", buyDetailId);
        params.put("principal", principal);
        params.put("amount", amount);
        params.put("trade_pwd", tradePwd);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "exchangeWlbPutAwayAccept", "jsonObject", id, params,
                listener).execute();
    }

    /** bind bank card */
    public void bindBankCardForUser(Activity act, int id, String card_id, String phone, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", card_id);
        params.put("phone", phone);
        params.put("checked", 1);
        new RequestCallbacks(act, Config.USER_INFO_URL, "bindBankCard", "jsonObject", id, params, listener).execute();
    }

    /** bind bank card */
    public void bindBankCardWithIdentity(Activity act, String name, String identity, String card_id, String phone,
            ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Combines the verifyIdentity keys (name, id_number) with the bindBankCard keys in one
        // request, with the request code fixed at 1.
        params.put("name", name);
        params.put("id_number", identity);
        params.put("cardno", card_id);
        params.put("phone", phone);
        params.put("checked", 1);
        new RequestCallbacks(act, Config.USER_INFO_URL, "bindBankCard", "jsonObject", 1, params, listener).execute();
    }

    /** bind bank card */
    public void bindBankCardWithAmount(Activity act, int id, String card_id, String phone, double amount,
            ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", card_id);
        params.put("phone", phone);
        params.put("checked", 1);
        // amount is boxed as a Double, so unlike most amounts in this class it enters the map as a
        // number object rather than a string. The call then passes false through the flagged
        // constructor.
        params.put("amount", amount);
        new RequestCallbacks(act, Config.USER_INFO_URL, "bindBankCard", "jsonObject", id, params, false, listener)
                .execute();
    }

    /** MarginProfitSurvey */
    public void getMarginProfitSurvey(Activity act, int requestCode, boolean isCache, ResponseListener listener)
    {
        // The requestCode parameter shadows the field of the same name, so the caller's code is
        // sent, not 520.
        new RequestCallbacks(act, Config.USER_INFO_URL, "MarginProfitSurvey", "jsonObject", requestCode, isCache, listener)
                .execute();
    }

    /** userRepayment + 量化宝-按月查询还款计划 */
    public void getUserRepaymentMonthly(Activity act, HashMap<String, Object> params, int requestCode,
            ResponseListener listener)
    {
        // The monthly plan query takes a caller-built map and the caller's code. getSomedayDetail
        // below follows the same pattern with a different operation.
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "userRepaymentMonthly", "jsonObject", requestCode, params,
                listener).execute();
    }

    /** somedayDetail + 量化宝-每日计划详情接口 */
    public void getSomedayDetail(Activity act, HashMap<String, Object> params, int requestCode, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "somedayDetail", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** userRepayment + 获取用户散标应收本息 */
    public void getUserRepayment(Activity act, String page, boolean isCache, ResponseListener listener)
    {
        // Only page varies. The request code is fixed at 1 and isCache is forwarded.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("type", "");
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "userRepayment", "jsonObject", 1, params, isCache, listener)
                .execute();
    }

    /** 摊销 */
    public void getAmortization(Activity act, String curlogicId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // curlogicId is sent under the lowercase key buydetailid, as in getTradeRecord. The
        // exchange calls use buyDetailId, and the two spellings are distinct map keys.
        params.put("buydetailid", curlogicId);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "amortization", "jsonObject", 1, params, listener).execute();
    }

    /** 散标-- tradeRecord */
    public void getTradeRecord(Activity act, String billId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("buydetailid", billId);
        // tradeRecord here targets the product-info URL with one bill id. getTradeRecordList sends
        // the same operation name to the transaction-detail URL with type and page.
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "tradeRecord", "jsonObject", 1, params, listener).execute();
    }

    /** confirm bind card */
    public void confirmBindCardWithId(Activity act, int id, String requestid, String validCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("requestid", requestid);
        params.put("validCode", validCode);
        // Same fields as confirmBindCard; only the request code comes from the caller.
        new RequestCallbacks(act, Config.USER_INFO_URL, "confirmBandCard", "jsonObject", id, params, listener)
                .execute();
    }

    /** tradeRecord */
    public void getTradeRecordList(Activity act, int id, int trade_type, int page, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // trade_type is sent under "type" and page as an Integer, and false is passed through the
        // flagged constructor.
        params.put("type", trade_type);
        params.put("page", page);
        new RequestCallbacks(act, Config.TRANSACTION_DETAIL_URL, "tradeRecord", "jsonObject", id, params, false,
                listener).execute();
    }

    /** recordMixed */
    public void getRecordMixed(Activity act, int id, int buy_id, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", buy_id);
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "recordMixed", "jsonObject", id, params, listener).execute();
    }

    /** get captcha pic */
    public void getCaptcha(Activity act, int id, boolean isCache, ResponseListener listener)
    {
        // Sends no fields; the caller's flag is forwarded unchanged.
        new RequestCallbacks(act, Config.USER_INFO_URL, "captcha", "jsonObject", id, isCache, listener).execute();
    }

    /** check the accuont for registr is null */
    public void checkRegistered(Activity act, int id, String mobile, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The mobile number goes under "username", matching signIn and signUp, not "mobile" as the
        // SMS calls use.
        params.put("username", mobile);
        new RequestCallbacks(act, Config.USER_INFO_URL, "registered", "jsonObject", id, params, listener).execute();
    }

    /** send mobile sms msg */
    public void sendMessageAuth(Activity act, int requestCode, String mobile, int sendVoice, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // sendVoice is forwarded as an int under send_voice. sendSignMessage builds the identical
        // map and differs only in the operation name and in passing true instead of false.
        params.put("mobile", mobile);
        params.put("send_voice", sendVoice);
        new RequestCallbacks(act, Config.USER_INFO_URL, "messageAuth", "jsonObject", requestCode, params, false, listener)
                .execute();
    }

    /** send sign messge */
    public void sendSignMessage(Activity act, int requestCode, String mobile, int sendVoice, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("send_voice", sendVoice);
        new RequestCallbacks(act, Config.USER_INFO_URL, "signMessage", "jsonObject", requestCode, params, true, listener)
                .execute();
    }

    /** signup in account */
    public void signUp(Activity act, int requestCode, String mobile, String pwd, String sms_code, String inviteCode,
            ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("username", mobile);
        params.put("password", pwd);
        params.put("sms_code", sms_code);
        // invite_code is added only when non-empty, the same null-or-empty test signIn applies to
        // img_code.
        if (!TextUtils.isEmpty(inviteCode))
        {
            params.put("invite_code", inviteCode);
        }
        // The channel is always sent. A null or empty result from ChannelUtil is replaced by the
        // fixed default m360. For example, getChannel returning "" sends channel=m360, while
        // returning "abc" sends channel=abc.
        String channel = ChannelUtil.getChannel(act);
        channel = TextUtils.isEmpty(channel) ? "m360" : channel;//默认为m360
        params.put("channel", channel);
        new RequestCallbacks(act, Config.USER_INFO_URL, "signup", "jsonObject", requestCode, params, listener)
                .execute();
    }
    /** signupForActivity */
    public void signUpForActivity(Activity act, int requestCode, String mobile,  String sms_code, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Unlike signUp, this method sends the number as "mobile", has no password or invite code,
        // and falls back to the default channel lendco instead of m360.
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        String channel = ChannelUtil.getChannel(act);
        channel = TextUtils.isEmpty(channel) ? "lendco" : channel;//默认渠道
        params.put("channel", channel);
        new RequestCallbacks(act, Config.USER_INFO_URL, "signForActivity", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** retrieve sms code */
    public void retrieveSmsCode(Activity act, int requestCode, String mobile, int sendVoice, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same mobile and send_voice fields as sendMessageAuth, but sent with the unflagged
        // constructor and the retrieveSmsCode operation.
        params.put("mobile", mobile);
        params.put("send_voice", sendVoice);
        new RequestCallbacks(act, Config.USER_INFO_URL, "retrieveSmsCode", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** retrieve sign in pwd */
    public void retrieveSigninPwd(Activity act, int requestCode, String mobile, String pwd, String sms_code,
            ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the number, the new password and the SMS code in one request, with the number
        // under "mobile" rather than "username".
        params.put("mobile", mobile);
        params.put("password", pwd);
        params.put("sms_code", sms_code);
        new RequestCallbacks(act, Config.USER_INFO_URL, "retrieveSigninPwd", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** send invite code for award */
    public void sendCodeAward(Activity act, int requestCode, String code, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The code is forwarded as given to the operate URL with the caller's request code.
        params.put("code", code);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "sendCodeAward", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** get message count */
    public void getMessageCount(Activity act, String userId, int requestCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Passes false through the flagged constructor, unlike markAllMessagesRead, which uses the
        // unflagged shape for the same user_id key.
        params.put("user_id", userId);
        new RequestCallbacks(act, Config.MESSAGE_INFO_URL, "count", "jsonObject", requestCode, params, false, listener)
                .execute();
    }

    /** get address list */
    public void getAddressList(Activity act, ResponseListener listener)
    {
        // Request code fixed at 1 and no fields; the server identifies the user without any key
        // from this method.
        new RequestCallbacks(act, Config.USER_INFO_URL, "addressList", "jsonObject", 1, listener).execute();
    }

    /** edit address */
    public void editAddress(Activity act, HashMap<String, Object> params, ResponseListener listener)
    {
        // The caller's map defines the whole address; nothing is added here.
        new RequestCallbacks(act, Config.USER_INFO_URL, "editAddress", "jsonObject", 1, params, listener).execute();
    }

    /** get notice list */
    public void getNoticeList(Activity act, String page, int requestCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // platform is the String "2" here and in getNoticeDotInfo, while addOpinion puts the
        // Integer 2. Each map value keeps the type it was given.
        params.put("page", page);
        params.put("platform", "2");
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "noticeList", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    /** notice dot: the newest notices' etag */
    public void getNoticeDotInfo(Activity act, String page, int requestCode, ResponseListener listener)
    {
        // Builds the same page and platform fields as getNoticeList; only the operation name
        // differs.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("platform", "2");
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "noticeDotInfo", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    /** red packets and experience gold of the user */
    public void getGoldAndRedPack(Activity act, int requestCode, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.USER_INFO_URL, "goldAndRedPack", "jsonObject", requestCode, listener).execute();
    }

    /** get banner list */
    public void getBannerList(Activity act, int requestCode, String position, ResponseListener listener)
    {
        // Same URL and operation as getBannerListByTag, which adds a tag field to the map.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("position", position);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "bannerList", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    /** get app recommended list */
    public void getAppRecommended(Activity act, int requestCode, ResponseListener listener)
    {
        // The operation sent is appRecommendedNew, with no fields and false passed through the
        // flagged constructor.
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "appRecommendedNew", "jsonObject", requestCode, false,
                listener).execute();
    }

    /** get app start pages */
    public void getAppStartPages(Activity act, int requestCode, String position, int platform, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("platform", position);
        params.put("value", platform);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "appStartpages", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    /** add user opinion */
    public void addOpinion(Activity act, String opinion, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", opinion);
        params.put("platform", 2);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "opinionAdd", "jsonObject", 1, params, false, listener)
                .execute();
    }

    /** delete user address */
    public void deleteAddress(Activity act, String id, ResponseListener listener)
    {
        // id is the address id string, not a request code; the request code is fixed at 1.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        new RequestCallbacks(act, Config.USER_INFO_URL, "delAddress", "jsonObject", 1, params, false, listener)
                .execute();
    }

    /** user recharge */
    public void recharge(Activity act, String cardid, String money, String tradePwd, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", cardid);
        params.put("amount", money);
        params.put("trade_pwd", tradePwd);
        // Uses the default request code field, 520. rechargeWithoutPwd sends the same operation
        // without trade_pwd and passes false through the flagged constructor.
        new RequestCallbacks(act, Config.USER_INFO_URL, "recharge", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** user recharge */
    public void rechargeWithoutPwd(Activity act, String cardid, String money, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", cardid);
        params.put("amount", money);
        new RequestCallbacks(act, Config.USER_INFO_URL, "recharge", "jsonObject", requestCode, params, false, listener)
                .execute();
    }

    /** get login status */
    public void getLoginStatus(Activity act, int requestCode, ResponseListener listener)
    {
        // The caller's requestCode shadows the field, and false is passed through the flagged
        // constructor.
        new RequestCallbacks(act, Config.USER_INFO_URL, "loginStatus", "jsonObject", requestCode, false, listener)
                .execute();
    }

    /** get activity pop */
    public void getActivityPop(Activity act, int requestCode, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "activityPop", "jsonObject", requestCode, false, listener)
                .execute();
    }

    /** tie card pay */
    public void confirmPay(Activity act, int requestCode, String order_id, String sms_code, String tradePwd,
            ResponseListener listener)
    {
        // order_id ties this confirmation to an order. inquireRecharge takes the same key to ask
        // for the result.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", order_id);
        params.put("sms_code", sms_code);
        params.put("trade_pwd", tradePwd);
        new RequestCallbacks(act, Config.USER_INFO_URL, "confirmPay", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** inquire recharge result */
    public void inquireRecharge(Activity act, int requestCode, String order_id, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", order_id);
        new RequestCallbacks(act, Config.USER_INFO_URL, "inquireRecharge", "jsonObject", requestCode, params, listener)
                .execute();
    }

    /** confirm bind card with recharge */
    public void rechargeAndBindCard(Activity act, int id, String requestid, String validCode, String order_id,
            String pwd, ResponseListener listener)
    {
        // Merges the confirmBindCard fields (requestid, validCode) with order_id and trade_pwd, so
        // one call covers both card confirmation and payment.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("requestid", requestid);
        params.put("validCode", validCode);
        params.put("order_id", order_id);
        params.put("trade_pwd", pwd);
        new RequestCallbacks(act, Config.USER_INFO_URL, "rechargeAndBindcard", "jsonObject", id, params, listener)
                .execute();
    }

    /** get trade detail of user */
    public void getTradeRecordDetail(Activity act, String record_id, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("record_id", record_id);
        // No request code parameter, so the field's 520 is sent.
        new RequestCallbacks(act, Config.TRANSACTION_DETAIL_URL, "tradeRecordDetail", "jsonObject", requestCode, params,
                listener).execute();
    }

    /** banner */
    public void getMarginProfitSurveyAndBanner(Activity act, int requestCode, boolean isCache, ResponseListener listener)
    {
        // As in getMarginProfitSurvey, the requestCode parameter shadows the field, and isCache is
        // forwarded.
        new RequestCallbacks(act, Config.USER_INFO_URL, "MarginProfitSurveyAndBanner", "jsonObject", requestCode,
                isCache, listener).execute();
    }

    /* 系统更新使用的接口 */
    public void getCurrentAppConfig(Activity act, int platform, String version, ResponseListener listener)
    {
        // platform is an int and version a string; both go into the map as given, with false
        // passed and the request code fixed at 1.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("platform", platform);
        params.put("version", version);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "currentAppConfig", "jsonObject", 1, params, false, listener)
                .execute();
    }

    /** 提现拿到验证码 */
    public void withdrawSms(Activity act, String cardId, Double amount, int send_amount, ResponseListener listener)
    {
        // amount is a boxed Double, so a null argument would be stored as a null map value rather
        // than rejected here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", cardId);
        params.put("amount", amount);
        params.put("send_voice", send_amount);
        new RequestCallbacks(act, Config.USER_INFO_URL, "withdrawSms", "jsonObject", 1, params, false, listener)
                .execute();
    }

    /** 提款 */
    public void withdraw(Activity act, Double amount, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("amount", amount);
        // The request code is fixed at 3, and confirmWithdraw uses 2, so these withdrawal steps
        // carry codes that differ from each other and from the default 520.
        new RequestCallbacks(act, Config.USER_INFO_URL, "withdraw", "jsonObject", 3, params, listener).execute();
    }

    /** 提款确认 */
    public void confirmWithdraw(Activity act, String cardId, Double amount, String sms_key, String sms_code,
            String pwd, ResponseListener listener)
    {
        // The class keeps no state between withdrawSms, withdraw and confirmWithdraw, so any card
        // number, amount or sms_key reused across these calls has to be held by the caller.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", cardId);
        params.put("amount", amount);
        params.put("sms_key", sms_key);
        params.put("sms_code", sms_code);
        params.put("trade_pwd", pwd);
        new RequestCallbacks(act, Config.USER_INFO_URL, "confirmWithdraw", "jsonObject", 2, params, listener).execute();
    }


    /** get shareConfigs */
    public void getShareConfig(Activity act, int requestCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // position is fixed to taojin, so callers cannot choose it.
        params.put("position", "taojin");
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "shareConfig", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    /** get taojin activity news list */
    public void getIdiomList(Activity act, ResponseListener listener)
    {
        // Takes no request code, so the field's 520 is sent with no fields and false.
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "getIdiomList", "jsonObject", requestCode, false, listener)
                .execute();
    }

    /* ------------------------------与--------投资管家-------有关 ----------------------------------------- */
    public void getInvestmentAssistant(Activity act, boolean status, ResponseListener listener)
    {
        // status fills the boolean slot of the constructor directly. The three investmentAssistant
        // calls differ only in operation name.
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "investmentAssistant", "jsonObject", 1, status, listener)
                .execute();
    }

    public void getInvestmentAssistantJoin(Activity act, boolean status, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "investmentAssistantjoin", "jsonObject", 1, status, listener)
                .execute();
    }

    public void getInvestmentAssistantAlready(Activity act, boolean status, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "investmentAssistantalready", "jsonObject", 1, status,
                listener).execute();
    }

    public void validBuyPlan(Activity act, HashMap<String, Object> params, ResponseListener listener)
    {
        // validBuyPlan passes false and checkValidBuyPlan passes true, each with a caller-built
        // map; both fix the request code at 1.
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "validBuyPlan", "jsonObject", 1, params, false, listener)
                .execute();
    }

    public void checkValidBuyPlan(Activity act, HashMap<String, Object> params, ResponseListener listener)
    {
        new RequestCallbacks(act, Config.PRODUCT_INFO_URL, "checkvalidBuyPlan", "jsonObject", 1, params, true, listener)
                .execute();
    }

    /* ------------------------------与--------投资管家-------有关 ----------------------------------------- */
    public void getExperienceAmountIds(Activity act, boolean isCahce, int requestCode, ResponseListener listener)
    {
        // This is the only call in the class that targets Config.EXPERIENCE_GOLD; the flag comes
        // from the isCahce parameter.
        new RequestCallbacks(act, Config.EXPERIENCE_GOLD, "getExperienceAmountIdsByUser", "jsonObject", requestCode,
                isCahce, listener).execute();
    }

    public void checkNewMsg(Activity act, String user_id, int requestCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends user_id like getMessageCount and also passes false, but uses the checkNewMsg
        // operation.
        params.put("user_id", user_id);
        new RequestCallbacks(act, Config.MESSAGE_INFO_URL, "checkNewMsg", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    public void haveNewCoupon(Activity act, boolean isCache, int requestCode, ResponseListener listener)
    {
        // Sends no fields; both the flag and the request code come from the caller.
        new RequestCallbacks(act, Config.USER_INFO_URL, "haveNewCoupon", "jsonObject", requestCode, isCache, listener)
                .execute();
    }

    /**
     * 保留唯一银行卡
     * 
     * @param act
     * @param card_id
     * @param listener
     */
    public void retainSingleBankCard(Activity act, String card_id, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", card_id);
        // No request code parameter, so the default field is sent with the single card number.
        new RequestCallbacks(act, Config.USER_INFO_URL, "retainSingleBankCard", "jsonObject", requestCode, params,
                listener).execute();
    }

    public void getNotificationSetting(Activity act, ResponseListener listener)
    {
        // Reads settings with the default code, while storeNotificationSetting below writes them.
        new RequestCallbacks(act, Config.USER_INFO_URL, "getNotificationSetting", "jsonObject", requestCode, false, listener).execute();
    }

    // 设置用户push开关
    public void storeNotificationSetting(Activity act, int op1, int op3, int op6, int op12, int op18, int op24,
                    int op36,
                    int op37, int op38, int op39, ResponseListener listener)
    {
        // Each int switch maps to one fixed key by argument position. op1 through op36 fill the
        // project_online_N keys with the same N, while op37, op38 and op39 fill expgold_expire,
        // amortization and coupon_expire. Swapping two arguments at a call site swaps the two
        // settings without any error.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("project_online_1", op1);
        params.put("project_online_3", op3);
        params.put("project_online_6", op6);
        params.put("project_online_12", op12);
        params.put("project_online_18", op18);
        params.put("project_online_24", op24);
        params.put("project_online_36", op36);
        params.put("expgold_expire", op37);
        params.put("amortization", op38);
        params.put("coupon_expire", op39);
        new RequestCallbacks(act, Config.USER_INFO_URL, "storeNotificationSetting", "jsonObject", requestCode, params,
                false, listener).execute();
    }

    public void getXjdbInfo(Activity act, int requestCode, String tag, ResponseListener listener)
    {
        // getXjdbInfo takes (requestCode, tag) while drawXjdb takes (tag, requestCode). Both send
        // tag as "position" to the operate URL with false.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("position", tag);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "xjdbInfo", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    public void drawXjdb(Activity act, String tag, int requestCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("position", tag);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "xjdbDraw", "jsonObject", requestCode, params, false,
                listener).execute();
    }

    public void toggleBankChannel(Activity act, String cardno, String channelId, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // channelId goes under channel_id alongside the card number. The call passes true and the
        // default request code.
        params.put("cardno", cardno);
        params.put("channel_id", channelId);
        new RequestCallbacks(act, Config.USER_INFO_URL, "toggleBankChannel", "jsonObject", requestCode, params, true,
                listener).execute();
    }

    /**
     * 分享给朋友弹出的页面
     * 
     * @param act
     * @param recordId
     * @param requestCode
     * @param listener
     */
    public void shareMoneyByRecordId(Activity act, String recordId, int requestCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // recordId is forwarded under the same key name with the caller's code and false.
        params.put("recordId", recordId);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "moneyShareByRecordID", "jsonObject", requestCode, params,
                false, listener).execute();
    }

    public void bindWechat(Activity act, String openId, int requestCode, ResponseListener listener)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The open id is the only field; the unflagged constructor is used.
        params.put("open_id", openId);
        new RequestCallbacks(act, Config.USER_INFO_URL, "wechatBind", "jsonObject", requestCode, params, listener).execute();
    }

    /** 获取需要填写的风险测评问题 */
    public void getNeededAssessment(Activity act, int requestCode, ResponseListener listener)
    {
        // The caller's requestCode shadows the field, and false is passed.
        new RequestCallbacks(act, Config.USER_INFO_URL, "neededAssessment", "jsonObject", requestCode, false, listener).execute();
    }

    /** 获取注册页弹窗优惠券 */
    public void getDialogCoupon(Activity act, int requestCode, ResponseListener listener) {
        // Same shape as getNeededAssessment, with a different operation.
        new RequestCallbacks(act, Config.USER_INFO_URL, "dialogCoupon", "jsonObject", requestCode, false, listener).execute();
    }

    /** 判断开启发放红包广播提醒条件是否满足 */
    public void getRegisterAwardInfo(Activity act, int requestCode, ResponseListener listener){
        new RequestCallbacks(act,Config.OPERATE_INFO_URL,"getRegisterAwardInfo","jsonObject",requestCode,false,listener).execute();
    }

    /** 从启动页获取 登录页随机欢迎语 */
    public void getWelcomes(Activity act,ResponseListener listener){
        new RequestCallbacks(act,Config.OPERATE_INFO_URL,"getWelcomes","jsonObject",requestCode,false,listener).execute();
    }

    /** 存管弹窗请求*/
    public void showDepositoryPop(Activity act,int requestCode,ResponseListener listener) {
        new RequestCallbacks(act,Config.OPERATE_INFO_URL,"appDepositoryPop","jsonObject",requestCode,true,listener).execute();
    }

    /**
     * 激活存管账户时的短信发送功能
     * @param show_voice   语音验证码  1是
     */
    public void sendMessageFmActive(Activity act,int show_voice,ResponseListener listener) {
        // show_voice fills send_voice, the key the other SMS calls use; the request code is the
        // default field.
        HashMap<String, Object> params = new HashMap<>();
        params.put("send_voice", show_voice);
        new RequestCallbacks(act,Config.USER_INFO_URL,"messageFmActive","jsonObject",requestCode,params,listener).execute();
    }
    /** 存管激活账户接口 */
    public void activeFmAccount(Activity act,String sms_code,ResponseListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The SMS code is the only field, sent with the default request code.
        params.put("sms_code", sms_code);
        new RequestCallbacks(act, Config.USER_INFO_URL,"activeFmAccount","jsonObject",requestCode,params,listener).execute();
    }
    /**存管中修改绑定银行卡时候 需要校验的接口*/
    public void compareBankCard(Activity act,String cardNumber,ResponseListener listener){
        HashMap<String, Object> params = new HashMap<>();
        // cardNumber goes under cardno with false and the default code.
        params.put("cardno",cardNumber);
        new RequestCallbacks(act,Config.USER_INFO_URL,"compareBankCard","jsonObject",requestCode,params,false,listener).execute();
    }
    /**询问活期宝是否开启及开启状态*/
    public void getIncomeStatementStatus(Activity act,ResponseListener listener){
        new RequestCallbacks(act,Config.OPERATE_INFO_URL,"incomeStatementStatus","jsonObject",requestCode,false,listener).execute();
    }
    /**
     * 清除缓存数据
     * @param act
     * @param listener
     */
    public void invalidateCacheData(Activity act,ResponseListener listener) {
        // Sends a fixed user_id value rather than one from the caller, with false and the default
        // code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id","");
        new RequestCallbacks(act,Config.USER_INFO_URL,"invalidCacheData","jsonObject",requestCode,params,false,listener).execute();
    }

    /**
     * 从其他地方跳入没有tag的轮播图
     * @param act
     * @param tag
     * @param listener
     */
    public void getBannerListByTag(Activity act,int requestCode,String tag,String position,ResponseListener listener){
        HashMap<String, Object> params = new HashMap<>();
        params.put("position",tag);
        params.put("tag",position);
        new RequestCallbacks(act, Config.OPERATE_INFO_URL, "bannerList", "jsonObject",requestCode,params,false, listener).execute();
    }

    /**
     * 头像的上传
     * @param act
     * @param userId 用户ID
     * @param imgBase64 图片的Base64String
     * @param RequestCode 请求码
     * @param listener 回调
     */
    public void uploadHeadImg(Activity act,String userId,String imgBase64,int RequestCode,ResponseListener listener){
        // RequestCode, capitalised, is a separate parameter and does not shadow the requestCode
        // field; because it is the one passed, the caller's code is sent. The whole Base64 image
        // string is stored as one map value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("head_img",imgBase64);
        params.put("user_id",userId);
        new RequestCallbacks(act,Config.USER_INFO_URL,"uploadHeadImg","jsonObject",RequestCode,params,true,listener).execute();
    }

    /**
     * 昵称的修改
     * @param act
     * @param userId 用户ID
     * @param NickName 新的昵称
     * @param RequestCode 请求码
     * @param listener 回调
     */
    public void updateNickname(Activity act,String userId,String NickName,int RequestCode,ResponseListener listener){
        // As in uploadHeadImg, the capitalised RequestCode parameter is what reaches the
        // constructor, not the default field.
        HashMap<String, Object> params = new HashMap<>();
        params.put("new_nickname",NickName);
        params.put("user_id",userId);
        new RequestCallbacks(act,Config.USER_INFO_URL,"upNameByUserId","jsonObject",RequestCode,params,false,listener).execute();
    }

    /**
     * 在充值界面检测单笔充值限度
     */
    public void checkRechargeQuota(Activity act,String amount,ResponseListener listener){
        // The amount is sent as the string given with true and the default code; any limit check
        // happens on the response side.
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount",amount);
        new RequestCallbacks(act,Config.OPERATE_INFO_URL,"rechargeQuotaCheck","jsonObject",requestCode,params,true,listener).execute();
    }

    /**-----------------------------------债权类接口请求---------------------------------------*/

    /**总机构资金（含优投利息）*/
    public void sumScatter(Activity act,int requestCode,ResponseListener listener){
        // Most CLAIMS_URL requests here carry an "o" entry alongside the operation: user for
        // totals such as this one, or claimsBuyDetail, lend, project or claims for the others.
        // exchangeClaimsPutAwayAccept is the exception and sends none.
        HashMap<String, Object> params = new HashMap<>();
        params.put("o", "user");
        new RequestCallbacks(act,Config.CLAIMS_URL,"sumScatter","jsonObject",requestCode,params,false,listener).execute();
    }

    /**等待匹配金额*/
    public void getUserPlanAmount(Activity act,int requestCode,ResponseListener listener){
        // The caller's requestCode shadows the field, and false is passed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("o", "claimsBuyDetail");
        new RequestCallbacks(act,Config.CLAIMS_URL,"getUserPlanAmount","jsonObject",requestCode,params,false,listener).execute();
    }

    /**获取债权类详情*/
    public void getClaimsLendDetail(Activity act,int id,ResponseListener listener){
        // id is the lend record id, stored as an Integer, not a request code. The request code is
        // the default field, and true is passed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("o", "lend");
        params.put("id", id);
        new RequestCallbacks(act,Config.CLAIMS_URL,"claimsLendDetail","jsonObject",requestCode,params,true,listener).execute();
    }

    /**摊销详情*/
    public void getItem(Activity act,int item_id,int page,boolean isCache, ResponseListener listener) {
        // item_id and page are both boxed Integers, and isCache is forwarded to the constructor.
        HashMap<String, Object> params = new HashMap<>();
        params.put("o", "lend");
        params.put("id", item_id);
        params.put("page", page);
        new RequestCallbacks(act,Config.CLAIMS_URL,"item","jsonObject",requestCode,params,isCache,listener).execute();
    }

    /**昨日收益*/
    public void getYesterdayInterest(Activity act,int page,boolean isCache,  ResponseListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("o", "user");
        params.put("id", page);
        new RequestCallbacks(act,Config.CLAIMS_URL,"getYesterdayInterest","jsonObject",requestCode,params,isCache,listener).execute();
    }

    /**当前持有债权项目*/
    public void getUserProjects(Activity act,int id,boolean isCache,ResponseListener listener){
        HashMap<String, Object> params = new HashMap<>();
        params.put("o","project");
        params.put("page",id);
        new RequestCallbacks(act,Config.CLAIMS_URL,"getUserProjects","jsonObject",requestCode,params,isCache,listener).execute();
    }

    /**已结项目*/
    public void getUserDoneProjects(Activity act,int id,boolean isCache,ResponseListener listener) {
        // Same fields as getUserProjects; only the operation name differs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("o", "project");
        params.put("page", id);
        new RequestCallbacks(act,Config.CLAIMS_URL,"getUserDoneProjects","jsonObject",requestCode,params,isCache,listener).execute();
    }

    /**获取用户在系统购买和寄售的散标总额*/
    public void sumPreferredThrow(Activity act,int requestCode,boolean isCache,ResponseListener listener) {
        // The caller's requestCode shadows the field, and isCache is forwarded.
        HashMap<String, Object> params = new HashMap<>();
        params.put("o","user");
        new RequestCallbacks(act,Config.CLAIMS_URL,"sumPreferredThrow","jsonObject",requestCode,params,isCache,listener).execute();
    }

    /**标记加用户已还款*/
    public void markDone(Activity act,int id,ResponseListener listener) {
        // Targets the same o=lend record by id as getClaimsLendDetail, but with the unflagged
        // constructor.
        HashMap<String, Object> params = new HashMap<>();
        params.put("o","lend");
        params.put("id",id);
        new RequestCallbacks(act,Config.CLAIMS_URL,"done","jsonObject",requestCode,params,listener).execute();
    }

    /**取消挂牌*/
    public void exchangeClaimsPutAwayAccept(Activity act,int buyDetailId,ResponseListener listener) {
        // buyDetailId is an int here, while putAwayExchangeAccept and showExchangePutAway send it
        // as a String.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buyDetailId",buyDetailId);
        new RequestCallbacks(act,Config.CLAIMS_URL,"exchangeClaimsPutAwayAccept","jsonObject",requestCode,params,listener).execute();
    }
}

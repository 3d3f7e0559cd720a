/*
 * Holds a set of account money figures as eleven String fields, each with a plain getter and
 * setter. Nothing here parses, validates or adds up the values. Each value is kept exactly as
 * given, so its decimal places and formatting are whatever the caller supplied, and any sum or
 * comparison must parse the text first. A field that was never set reads as null.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * The class implements Serializable but declares no serialVersionUID, so Java derives one from the
 * class shape; adding, removing or retyping a field changes that number, and copies serialized
 * under the old shape will no longer read back.
 */
public class AssetsEntity implements Serializable {

    private String avaliable_amount;
    private String unprincipal_amount;
    private String uninterest_amount;
    private String withdrawing_amount;
    private String investing_amount;
    private String frozen_amount;
    /**
     * total_amount and total_profit_amount are stored on their own rather than computed from the
     * other fields, so nothing in this class keeps a total consistent with its parts.
     */
    private String total_amount;
    private String marketing_profit_amount;
    private String invset_profit_amount;
    private String recommend_profit_amount;
    private String total_profit_amount;

    /**
     * 总可用金额
     *
     * @return
     */
    public String getAvaliable_amount() {
        return avaliable_amount;
    }

    public void setAvaliable_amount(String avaliable_amount) {
        this.avaliable_amount = avaliable_amount;
    }

    /**
     * 在投本金
     *
     * @return
     */
    public String getUnprincipal_amount() {
        return unprincipal_amount;
    }

    public void setUnprincipal_amount(String unprincipal_amount) {
        this.unprincipal_amount = unprincipal_amount;
    }

    /**
     * 待收利息
     *
     * @return
     */
    public String getUninterest_amount() {
        return uninterest_amount;
    }

    public void setUninterest_amount(String uninterest_amount) {
        this.uninterest_amount = uninterest_amount;
    }

    /**
     * 提现中金额
     *
     * @return
     */
    public String getWithdrawing_amount() {
        return withdrawing_amount;
    }

    public void setWithdrawing_amount(String withdrawing_amount) {
        this.withdrawing_amount = withdrawing_amount;
    }

    /**
     * 投资中金额
     *
     * @return
     */
    public String getInvesting_amount() {
        return investing_amount;
    }

    public void setInvesting_amount(String investing_amount) {
        this.investing_amount = investing_amount;
    }

    /**
     * Unlike its neighbours, this getter has no description; like the rest it returns the stored
     * text unchanged, which may be null.
     */
    public String getFrozen_amount() {
        return frozen_amount;
    }

    public void setFrozen_amount(String frozen_amount) {
        this.frozen_amount = frozen_amount;
    }

    /**
     * 总金额
     *
     * @return
     */
    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * 投资盈利
     *
     * @return
     */
    public String getInvset_profit_amount() {
        return invset_profit_amount;
    }

    public void setInvset_profit_amount(String invset_profit_amount) {
        this.invset_profit_amount = invset_profit_amount;
    }

    /**
     * 推广盈利
     *
     * @return
     */
    public String getMarketing_profit_amount() {
        return marketing_profit_amount;
    }

    public void setMarketing_profit_amount(String marketing_profit_amount) {
        this.marketing_profit_amount = marketing_profit_amount;
    }

    /**
     * 推荐盈利
     *
     * @return
     */
    public String getRecommend_profit_amount() {
        return recommend_profit_amount;
    }

    public void setRecommend_profit_amount(String recommend_profit_amount) {
        this.recommend_profit_amount = recommend_profit_amount;
    }

    /**
     * 总盈利
     *
     * @return
     */
    public String getTotal_profit_amount() {
        return total_profit_amount;
    }

    public void setTotal_profit_amount(String total_profit_amount) {
        this.total_profit_amount = total_profit_amount;
    }


}

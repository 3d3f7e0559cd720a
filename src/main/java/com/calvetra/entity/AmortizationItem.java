package com.calvetra.entity;

import java.io.Serializable;

/**
 * 标的的一期还款（P2PItem.product_amortization 的元素）
 */
public class AmortizationItem implements Serializable {
}

package com.calvetra.entity;

import java.io.Serializable;

/**
 * 组合里的一个产品（ProductsDate.products 的元素）
 */
public class PortfolioDate implements Serializable {
}

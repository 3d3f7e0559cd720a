/*
 * A creditor's number, name and amount; only amount is numeric.
 */
package com.calvetra.entity;

public class CreditorEntity {
    public String number;
    public String name;
    public double amount;
}

/*
 * Serializable holder for a product's short name, serial number, error code and a list of
 * AmortizationRecordItem entries, with getters, setters and a toString.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class P2PAmortization implements Serializable {
    /**
     * Fixed version id; changing it stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = -4596819082999387788L;

    private String equity_product_short_name;
    private String equity_product_serial_number;
    private String error_code;
    /**
     * Serializing this object writes every list element, so each one must be Serializable at
     * runtime, or writeObject throws NotSerializableException.
     */
    private List<AmortizationRecordItem> amortization_record;


    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<AmortizationRecordItem> getAmortization_record() {
        return amortization_record;
    }

    public void setAmortization_record(List<AmortizationRecordItem> amortization_record) {
        this.amortization_record = amortization_record;
    }

    public String getEquity_product_short_name() {
        return equity_product_short_name;
    }

    public void setEquity_product_short_name(String equity_product_short_name) {
        this.equity_product_short_name = equity_product_short_name;
    }

    public String getEquity_product_serial_number() {
        return equity_product_serial_number;
    }

    public void setEquity_product_serial_number(String equity_product_serial_number) {
        this.equity_product_serial_number = equity_product_serial_number;
    }



    /**
     * Lists amortization_record first, unlike the field order, and prints null for unset fields;
     * the list part uses the list's own toString.
     */
    @Override
    public String toString() {
        return "P2PAmortization{" +
            "amortization_record=" + amortization_record +
            ", equity_product_short_name='" + equity_product_short_name + '\'' +
            ", equity_product_serial_number='" + equity_product_serial_number + '\'' +
            ", error_code='" + error_code + '\'' +
            '}';
    }
}

/*
 * One cargo item: the hull id it sits in, its identification by ADN code or by UN number fields,
 * container classification, and weight.
 */
package nl.raldarel.bics2.conecalc.api;

public interface ICCCargo {

    String getHullId();

    String getCargoId();

    String getAdnCode();

    String getUnNumber();

    String getAdnClass();

    String getAdnClassificationCode();

    String getPackingGroup();

    String getContainerClassification();

    Integer getWeightKg();

    Boolean getLimitedOrExceptedQuantity();
}

package com.zendania.DaDa.bean;

/**
 * A car plate entry. The plate screen only declares a list of these; no field is read.
 */
public class CarNumberInfo {
}

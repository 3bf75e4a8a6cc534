package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An employee as the smile service lists them.
 */
public class SmileEmployeeBean implements Serializable {
}

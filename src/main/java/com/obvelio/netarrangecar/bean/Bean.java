/*
 * Empty serializable type with no fields and no serial version id.
 */
package com.obvelio.netarrangecar.bean;

import java.io.Serializable;

public class Bean implements Serializable {
}

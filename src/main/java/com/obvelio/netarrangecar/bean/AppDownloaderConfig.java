/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.obvelio.netarrangecar.bean;

public class AppDownloaderConfig {
}

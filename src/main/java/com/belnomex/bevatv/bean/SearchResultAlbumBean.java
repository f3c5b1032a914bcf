/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.belnomex.bevatv.bean;

public class SearchResultAlbumBean {
}
